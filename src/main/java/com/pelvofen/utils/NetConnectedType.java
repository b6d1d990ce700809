/*
 * Reacts to each received broadcast by querying ConnectivityManager for the mobile and wifi
 * networks and showing a short toast for the result. No connection gives the no-network toast, a
 * connected mobile network gives the mobile toast, and wifi alone shows nothing.
 */
package com.pelvofen.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 广播接收者，用来接收手机网络状态
 */
public class NetConnectedType extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// mobile data network
		NetworkInfo mobNetInfo = conn
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// wifi
		NetworkInfo wifiNetInfo = conn
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// devices without a mobile or wifi radio report null for that type
		boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
		// A null NetworkInfo counts as not connected, so the checks below never dereference null.
		boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
		//当手机无论是流量还是wifi都没有网络的时候
		if (!mobConnected && !wifiConnected) {
			Toast.makeText(context, "没有网络连接!", Toast.LENGTH_SHORT).show();
		} else if (mobConnected) {
			// Checked before wifi, so the mobile toast shows even when wifi is also connected; the
			// wifi branch is reached only with wifi alone and shows nothing.
			Toast.makeText(context, "手机网络连接!", Toast.LENGTH_SHORT).show();
		} else if (wifiConnected) {
		}
	}
}
