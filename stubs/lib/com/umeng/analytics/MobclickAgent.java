package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service's session counter: it sends nothing.
 */
public class MobclickAgent {

	/**
	 * Empty here, so no session is started or counted; the SDK's onResume records the start of a
	 * session.
	 */
	public static void onResume(Context context) {
	}
}
