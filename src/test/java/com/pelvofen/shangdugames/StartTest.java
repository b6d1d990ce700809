package com.pelvofen.shangdugames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.pelvofen.utils.Constant;

import org.junit.Test;

/** J1: the launcher starts MainActivity with its seven tabs, tab 1 showing Tab1Url. */
public class StartTest extends AppTestBase {

	@Test
	public void startsWithSevenTabsAndLoadsTheFirst() {
		MainActivity main = startMain();

		assertSame(MyApplication.getInstance(), main.getApplication());
		assertEquals(7, main.getTabHost().getTabWidget().getTabCount());
		FirstActivity first = (FirstActivity) main.getCurrentActivity();
		assertEquals(Constant.Tab1Url, lastUrl(FirstActivity.web));
		assertEquals("Title /tab1", first.result);
	}
}
