package com.dradenor.smh.api.model;

/**
 * The account answer (action account): user name, balance, bonus, draws and coupons.
 */
public class AccountInfo extends WodfanResponseData {

	private static final long serialVersionUID = 1L;

	/**
	 * All five values stay the strings of the reply. Nothing here parses the amounts.
	 */
	private String username;
	private String money;
	private String presentMoney;
	private String activity;
	private String coupons;

	public String getUsername() {
		return username;
	}

	public String getMoney() {
		return money;
	}

	public String getPresentMoney() {
		return presentMoney;
	}

	public String getActivity() {
		return activity;
	}

	public String getCoupons() {
		return coupons;
	}
}
