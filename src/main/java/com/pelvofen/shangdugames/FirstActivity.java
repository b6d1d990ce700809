/*
 * Shows the first tab as a pull-to-refresh WebView that never follows links itself. Clicked urls
 * either open in an external viewer or are broadcast as "clickedUrl" with the current title.
 * MyTask fetches the title of Constant.Tab1Url in the background and stores it in result for those
 * broadcasts. A receiver for "extrasAction", registered in onCreate and removed in onDestroy,
 * loads a pushed linkUrl into the same WebView, and only senders holding the JPUSH_MESSAGE
 * permission can reach it.
 */
package com.pelvofen.shangdugames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pullableview.MyListener;
import com.pullableview.PullToRefreshLayout;
import com.pelvofen.utils.Constant;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * @function 第一页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class FirstActivity extends Activity {

	PullToRefreshLayout refreshLayout;

	WebView web;

	/**
	 * Holds the last linkUrl received. An intent without that extra sets it to null and leaves the
	 * page unchanged.
	 */
	String linkUrl;
	BroadcastReceiver receiverJpush;
	String result = null;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.second_tabhost);
		MyApplication.getInstance().addActivity(this);

		// 下拉刷新和 回弹
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new MyListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				web.reload();
				super.onRefresh(pullToRefreshLayout);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				super.onLoadMore(pullToRefreshLayout);
			}
		});

		web = (WebView) findViewById(R.id.content_view);
		

		
		// Starts before the WebView is configured. Its title reaches result only later, on the
		// main thread through onPostExecute.
		new MyTask().execute(Constant.Tab1Url);
		
		web.getSettings().setJavaScriptEnabled(true);
		web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		web.setVerticalScrollBarEnabled(false);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// 截取包含外部浏览器地址的url
				if (url.contains("appcall://browser?url=http%3A%2F%2F")) {
					String encodeStr = url.substring(22);
					try {
						String decodeStr = URLDecoder.decode(encodeStr,
								"UTF-8");
						Uri uri = Uri.parse(decodeStr);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						FirstActivity.this.startActivity(it);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				} else {
					Intent detail = new Intent("clickedUrl");
					Bundle bundle = new Bundle();
					bundle.putString("currentUrl", url);
					bundle.putString("lastTitle", result);
					detail.putExtras(bundle);
					FirstActivity.this.sendBroadcast(detail);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after the first load and after every pull-to-refresh reload, so the refresh
				// layout is released each time a page completes.
				refreshLayout.refreshFinish(0);
				super.onPageFinished(view, url);
			}
		});

		// 接收推送链接的广播
		receiverJpush = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				linkUrl = intent.getStringExtra("linkUrl");
				if (linkUrl != null) {
					web.loadUrl(linkUrl);
				}
			}
		};
		IntentFilter filter = new IntentFilter("extrasAction");
		// Only broadcasters holding JPUSH_MESSAGE can deliver here. The null handler keeps
		// onReceive on the main thread, where loadUrl is allowed.
		registerReceiver(receiverJpush, filter,
				Manifest.permission.JPUSH_MESSAGE, null);
		
		
		web.loadUrl(Constant.Tab1Url);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiverJpush);
		super.onDestroy();
	}
	
	// 获取当前网页的标题
	public class MyTask extends AsyncTask<String, Void, String> {
		String jsonStr;

		@Override
		protected String doInBackground(String... params) {
			Document doc = null;
			try {
				doc = Jsoup.connect(params[0]).get();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return doc == null ? null : doc.title();
		}

		@Override
		protected void onPostExecute(String title) {
			result = title;
		}
	}

}
