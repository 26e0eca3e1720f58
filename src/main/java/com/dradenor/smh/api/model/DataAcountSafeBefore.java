/*
 * Holds the account-security data read before a nickname change: nickname, whether the nickname
 * may be changed, mobile, sex and birthday. All values are strings and are read only through
 * getters.
 */
package com.dradenor.smh.api.model;

/**
 * 修改昵称
 * （帐号安全设置）成功之前
 *
 */
public class DataAcountSafeBefore extends WodfanResponseData {
    private static final long serialVersionUID = -3270874159635236982L;
    private String userName;
    /**
     * Kept as a string, not a boolean, so callers must compare its text themselves.
     */
    private String allowChangeName;
    private String mobile;
    private String sex;
    private String birthday;
    /**
     * 昵称
     */
    public String getUserName() {
        return userName;
    }
    /**
     * 是否可以修改昵称
     */
    public String getAllowChangeName() {
        return allowChangeName;
    }
    /**
     * 手机号
     */
    public String getMobile() {
        return mobile;
    }
    /**
     * 性别
     */
    public String getSex() {
        return sex;
    }
    /**
     * 生日
     */
    public String getBirthday() {
        return birthday;
    }
}
