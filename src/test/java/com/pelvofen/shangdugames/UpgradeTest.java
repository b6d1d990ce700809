package com.pelvofen.shangdugames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A newer version on the upgrade url shows the notice; OK opens the download. A forced notice
 * cannot be dismissed, and its OK closes the app.
 */
public class UpgradeTest extends AppTestBase {

	AlertDialog startWithUpgrade(int version, boolean force) throws Exception {
		upgradeJson = "{\"version\":" + version + ",\"forceUpdate\":" + force
				+ ",\"appdownurl\":\"http://127.0.0.1/app.apk\"}";
		assertNotNull(startMain());
		finishTasks();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionShowsTheNotice() throws Exception {
		AlertDialog forced = startWithUpgrade(2, true);
		assertTrue(forced.isShowing());
		assertFalse(shadowOf(forced).isCancelable());
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent download = nextStarted();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1/app.apk", download.getDataString());
		assertTrue(mainController.get().isFinishing());

		AlertDialog optional = startWithUpgrade(2, false);
		assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		optional.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(mainController.get().isFinishing());
	}

	@Test
	public void sameVersionServerErrorOrClosedPageShowsNone() throws Exception {
		assertNull(startWithUpgrade(1, true));
		upgradeStatus = 500;
		assertNull(startWithUpgrade(2, true));

		upgradeStatus = 200;
		slowSite();
		startMain();
		mainController.pause().stop().destroy();
		slow.complete(null);
		finishTasks();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
