/*
 * One recharge record with its date, transaction type, amount paid and bonus. All four are kept as
 * strings, with no parsing, and are read through getters.
 */
package com.dradenor.smh.api.model;

/**
 * One recharge in the recharge history.
 */
public class RechargeItem {
	private String creatDate;
	private String transactionType;
	private String payMoney;
	private String presentMoney;

	public String getCreatDate() {
		return creatDate;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public String getPresentMoney() {
		return presentMoney;
	}
}
