/*
 * Response type for sending a password-recovery email; it adds no fields.
 */
package com.dradenor.smh.api.model;

/**
 * findpsw_email_sendmail
 *  通过邮箱找回密码功能，通过发送按钮到邮箱
 */	 
public class DataForgetPassword extends WodfanResponseData {
	private static final long serialVersionUID = 6446879394641233337L;
}
