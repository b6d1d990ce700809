package com.pelvofen.shangdugames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.pelvofen.utils.Constant;

import org.junit.Test;

/**
 * The launcher starts MainActivity with its seven tabs, tab 1 showing Tab1Url; the page titles
 * and the upgrade check come in the background.
 */
public class StartTest extends AppTestBase {

	@Test
	public void startsWithSevenTabsAndLoadsTheFirst() throws Exception {
		MainActivity main = startMain();

		assertSame(MyApplication.getInstance(), main.getApplication());
		assertEquals(7, main.getTabHost().getTabWidget().getTabCount());
		FirstActivity first = (FirstActivity) main.getCurrentActivity();
		assertEquals(Constant.Tab1Url, lastUrl(first.web));
		finishTasks();
		assertEquals("Title /tab1", first.result);
	}

	@Test
	public void startAndTabsShowWithoutWaitingForASlowSite() throws Exception {
		slowSite();
		MainActivity main = startMain();
		for (int i = 1; i <= 7; i++) {
			String tag = "页面" + "一二三四五六七".charAt(i - 1);
			main.getTabHost().setCurrentTabByTag(tag);
			assertEquals(base + "/tab" + i, lastUrl(tabWeb(main, tag)));
		}
		assertEquals(0, answered.get());

		slow.complete(null);
		finishTasks();
		assertEquals("Title /tab1", ((FirstActivity) tab(main, "页面一")).result);
		assertEquals("Title /tab7", ((SeventhActivity) tab(main, "页面七")).result);
	}
}
