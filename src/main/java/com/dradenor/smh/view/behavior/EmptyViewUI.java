package com.dradenor.smh.view.behavior;

import android.view.View;

/**
 * The look of a WodfanEmptyView: it shows one of the load states of WodfanEmptyView
 * (WodfanEmptyView.EmptyViewLoadState) with a prompt text.
 */
public interface EmptyViewUI {

	public View getView();

	/**
	 * state is one of WodfanEmptyView.EmptyViewLoadState. prompt may be an empty string.
	 */
	public void setLoadState(int state, String prompt);
}
