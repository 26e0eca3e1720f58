package com.dradenor.smh.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * The served pull-to-refresh list, with the app's form of its calls: init(mode) takes the mode as
 * a number (1 pull down, 2 pull up, 3 both) and the listener is told which end was pulled.
 */
public class PullToRefreshListView extends com.handmark.pulltorefresh.library.PullToRefreshListView {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(int mode) {
		setMode(mode == 3 ? Mode.BOTH : mode == 2 ? Mode.PULL_FROM_END : mode == 1 ? Mode.PULL_FROM_START : Mode.DISABLED);
	}

	public void setOnRefreshListener(final PullToRefreshBase.OnRefreshListener listener) {
		setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> view) {
				listener.onRefresh(false);
			}

			@Override
			public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> view) {
				listener.onRefresh(true);
			}
		});
	}
}
