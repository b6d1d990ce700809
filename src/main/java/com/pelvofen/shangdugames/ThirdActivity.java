package com.pelvofen.shangdugames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
public class ThirdActivity extends Activity {
	PullToRefreshLayout refreshLayout;
	WebView web;
	/**
	 * Null until MyTask delivers the title, and stays null if the fetch fails.
	 */
	String result = null;

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_tabhost);
		// 下拉刷新
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new MyListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// The refresh indicator closes only when this reload reaches onPageFinished.
				web.reload();
				super.onRefresh(pullToRefreshLayout);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				super.onLoadMore(pullToRefreshLayout);
			}
		});
		// 网页
		web = (WebView) findViewById(R.id.content_view);
		MyApplication.getInstance().addActivity(this);
		// Independent of the WebView load at the end of onCreate, so the title may still be null
		// when the first links are tapped.
		new MyTask().execute(Constant.Tab3Url);
		web.getSettings().setJavaScriptEnabled(true);
		web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("appcall://browser?url=http%3A%2F%2F")) {
					// skip the "appcall://browser?url=" prefix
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
					// Restricts the broadcast to this app's receivers.
					detail.setPackage(getPackageName());
					Bundle bundle = new Bundle();
					bundle.putString("currentUrl", url);
					bundle.putString("lastTitle", result);
					detail.putExtras(bundle);
					sendBroadcast(detail);
				}
				// True for every URL, so the WebView never loads the clicked page itself.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				refreshLayout.refreshFinish(0);
				super.onPageFinished(view, url);
			}
		});
		web.loadUrl(Constant.Tab3Url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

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
			// Returns null instead of a title when the connection throws.
			return (doc == null ? null : doc.title());
		}

		@Override
		protected void onPostExecute(String title) {
			result = title;
		}
	}
}
