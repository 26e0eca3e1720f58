/*
 * Carries the registration code-check result, holding only the returned user UID string.
 */
package com.dradenor.smh.api.model;

/**
 * （注册）
 * 发送短信验证码API（send_audit_code ）
 * 确认输入的验证是否正确，并且保存用户到后台。
 * 
 * 
 */
public class DataCheckNumber extends WodfanResponseData {
    private static final long serialVersionUID = -6696077930322945564L;

    private String UID;

    public String getUID() {
        return UID;
    }

}
