/*
 * Declares no members of its own; everything it carries comes from WodfanResponseData.
 */
package com.dradenor.smh.api.model;

public class DataRecentRead extends WodfanResponseData {
}
