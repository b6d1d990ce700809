/*
 * Shows the fourth tab as a pull-to-refresh WebView loading Constant.Tab4Url. It routes links the
 * same way as the other tabs: appcall browser links open externally, and all other clicks are
 * broadcast as "clickedUrl" with the title MyTask fetched. Unlike the first and fifth tabs it
 * registers no receiver, so onDestroy has nothing to release.
 */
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

/**
 * @function 第四页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class FourthActivity extends Activity {

	PullToRefreshLayout refreshLayout;
	WebView web;
	/**
	 * Filled by MyTask.onPostExecute. It is null while the fetch is pending or after it failed.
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
		MyApplication.getInstance().addActivity(this);

		// 下拉刷新和 回弹
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new MyListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				FourthActivity.this.web.reload();
				super.onRefresh(pullToRefreshLayout);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				super.onLoadMore(pullToRefreshLayout);
			}
		});
		
		web = (WebView) findViewById(R.id.content_view);
		
		new MyTask().execute(Constant.Tab4Url);
		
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
						FourthActivity.this.startActivity(it);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					// Uses the same action string as the first tab, so receivers of that action
					// cannot tell the two tabs apart by the action alone.
					Intent detail = new Intent("clickedUrl");
					Bundle bundle = new Bundle();
					bundle.putString("currentUrl", url);
					bundle.putString("lastTitle", result);
					detail.putExtras(bundle);
					FourthActivity.this.sendBroadcast(detail);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Pairs with web.reload() in onRefresh: each finished load reports completion back
				// to the refresh layout.
				refreshLayout.refreshFinish(0);
				super.onPageFinished(view, url);
			}
		});
		web.loadUrl(Constant.Tab4Url);
	}

	@Override
	protected void onDestroy() {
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
			// A failed connection is only printed and leaves doc null, so the task yields null
			// instead of throwing.
			return doc == null ? null : doc.title();
		}

		@Override
		protected void onPostExecute(String title) {
			result = title;
		}
	}
	
	
}
