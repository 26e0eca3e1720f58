package com.brivito.wardrobe.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brivito.wardrobe.activity.HiZoneActivity;
import com.brivito.wardrobe.activity.ItemDetailActivity;
import com.brivito.wardrobe.activity.SearchActivity;
import com.brivito.wardrobe.activity.SearchItemResultActivity;
import com.brivito.wardrobe.activity.SearchStarResultActivity;
import com.brivito.wardrobe.activity.SubjectDetailActivity;
import com.brivito.wardrobe.activity.WebViewActivity;
import com.dradenor.smh.api.model.ActionBase;
import com.dradenor.smh.api.model.ActionSearchStar;
import com.dradenor.smh.api.model.ActionSearchWord;
import com.dradenor.smh.component.WodfanComponent;
import com.dradenor.smh.component.action.ActionBehavior;

/**
 * The actions that open a wardrobe screen: an item's detail, a user's space, a web page, a
 * post's detail (for result 2: the post may be deleted there) and the results of a search for a
 * word or a star. A view given such an action opens its screen when tapped.
 */
public class ActionScreens implements ActionBehavior {

	/** Request code of a post's detail. */
	public static final int REQUEST_SUBJECT_DETAIL = 2;

	/** Whether this behavior opens a screen for the action. */
	public static boolean opens(ActionBase action) {
		String type = action == null ? null : action.getActionType();
		return "itemDetail".equals(type) || "space".equals(type) || "webview".equals(type)
				|| "subjectDetail".equals(type) || "searchWord".equals(type) || "searchStar".equals(type);
	}

	@Override
	public void handleAction(View view, WodfanComponent component) {
		handleAction(view, component.getActionBase());
	}

	@Override
	public void handleAction(View view, ActionBase action, WodfanComponent component) {
		handleAction(view, action);
	}

	@Override
	public void handleAction(View view, final ActionBase action) {
		if (view == null || action == null) {
			return;
		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doAction(v, action);
			}
		});
	}

	@Override
	public void doAction(View view, ActionBase action) {
		if (!opens(action)) {
			return;
		}
		StatisticUtil.getInstance().setActionStatistic(action);
		Context context = view.getContext();
		String type = action.getActionType();
		Intent intent;
		if ("itemDetail".equals(type)) {
			intent = new Intent(context, ItemDetailActivity.class).putExtra(ItemDetailActivity.PARAMS_INSTANCE, action);
		} else if ("space".equals(type)) {
			intent = new Intent(context, HiZoneActivity.class).putExtra(HiZoneActivity.PARAMS_HIZONE, action);
		} else if ("webview".equals(type)) {
			intent = new Intent(context, WebViewActivity.class).putExtra(WebViewActivity.PARAMS_INSTANCE, action);
		} else if ("subjectDetail".equals(type)) {
			intent = new Intent(context, SubjectDetailActivity.class).putExtra(SubjectDetailActivity.PARAMS_STARINSTANCE,
					action);
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, REQUEST_SUBJECT_DETAIL);
				return;
			}
		} else if (action instanceof ActionSearchWord) {
			intent = new Intent(context, SearchItemResultActivity.class)
					.putExtra(SearchActivity.PARAMS_SERACH_TYPE, "sku")
					.putExtra(SearchActivity.PARAMS_SERACH_QUERY, ((ActionSearchWord) action).getQuery())
					.putExtra(SearchActivity.PARAMS_SERACH_TITLE, ((ActionSearchWord) action).getTitle());
		} else if (action instanceof ActionSearchStar) {
			intent = new Intent(context, SearchStarResultActivity.class)
					.putExtra(SearchActivity.SEARCHTYPE, "star")
					.putExtra(SearchActivity.QUERY, ((ActionSearchStar) action).getQuery())
					.putExtra(SearchActivity.PARAMS_SERACH_TITLE, ((ActionSearchStar) action).getTitle());
		} else {
			return;
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
