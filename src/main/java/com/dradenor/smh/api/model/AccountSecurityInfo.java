/*
 * Adds no fields or methods of its own; it is a distinct WodfanResponseData subtype with its own
 * serial version.
 */
package com.dradenor.smh.api.model;

/**
 * 用户个人中心账号及安全信息结构类
 */
public class AccountSecurityInfo extends WodfanResponseData {
	private static final long serialVersionUID = -4545081607000881878L;
}
