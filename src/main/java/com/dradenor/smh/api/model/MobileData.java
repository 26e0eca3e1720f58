package com.dradenor.smh.api.model;

/**
 * The answer to a mobile-card recharge order (action rdoOrder): the number of the order placed
 * and the address of the page where it is paid.
 */
public class MobileData extends WodfanResponseData {

	private static final long serialVersionUID = 1L;

	private String orderNo;
	/**
	 * Either value is null when the reply lacks it.
	 */
	private String url;

	public String getOrderNo() {
		return orderNo;
	}

	public String getUrl() {
		return url;
	}
}
