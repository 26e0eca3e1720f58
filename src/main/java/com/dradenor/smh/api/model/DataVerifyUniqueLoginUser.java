/*
 * Adds no fields, so the response carries only what WodfanResponseData defines.
 */
package com.dradenor.smh.api.model;

public class DataVerifyUniqueLoginUser extends WodfanResponseData {

	private static final long serialVersionUID = 2197896494322647853L;
	
}
