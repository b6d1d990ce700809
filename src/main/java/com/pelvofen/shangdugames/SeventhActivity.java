/*
 * Loads Constant.Tab7Url into a pull-to-refresh WebView that keeps the title bar and hands every
 * clicked link elsewhere instead of navigating. Appcall browser links are decoded and opened by an
 * outside app, while other links go out in a "clickedUrl" broadcast carrying the title that MyTask
 * fetched. Search results arrive as "SearchAction" broadcasts whose "searchUrl" is loaded in
 * place, through a receiver tied to onCreate and onDestroy.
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

@SuppressLint("SetJavaScriptEnabled")
public class SeventhActivity extends Activity {
	PullToRefreshLayout refreshLayout;
	WebView web;
	/**
	 * Title of Constant.Tab7Url set by onPostExecute; a click before that, or after a failed
	 * fetch, sends "lastTitle" as null.
	 */
	String result = null;
	BroadcastReceiver receiverSearch;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_tabhost);
		MyApplication.getInstance().addActivity(SeventhActivity.this);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new MyListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Reloads whatever page is showing, including a loaded search result, not just
				// Constant.Tab7Url.
				web.reload();
				super.onRefresh(pullToRefreshLayout);
			}

			public void onLoadMore(
					PullToRefreshLayout pullToRefreshLayout) {
				super.onLoadMore(pullToRefreshLayout);
			}
		});
		web = (WebView) findViewById(R.id.content_view);

		// 异步线程获取标题
		new MyTask().execute(Constant.Tab7Url);

		web.getSettings().setJavaScriptEnabled(true);
		web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		web.setVerticalScrollBarEnabled(false);

		web.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("appcall://browser?url=http%3A%2F%2F")) {
					// 去掉 "appcall://browser?url=" 前缀
					String encodeStr = url.substring(22);
					try {
						String decodeStr = URLDecoder.decode(encodeStr, "UTF-8");
						Uri uri = Uri.parse(decodeStr);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					Intent detail = new Intent("clickedUrl");
					Bundle bundle = new Bundle();
					bundle.putString("currentUrl", url);
					bundle.putString("lastTitle", result);
					detail.putExtras(bundle);
					sendBroadcast(detail);
				}
				// True for every url, so the WebView itself only changes page through loadUrl or
				// reload.
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				// Status 0 ends the refresh animation whenever a page finishes loading.
				refreshLayout.refreshFinish(0);
				super.onPageFinished(view, url);
			}
		});

		web.loadUrl(Constant.Tab7Url);
		
		receiverSearch = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String searchUrl = intent.getStringExtra("searchUrl");
				if (isWebUrl(searchUrl)) {
					web.loadUrl(searchUrl);
				}
			}
		};
		
		IntentFilter filter = new IntentFilter("SearchAction");

		// Broadcasts lacking the JPUSH_MESSAGE permission are ignored; the unregister in onDestroy
		// must pair with this call.
		registerReceiver(receiverSearch, filter,
				Manifest.permission.JPUSH_MESSAGE, null);
		
	}

	protected void onDestroy() {
		unregisterReceiver(receiverSearch);
		super.onDestroy();
	}

	/**
	 * Null, scheme-less and non-web values such as "file:" fail, so only http or https search URLs
	 * reach loadUrl.
	 */
	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	public class MyTask extends AsyncTask<String, Void, String> {

		String jsonStr;

		@Override
		protected String doInBackground(String... params) {
			Document document = null;
			try {
				document = Jsoup.connect(params[0]).get();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (document == null) {
				return null;
			}
			return document.title();
		}

		@Override
		protected void onPostExecute(String title) {
			result = title;
		}

	}

}
