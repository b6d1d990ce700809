package com.pelvofen.shangdugames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * @function 详情页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class DetailActivity extends Activity {

	WebView detailWeb;
	TextView currentTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail);
		MyApplication.getInstance().addActivity(this);
		TextView lastTitle = (TextView) findViewById(R.id.lastTitle);
		lastTitle.setText(getIntent().getStringExtra("lastTitle"));
		currentTitle = (TextView) findViewById(R.id.currentTitle);

		// 返回按钮
		findViewById(R.id.detailBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.anim_enterback, R.anim.anim_exitback);
			}
		});

		detailWeb = (WebView) findViewById(R.id.detailWeb);
		detailWeb.getSettings().setJavaScriptEnabled(true);
		detailWeb.setWebViewClient(new WebViewClient());
		detailWeb.setWebChromeClient(new WebChromeClient() {

			// 获取网页标题
			@Override
			public void onReceivedTitle(WebView view, String title) {
				currentTitle.setText(title);
				super.onReceivedTitle(view, title);
			}
		});
		detailWeb.loadUrl(getIntent().getStringExtra("currentUrl"));
	}
}
