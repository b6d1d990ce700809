package com.pelvofen.shangdugames;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;

/** The search bar, its clear icon, and searching by button or keyboard. */
public class SearchTest extends AppTestBase {

	static final String SEARCH = "http://m.gamesite.example/Search.aspx?keyword=";

	@Test
	public void searchLoadsTheEncodedWordsInMainWebAndTabs() {
		MainActivity main = startMain();
		((RadioButton) main.findViewById(R.id.pagerfive)).setChecked(true);
		main.findViewById(R.id.TopSearch).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.top).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tabtop).getVisibility());
		assertEquals(SeventhActivity.class, main.getCurrentActivity().getClass());

		EditText words = (EditText) main.findViewById(R.id.etSearch);
		View clear = main.findViewById(R.id.ivDeleteText);
		words.setText("abc");
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", words.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());

		words.setText("王者 荣耀");
		main.findViewById(R.id.btnSearch).performClick();
		idle();
		String url = SEARCH + "%E7%8E%8B%E8%80%85+%E8%8D%A3%E8%80%80";
		assertEquals(url, lastUrl(main.web));
		assertEquals(url, lastUrl(tabWeb(main, "页面五")));
		assertEquals(url, lastUrl(tabWeb(main, "页面七")));

		words.setText("a&b");
		words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		assertEquals(SEARCH + "a%26b", lastUrl(main.web));
		assertEquals(SEARCH + "a%26b", lastUrl(tabWeb(main, "页面七")));
	}
}
