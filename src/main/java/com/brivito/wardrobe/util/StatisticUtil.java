package com.brivito.wardrobe.util;

import android.content.Context;

import com.dradenor.smh.api.model.ActionBase;
import com.dradenor.smh.util.WodfanLog;

import java.util.ArrayList;

/**
 * Counts what the user does: events (a screen, an event id, a label) and the statistic key of
 * the screen being shown. The events go to the app's log; the keys are kept on a stack, one for
 * each screen opened by a counted action, popped when that screen closes.
 */
public class StatisticUtil {

	private static final String TAG = "Statistic";
	private static StatisticUtil instance;
	/**
	 * Static and shared. The top entry is the key of the screen shown now; when the list is empty
	 * currentKey gives "".
	 */
	private static final ArrayList<String> generatedKeys = new ArrayList<String>();

	public static synchronized StatisticUtil getInstance() {
		if (instance == null) {
			instance = new StatisticUtil();
		}
		return instance;
	}

	public void onEvent(Context context, String page, String eventId, String label) {
		// Every event is logged with the key of the screen on top.
		WodfanLog.d(TAG, String.format("event %s on %s: %s [%s]", eventId, page, label, currentKey()));
	}

	/**
	 * Gives the action the key of the screen it is started from, so what it opens is counted
	 * under that screen, and pushes a new key for the screen it opens.
	 */
	public void setActionStatistic(ActionBase action) {
		if (action == null) {
			return;
		}
		// This runs before the push, so the mark is the opener's key and not the new one.
		action.setGeneratedStatisticMark(currentKey());
		// The key is the action type plus the clock in milliseconds, so two actions of one type in
		// the same millisecond get the same key.
		String key = action.getActionType() + "-" + System.currentTimeMillis();
		action.setGeneratedStatisticKey(key);
		synchronized (generatedKeys) {
			generatedKeys.add(key);
		}
	}

	/** Drops the key of the screen that closes. */
	public static void popGeneratedKey() {
		synchronized (generatedKeys) {
			if (!generatedKeys.isEmpty()) {
				// A pop on an empty stack does nothing rather than throw.
				generatedKeys.remove(generatedKeys.size() - 1);
			}
		}
	}

	private static String currentKey() {
		synchronized (generatedKeys) {
			return generatedKeys.isEmpty() ? "" : generatedKeys.get(generatedKeys.size() - 1);
		}
	}
}
