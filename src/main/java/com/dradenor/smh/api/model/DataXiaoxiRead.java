/*
 * Declares no members, so the response holds only what WodfanResponseData defines.
 */
package com.dradenor.smh.api.model;

public class DataXiaoxiRead extends WodfanResponseData {
	
}
