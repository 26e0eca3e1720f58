/*
 * Wraps the recharge records in one list, which is null until the answer fills it.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * The recharge history (action rechargeHistory).
 */
public class RechargeList extends WodfanResponseData {

	private static final long serialVersionUID = 1L;

	private ArrayList<RechargeItem> list;

	public ArrayList<RechargeItem> getList() {
		return list;
	}
}
