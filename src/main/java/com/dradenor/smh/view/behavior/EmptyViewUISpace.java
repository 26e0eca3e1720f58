package com.dradenor.smh.view.behavior;

import android.content.Context;
import android.text.TextUtils;

import com.dradenor.smh.api.handler.HandlerBase;
import com.dradenor.smh.util.WodfanLog;
import com.dradenor.smh.view.WodfanEmptyView;

/**
 * The empty view of the user space lists, ready to use: it follows the given handler from the
 * start and has empty prompts for the kinds of content of a space (star, sku, topic, subject).
 */
public class EmptyViewUISpace extends WodfanEmptyView {

	private String tag;

	/**
	 * @param tag the screen using it, for the log
	 */
	public EmptyViewUISpace(Context context, HandlerBase handler, String tag) {
		super(context);
		this.tag = tag;
		// The view starts in the loading state and follows the handler from construction, so a
		// screen only has to add it.
		initEmptyView(new EmptyViewUIShaker(context, null), handler);
	}

	@Override
	protected void setLoadState(int state, String prompt) {
		WodfanLog.d(tag, "empty view state " + state);
		super.setLoadState(state, prompt);
	}

	@Override
	protected String getNullPrompt(String type) {
		// TextUtils.equals accepts a null type. A null type or one not listed gets the general
		// empty prompt.
		if (TextUtils.equals("star", type)) {
			return "还没有收藏明星";
		} else if (TextUtils.equals("sku", type)) {
			return "还没有收藏单品";
		} else if (TextUtils.equals("topic", type)) {
			return "还没有收藏专题";
		} else if (TextUtils.equals("subject", type)) {
			return "还没有发布帖子";
		}
		return super.getNullPrompt(type);
	}
}
