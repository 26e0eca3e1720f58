/*
 * Holds a registration result: avatar, user id, token and user name. Accessor names differ from
 * field names: getUserAvatr and setUserAvatr use UA, getUserId and setUserId use UID, and
 * getUserToken and setUserToken use the password field. Anything mapping by field name therefore
 * sees UA, UID and password.
 */
package com.dradenor.smh.api.model;

/**
 * @说明：注册
 */

public class DataRegist extends WodfanResponseData {

    private static final long serialVersionUID = -8566464099500431143L;

    private String UA;
    private String UID;
    private String password;
    private String userName;

    public String getUserAvatr() {
        return UA;
    }

    public String getUserId() {
        return UID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return password;
    }

    public void setUserAvatr(String userAvatr) {
        this.UA = userAvatr;
    }

    public void setUserId(String userId) {
        this.UID = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserToken(String userToken) {
        this.password = userToken;
    }
}
