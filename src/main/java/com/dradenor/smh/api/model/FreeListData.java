package com.dradenor.smh.api.model;

/**
 * The free-book lists (action todayFreeList): men's, women's and published.
 */
public class FreeListData extends WodfanResponseData {

	private static final long serialVersionUID = 1L;

	/**
	 * These are the men's, women's and published lists, in that order. Any of them is null when
	 * the reply lacks it.
	 */
	private DataXianMian node;
	private DataXianMian node1;
	private DataXianMian node2;

	public DataXianMian getNode() {
		return node;
	}

	public DataXianMian getNode1() {
		return node1;
	}

	public DataXianMian getNode2() {
		return node2;
	}
}
