/*
 * Response holding a channel name, an order type and a list of ComponentXiangQingBook entries
 * under node01, all exposed through getters only.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * 渠道书籍列表
 * 
 */
public class ChannelBookList extends WodfanResponseData {

	private static final long serialVersionUID = -7832025542207209547L;

	private ArrayList<ComponentXiangQingBook> node01;
	private String channel;
	private String orderType;

	public String getChannel() {
		return channel;
	}

	public String getOrderType() {
		return orderType;
	}

	public ArrayList<ComponentXiangQingBook> getNode01() {
		return node01;
	}

}
