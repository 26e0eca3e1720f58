package com.umeng.analytics;

/**
 * Stand-in for the analytics service's settings: it keeps the channel and sends nothing.
 */
public class AnalyticsConfig {
	private static String channel;

	public static void setChannel(String c) {
		channel = c;
	}
}
