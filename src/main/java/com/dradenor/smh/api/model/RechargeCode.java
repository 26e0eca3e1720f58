package com.dradenor.smh.api.model;

/**
 * The answer to a recharge-code request (action rechargeOrder): the number of the order placed.
 */
public class RechargeCode extends WodfanResponseData {

	private static final long serialVersionUID = 1L;

	/**
	 * This is null when the reply lacks orderNo.
	 */
	private String orderNo;

	public String getOrderNo() {
		return orderNo;
	}
}
