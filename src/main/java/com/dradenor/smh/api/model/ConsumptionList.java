/*
 * Carries a list of ConsumptionItem records in the field node, which getList and setList read and
 * replace by reference; it may be null.
 */
package com.dradenor.smh.api.model;

import java.util.List;

// 用户中心消费记录实体的List
public class ConsumptionList extends WodfanResponseData {
	
	private static final long serialVersionUID = -7490859947014801508L;
	private List<ConsumptionItem> node;

	public List<ConsumptionItem> getList() {
		return node;
	}

	public void setList(List<ConsumptionItem> list) {
		this.node = list;
	}
	
}
