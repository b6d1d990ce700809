package com.pelvofen.shangdugames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pullableview.PullToRefreshLayout;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Switching tabs, links in a tab page, the detail page and pull to refresh. */
public class TabsTest extends AppTestBase {

	@Test
	public void bottomButtonsSwitchTabsAndHeader() {
		MainActivity main = startMain();
		int[] buttons = { R.id.pagertwo, R.id.pagerthree, R.id.pagerfour, R.id.pagerfive, R.id.pagersix, R.id.pagerone };
		Class<?>[] tabs = { SecondActivity.class, ThirdActivity.class, FourthActivity.class, FifithActivity.class,
				SixthActivity.class, FirstActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			((RadioButton) main.findViewById(buttons[i])).setChecked(true);
			assertEquals(tabs[i], main.getCurrentActivity().getClass());
			boolean gameTab = buttons[i] == R.id.pagertwo;
			assertEquals(gameTab ? View.VISIBLE : View.GONE, main.findViewById(R.id.leftclick).getVisibility());
			assertEquals(gameTab ? View.GONE : View.VISIBLE, main.findViewById(R.id.gameAvatar).getVisibility());
		}
		assertEquals(1, shadowOf(main.web).getReloadInvocations());
	}

	@Test
	public void linksOpenTheBrowserOrTheDetailPage() throws Exception {
		MainActivity main = startMain();
		finishTasks();
		WebView first = tabWeb(main, "页面一");
		WebViewClient client = shadowOf(first).getWebViewClient();

		String game = base + "/game?id=1&name=a b";
		assertTrue(client.shouldOverrideUrlLoading(first,
				"appcall://browser?url=" + URLEncoder.encode(game, "UTF-8")));
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(game, browser.getDataString());

		client.shouldOverrideUrlLoading(first, base + "/news");
		Intent detail = nextStarted();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(base + "/news", detail.getStringExtra("currentUrl"));
		assertEquals("Title /tab1", detail.getStringExtra("lastTitle"));

		((RadioButton) main.findViewById(R.id.pagerfive)).setChecked(true);
		WebView fifth = tabWeb(main, "页面五");
		finishTasks();
		shadowOf(fifth).getWebViewClient().shouldOverrideUrlLoading(fifth, base + "/topic");
		detail = nextStarted();
		assertEquals(DetailActivity2.class.getName(), detail.getComponent().getClassName());
		assertEquals("Title /tab5", detail.getStringExtra("lastTitle"));
	}

	@Test
	public void detailPageShowsTheLinkAndGoesBack() throws Exception {
		WebView first = tabWeb(startMain(), "页面一");
		finishTasks();
		shadowOf(first).getWebViewClient().shouldOverrideUrlLoading(first, base + "/news");
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, nextStarted()).setup().get();

		WebView web = (WebView) detail.findViewById(R.id.detailWeb);
		assertEquals(base + "/news", lastUrl(web));
		assertEquals("Title /tab1", ((TextView) detail.findViewById(R.id.lastTitle)).getText().toString());
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "News");
		assertEquals("News", ((TextView) detail.findViewById(R.id.currentTitle)).getText().toString());
		detail.findViewById(R.id.detailBack).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void pullingTheTabPageDownReloadsIt() {
		MainActivity main = startMain();
		((RadioButton) main.findViewById(R.id.pagerthree)).setChecked(true);
		PullToRefreshLayout layout = (PullToRefreshLayout) tab(main, "页面三").findViewById(R.id.refresh_view);
		WebView web = tabWeb(main, "页面三");

		drag(layout, 30);
		assertEquals(0, shadowOf(web).getReloadInvocations());
		assertEquals(0f, web.getTranslationY(), 0f);

		drag(layout, 400);
		assertEquals(1, shadowOf(web).getReloadInvocations());
		assertTrue(web.getTranslationY() > 0);
		shadowOf(web).getWebViewClient().onPageFinished(web, base + "/tab3");
		assertEquals(0f, web.getTranslationY(), 0f);
	}

	private static void drag(View view, float distance) {
		long now = SystemClock.uptimeMillis();
		float[] ys = { 10, 10 + distance / 2, 10 + distance, 10 + distance };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i, actions[i], 10, ys[i], 0));
		}
	}
}
