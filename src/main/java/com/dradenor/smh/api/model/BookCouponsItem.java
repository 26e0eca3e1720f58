package com.dradenor.smh.api.model;

/**
 * The coupon-exchange answer (action bookCoupons): the amount given and until when.
 */
public class BookCouponsItem extends WodfanResponseData {

	private static final long serialVersionUID = 1L;

	/**
	 * Both values stay strings; no amount or time parsing happens here.
	 */
	private String exchangeMoney;
	private String endTime;

	public String getExchangeMoney() {
		return exchangeMoney;
	}

	public String getEndTime() {
		return endTime;
	}
}
