package com.dradenor.smh.api.model;

/**
 * Not serializable; toString includes defPass as it stands.
 */
public class WodfanUser {

    private String defPass;
    private String userId;
    private String username;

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

}
