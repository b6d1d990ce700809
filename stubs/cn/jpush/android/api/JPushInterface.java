package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the push service's client library (no registry serves it here).
 * It keeps no connection: the app only reports its activity's resume and pause.
 * A notification that the user opens reaches the app as the broadcast
 * ACTION_NOTIFICATION_OPENED, its extras (JSON) under EXTRA_EXTRA.
 */
public class JPushInterface {

	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
