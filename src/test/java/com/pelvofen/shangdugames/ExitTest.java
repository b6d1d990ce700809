package com.pelvofen.shangdugames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The back key goes back in the main web, then asks before all activities finish. */
public class ExitTest extends AppTestBase {

	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backGoesBackThenAsksAndExitFinishesAll() {
		MainActivity main = startMain();
		shadowOf(main.web).pushEntryToHistory(base + "/tab1");
		shadowOf(main.web).pushEntryToHistory(base + "/page");
		back(main);
		assertEquals(1, shadowOf(main.web).getGoBackInvocations());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		back(main);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
		assertTrue(main.getCurrentActivity().isFinishing());

		main = startMain();
		shadowOf((Activity) main).clickMenuItem(0);
		assertTrue(main.isFinishing());
		assertTrue(main.getCurrentActivity().isFinishing());
	}
}
