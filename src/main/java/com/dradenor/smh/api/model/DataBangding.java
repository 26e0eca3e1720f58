/*
 * Response type for binding a mobile number; it adds no fields of its own.
 */
package com.dradenor.smh.api.model;

/**
 * 绑定手机号
 * （帐号安全设置）
 *
 */
public class DataBangding extends WodfanResponseData {

    private static final long serialVersionUID = -1913323201038154874L;

}
