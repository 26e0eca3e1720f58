package com.dradenor.smh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.dradenor.smh.api.handler.HandlerBase;
import com.dradenor.smh.view.behavior.EmptyViewUI;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The view a list shows while it has no items. It follows the results of the list's handler: a
 * loading state until the answer comes, then an empty prompt when the list still has no items,
 * or a failure prompt. With EnabledMode.OFF the pull-to-refresh of the list is switched off while
 * this view shows anything but the default state.
 */
public class WodfanEmptyView extends FrameLayout implements HandlerBase.RequestResultReplier {

	public interface EmptyViewLoadState {
		/** nothing to show: the list has items */
		public static final int LOADSTATE_DEFAULT = 0;
		public static final int LOADSTATE_LOADING = 1;
		public static final int LOADSTATE_EMPTY = 2;
		public static final int LOADSTATE_FAILURE = 3;
	}

	public enum EnabledMode {
		ON, OFF
	}

	private EmptyViewUI emptyViewUI;
	private int loadState = EmptyViewLoadState.LOADSTATE_DEFAULT;
	private Adapter adapter;
	private PullToRefreshBase<?> pullToRefreshBase;
	private PullToRefreshBase.Mode pullToRefreshMode;
	private EnabledMode enabledMode = EnabledMode.ON;

	public WodfanEmptyView(Context context) {
		super(context);
	}

	public WodfanEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the look and the handler whose results this view follows; it shows the loading state
	 * until the first result.
	 */
	public void initEmptyView(EmptyViewUI ui, HandlerBase handler) {
		removeAllViews();
		emptyViewUI = ui;
		if (ui != null) {
			addView(ui.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (handler != null) {
			handler.addReplier(this);
		}
		setLoadState(EmptyViewLoadState.LOADSTATE_LOADING);
	}

	public void setLoadState(int state) {
		// The prompt comes from getPrompt, which gives an empty string for the default state and
		// for any state it does not know.
		setLoadState(state, getPrompt(state));
	}

	protected void setLoadState(int state, String prompt) {
		loadState = state;
		if (emptyViewUI != null) {
			emptyViewUI.setLoadState(state, prompt);
		}
		// Every state change re-applies the pull-to-refresh mode, because with EnabledMode.OFF it
		// depends on whether the state is the default one.
		applyPullToRefreshEnabled();
	}

	public int getLoadState() {
		return loadState;
	}

	/**
	 * This returns the loading constant, not the current state; getLoadState gives the current
	 * state.
	 */
	public int getLoadingState() {
		return EmptyViewLoadState.LOADSTATE_LOADING;
	}

	public int getDefaultState() {
		return EmptyViewLoadState.LOADSTATE_DEFAULT;
	}

	/**
	 * The empty state with the prompt for a kind of content.
	 */
	public void setNullPrompt(String type) {
		// Subclasses choose the text through getNullPrompt.
		setLoadState(EmptyViewLoadState.LOADSTATE_EMPTY, getNullPrompt(type));
	}

	/**
	 * The prompt of the empty state for a kind of content.
	 */
	protected String getNullPrompt(String type) {
		// The type is ignored here, so every kind gets the general empty prompt unless a subclass
		// overrides this.
		return getPrompt(EmptyViewLoadState.LOADSTATE_EMPTY);
	}

	protected String getPrompt(int state) {
		switch (state) {
		case EmptyViewLoadState.LOADSTATE_LOADING:
			return "加载中...";
		case EmptyViewLoadState.LOADSTATE_EMPTY:
			return "暂无内容";
		case EmptyViewLoadState.LOADSTATE_FAILURE:
			return "加载失败";
		default:
			return "";
		}
	}

	/**
	 * The adapter of the list, to tell after a result whether the list still has no items.
	 */
	public void setPullToRefreshBaseAdapter(Adapter adapter) {
		this.adapter = adapter;
	}

	public void setPullToRefreshViewBase(PullToRefreshBase<?> pullToRefreshBase) {
		this.pullToRefreshBase = pullToRefreshBase;
		// The mode the list has now is kept and put back whenever pull-to-refresh is enabled
		// again. A mode set on the list later by other code is overwritten by this saved one on
		// the next state change.
		this.pullToRefreshMode = pullToRefreshBase != null ? pullToRefreshBase.getMode() : null;
		applyPullToRefreshEnabled();
	}

	public void setPullToRefreshEnabled(EnabledMode mode) {
		enabledMode = mode;
		applyPullToRefreshEnabled();
	}

	private void applyPullToRefreshEnabled() {
		// Nothing can be applied until a list has been given. A null saved mode means none was
		// given.
		if (pullToRefreshBase == null || pullToRefreshMode == null) {
			return;
		}
		if (enabledMode == EnabledMode.OFF && loadState != EmptyViewLoadState.LOADSTATE_DEFAULT) {
			pullToRefreshBase.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			pullToRefreshBase.setMode(pullToRefreshMode);
		}
	}

	private boolean isListEmpty() {
		// Having no adapter counts as empty, so a result then shows the empty or failure prompt.
		return adapter == null || adapter.getCount() == 0;
	}

	@Override
	public void requestSuccess(HandlerBase handlerBase) {
		// A success that leaves items in the list returns to the default state, which hides the
		// prompt.
		setLoadState(isListEmpty() ? EmptyViewLoadState.LOADSTATE_EMPTY : EmptyViewLoadState.LOADSTATE_DEFAULT);
	}

	@Override
	public void requestFailure(HandlerBase handlerBase) {
		// When the list already has items, a failure keeps them shown. Only an empty list shows
		// the failure prompt.
		setLoadState(isListEmpty() ? EmptyViewLoadState.LOADSTATE_FAILURE : EmptyViewLoadState.LOADSTATE_DEFAULT);
	}
}
