package com.pelvofen.shangdugames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvofen.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The user-centre and game-category pop-ups. */
public class PopupTest extends AppTestBase {

	static PopupWindow open(MainActivity main, int button) {
		main.findViewById(button).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static WebView popWeb(PopupWindow popup) {
		return (WebView) popup.getContentView().findViewById(R.id.webpop);
	}

	static TextView popTitle(PopupWindow popup) {
		return (TextView) popup.getContentView().findViewById(R.id.title);
	}

	@Test
	public void userCentreLoadsItsPageAndOpensItsLinks() {
		MainActivity main = startMain();
		PopupWindow popup = open(main, R.id.rightclick);
		WebView web = popWeb(popup);
		assertTrue(popup.isShowing());
		assertEquals(Constant.UserCenterUrl, lastUrl(web));
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Centre");
		assertEquals("Centre", popTitle(popup).getText().toString());

		WebViewClient client = shadowOf(web).getWebViewClient();
		String[] pages = { "UserCenter/PayToPlatform.aspx", "UserCenter/MyCollection.aspx",
				"UserCenter/MyGameCard.aspx", "Discover/MyDiscover.aspx", "UserCenter/UserInfo.aspx" };
		for (String page : pages) {
			String url = "http://m.gamesite.example/" + page;
			assertTrue(client.shouldOverrideUrlLoading(web, url));
			Intent detail = nextStarted();
			assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(url, detail.getStringExtra("currentUrl"));
			assertEquals("用户中心", detail.getStringExtra("lastTitle"));
		}
		assertFalse(client.shouldOverrideUrlLoading(web, base + "/other"));
		assertNull(nextStarted());

		Button done = (Button) popup.getContentView().findViewById(R.id.cancel);
		assertEquals("完成", done.getText().toString());
		done.performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void gameCategoryLinksLoadInTheSecondTab() throws Exception {
		MainActivity main = startMain();
		((RadioButton) main.findViewById(R.id.pagertwo)).setChecked(true);
		WebView second = tabWeb(main, "页面二");
		PopupWindow popup = open(main, R.id.leftclick);
		finishTasks();
		assertEquals(main.getString(R.string.app_name), popTitle(popup).getText().toString());
		assertEquals("http://m.gamesite.example/GameClassify.aspx?accesstype=app", lastUrl(popWeb(popup)));

		shadowOf(popWeb(popup)).getWebViewClient().shouldOverrideUrlLoading(popWeb(popup), base + "/games/3");
		idle();
		assertEquals(base + "/games/3", lastUrl(second));
		assertFalse(popup.isShowing());

		popup = open(main, R.id.leftclick);
		shadowOf(popWeb(popup)).getWebViewClient().shouldOverrideUrlLoading(popWeb(popup), "appcall://games/4");
		idle();
		assertEquals(base + "/games/3", lastUrl(second));
	}
}
