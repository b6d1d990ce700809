/*
 * Shows a pushed url in its own WebView screen, with a title bar and a back button that lead to
 * MainActivity. onCreate loads the "pushUrl" extra and builds a receiver that swaps in any later
 * "extrasAction" linkUrl. That receiver is registered only between onResume and onPause, and the
 * static isForeground flag reports the same window. Links followed inside the page load in place,
 * and gotUrl remembers the last one.
 */
package com.pelvofen.shangdugames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataeye.channel.DCChannelAgent;

/**
 * @function 自定义PushActivity
 */
@SuppressLint("SetJavaScriptEnabled")
public class PusgActivity extends Activity {

	WebView pushweb;
	// 最近一次跳转的url地址
	String gotUrl = null;
	// 标题
	TextView currentTitle;
	// 返回按钮
	ImageView pushBack;
	/**
	 * Static, so it can be read without an instance; it is true only between onResume and onPause.
	 */
	public static boolean isForeground = false;
	String linkUrl;
	BroadcastReceiver receiverJpush;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_pager);
		MyApplication.getInstance().addActivity(this);
		currentTitle = (TextView) findViewById(R.id.PushTitle);
		pushBack = (ImageView) findViewById(R.id.PushBack);
		pushweb = (WebView) findViewById(R.id.PushWeb);

		// 点击返回按钮进入首页
		pushBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PusgActivity.this,
						MainActivity.class);
				// Unlike the Back key path, this does not finish this activity.
				PusgActivity.this.startActivity(intent);
				PusgActivity.this.overridePendingTransition(
						R.anim.anim_enterback, R.anim.anim_exitback);
			}
		});

		pushweb.getSettings().setJavaScriptEnabled(true);
		pushweb.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				gotUrl = url;
				// The default returns false, so the WebView loads the link itself after gotUrl
				// records it.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		Intent intent = getIntent();
		String pushUrl = intent.getStringExtra("pushUrl");
		Log.e("url", "---_NOTIFICATION_--" + pushUrl);
		pushweb.loadUrl(pushUrl);

		// 接收推送链接的广播，在 onResume 中注册
		receiverJpush = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				linkUrl = intent.getStringExtra("linkUrl");
				if (linkUrl != null) {
					pushweb.loadUrl(linkUrl);
				}
			}
		};
	}

	@Override
	protected void onResume() {
		isForeground = true;
		IntentFilter filter = new IntentFilter("extrasAction");
		// Registered here and removed in onPause, so pushed links reach this screen only while it
		// is in the foreground.
		registerReceiver(receiverJpush, filter,
				Manifest.permission.JPUSH_MESSAGE, null);
		DCChannelAgent.onResume(PusgActivity.this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		unregisterReceiver(receiverJpush);
		DCChannelAgent.onPause(PusgActivity.this);
		super.onPause();
	}

	// 返回键回到首页
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts only on key release, so the matching press passes through untouched, and the event
		// still goes to super afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			Intent intent = new Intent(this,
					MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_enterback,
					R.anim.anim_exitback);
			finish();
		}
		return super.dispatchKeyEvent(event);
	}
}
