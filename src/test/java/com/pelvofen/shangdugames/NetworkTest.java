package com.pelvofen.shangdugames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** A change of connection shows a toast unless wifi is on. */
public class NetworkTest extends AppTestBase {

	static NetworkInfo network(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, type, 0,
				connected, connected ? State.CONNECTED : State.DISCONNECTED);
	}

	@Test
	public void connectionChangeToastsNoneOrMobile() {
		startMain();
		Context app = RuntimeEnvironment.getApplication();
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		Intent change = new Intent("android.net.conn.CONNECTIVITY_CHANGE");

		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
		app.sendBroadcast(change);
		idle();
		assertEquals("没有网络连接!", ShadowToast.getTextOfLatestToast());

		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
		app.sendBroadcast(change);
		idle();
		assertEquals("手机网络连接!", ShadowToast.getTextOfLatestToast());

		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
		app.sendBroadcast(change);
		idle();
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
