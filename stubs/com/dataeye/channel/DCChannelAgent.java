package com.dataeye.channel;

import android.content.Context;

/**
 * Stand-in for the analytics service's client library (no registry serves it here).
 * It records and sends nothing.
 */
public class DCChannelAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
