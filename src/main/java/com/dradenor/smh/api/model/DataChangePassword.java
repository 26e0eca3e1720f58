/*
 * Response type for the change-password request; it declares only a serialVersionUID.
 */
package com.dradenor.smh.api.model;

/**
 * accountChangePassword
 * 修改密码
 * （帐号安全设置）
 * 
 *
 */
public class DataChangePassword extends WodfanResponseData{

    private static final long serialVersionUID = -1449112566851677877L;

}
