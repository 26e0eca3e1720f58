package com.dradenor.smh.api.model;

import java.io.Serializable;

/**
 * One amount offered on the recharge page (action rechargePage, data.node[]): its id, which is
 * sent back when ordering, the amount to pay in yuan and the bonus given with it.
 */
public class RechargeType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id travels back unchanged when ordering. The two amounts stay strings and are not parsed
	 * here.
	 */
	private String id;
	private String money;
	private String presentMoney;

	public String getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public String getPresentMoney() {
		return presentMoney;
	}
}
