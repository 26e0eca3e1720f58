package com.brivito.wardrobe.util;

import android.content.Context;

import com.brivito.wardrobe.adapter.WodfanMultiComponentAdapter;
import com.dradenor.smh.api.model.WodfanResponseDataList;

import java.util.HashMap;

/**
 * The state of a space's lists: which kind is shown (star, sku, topic, subject), the totals of
 * each kind, and the paging cursor of each kind's last page.
 */
public class MySpaceDataUtil {

	private String currentType;
	private String starTotal, skuTotal, topicTotal, subjectTotal;
	/**
	 * The paging cursor of each kind's last page, keyed by the kind's name as held in currentType.
	 */
	private final HashMap<String, String> flags = new HashMap<String, String>();

	public MySpaceDataUtil(Context context) {
	}

	public String getCurrentType() {
		return currentType;
	}

	public void setCurrentType(String currentType) {
		this.currentType = currentType;
	}

	/**
	 * Shows a page of the current kind: a later page is added after what is shown, a first page
	 * replaces it.
	 */
	public void setDataChange(WodfanResponseDataList data, boolean isAppend, WodfanMultiComponentAdapter adapter) {
		// The cursor is filed under currentType, so setCurrentType must come before a page of
		// another kind is shown. A null currentType is a valid HashMap key.
		flags.put(currentType, data.getFlag());
		adapter.addData(data.getItems(), isAppend);
	}

	/** The totals of the four kinds; a null total leaves that kind's total as it was. */
	public void setAllTotal(String star, String sku, String topic, String subject) {
		if (star != null) {
			starTotal = star;
		}
		if (sku != null) {
			skuTotal = sku;
		}
		if (topic != null) {
			topicTotal = topic;
		}
		if (subject != null) {
			subjectTotal = subject;
		}
	}

	public String getStarTotal() {
		return starTotal;
	}

	public String getSkuTotal() {
		return skuTotal;
	}

	public String getTopicTotal() {
		return topicTotal;
	}

	public String getSubjectTotal() {
		return subjectTotal;
	}

	/** Forgets the paging cursors of all kinds. */
	public void setClearAllFlagId() {
		flags.clear();
	}
}
