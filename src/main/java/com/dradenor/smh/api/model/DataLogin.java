/*
 * Carries the login result, holding only the user's UID string.
 */
package com.dradenor.smh.api.model;

/**
 * （登陆）
 * 登陆API(login4android) 
 * 
 * 
 */
public class DataLogin extends WodfanResponseData {
    private static final long serialVersionUID = 371884542269259828L; 
    private String  UID;
	public String getUID(){
	    return UID;
	}
    
}
