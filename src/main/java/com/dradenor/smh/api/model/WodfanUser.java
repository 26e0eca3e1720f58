/*
 * User record with an id, a name and a default password, plus the extra login fields below. Unlike
 * the response types, it is neither Serializable nor a WodfanResponseData.
 */
package com.dradenor.smh.api.model;

public class WodfanUser {

    private String defPass;
    private String userId;
    private String username;
    /** A third-party login (WebViewActivity) also gives these: its token, avatar, party and status. */
    private String token;
    private String avatar;
    private String client;
    private String status;

    /**
     * Prints only defPass, userId and username; token, avatar, client and status are left out.
     */
    @Override
    public String toString() {
        return "WodfanUser [defPass=" + defPass + ", userId=" + userId
                + ", username=" + username + "]";
    }

    public String getDefPass() {
        return defPass;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setDefPass(String defPass) {
        this.defPass = defPass;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    /**
     * client is the only one of the extra login fields that has a getter.
     */
    public String getClient() {
        return client;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
