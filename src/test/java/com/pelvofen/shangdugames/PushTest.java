package com.pelvofen.shangdugames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** An opened push notification shows its link in PusgActivity. */
public class PushTest extends AppTestBase {

	static void notificationOpened(String extras) {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extras));
	}

	@Test
	public void notificationLinkOpensThePushPage() {
		MainActivity main = startMain();
		notificationOpened("{\"title\":\"no link\"}");
		assertNull(nextStarted());

		notificationOpened("{\"linkUrl\":\"" + base + "/push1\"}");
		Intent push = nextStarted();
		assertEquals(PusgActivity.class.getName(), push.getComponent().getClassName());
		assertEquals(base + "/push1", push.getStringExtra("pushUrl"));
		assertEquals(base + "/push1", lastUrl(tabWeb(main, "页面一")));

		mainController.pause().stop();
		PusgActivity page = Robolectric.buildActivity(PusgActivity.class, push).setup().get();
		assertEquals(base + "/push1", lastUrl(page.pushweb));
		notificationOpened("{\"linkUrl\":\"" + base + "/push2\"}");
		idle();
		assertEquals(base + "/push2", lastUrl(page.pushweb));
		assertNull(nextStarted());

		page.findViewById(R.id.PushBack).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}
}
