/*
 * Runs the app's main screen as a TabActivity with seven child activities as tab pages. A bottom
 * RadioGroup and a search icon switch between the pages, and a header WebView shows search
 * results. On creation it starts two AsyncTasks: one fetches a page title with Jsoup, the other
 * fetches upgrade JSON that may raise an update dialog. The search box, popup WebViews and other
 * screens talk to this activity through broadcasts ("SearchAction", "url", "clickedUrl",
 * "clickedUrl4", "extrasAction"), and received ones open detail or push activities. Receivers are
 * registered in onStart and onResume and removed in the matching onStop and onPause.
 */
package com.pelvofen.shangdugames;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.jpush.android.api.JPushInterface;

import com.dataeye.channel.DCChannelAgent;
import com.pelvofen.utils.Constant;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * The fields are shared by the listeners set up in onCreate, the lifecycle methods and the two
 * inner AsyncTasks, whose onPostExecute writes results back on the UI thread.
 */
@SuppressLint("HandlerLeak") public class MainActivity extends TabActivity {
	WebView web;
	/**
	 * version, forceUpdate and downurl are filled from the upgrade JSON. If "version" can't be
	 * read, version stays 0, which never exceeds the installed code, so no dialog appears.
	 */
	int version = 0;
	boolean forceUpdate = false;
	String downurl = "";
	String searchUrl;
	RadioButton pagerone, pagertwo, pagerthree, pagerfour, pagerfive,
			pagersix,pagerseven;
	private TabHost tabHost;
	/**
	 * Set true in onResume and false in onPause; being static, it reflects whichever MainActivity
	 * last resumed or paused.
	 */
	public static boolean isForeground = false;
	/**
	 * Written by the plain MyTask.onPostExecute with the fetched page title, or null if the fetch
	 * failed.
	 */
	String result = null;
	/**
	 * Raw body of the upgrade request; it is an empty string when the status was not 200 or the
	 * request threw.
	 */
	String resultUp = null;
	UpgradeTask upgradeTask;
	BroadcastReceiver midReceiver;
	BroadcastReceiver midReceiver4;
	RelativeLayout tabtop, top;
	ImageView ivDeleteText;
	ImageView rightClick;
	ImageView TopSearch;
	ImageView Avatar;
	EditText etSearch;
	Button btnSearch;
	Button cancelAd;
	String popUrl;
	String popurl;
	WebView adweb;
    WebView popupWebview;
    PopupWindow popupWindow;
    Button popBtn;

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		setContentView(R.layout.activity_main);
		// Registers with the MyApplication singleton, whose exit() is what the back dialog, the
		// menu item and the forced upgrade call.
		MyApplication.getInstance().addActivity(MainActivity.this);
		tabtop = (RelativeLayout) findViewById(R.id.tabtop);
		top = (RelativeLayout) findViewById(R.id.top);
		rightClick = (ImageView) findViewById(R.id.rightclick);
		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		TopSearch = (ImageView) findViewById(R.id.TopSearch);
		Avatar = (ImageView) findViewById(R.id.gameAvatar);
		etSearch = (EditText) findViewById(R.id.etSearch);
		popBtn = (Button) findViewById(R.id.leftclick);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		cancelAd = (Button) findViewById(R.id.cancelAd);
		adweb=(WebView) findViewById(R.id.adweb);
		web = (WebView) findViewById(R.id.webcontent);
		pagerone = (RadioButton) findViewById(R.id.pagerone);
		pagertwo = (RadioButton) findViewById(R.id.pagertwo);
		pagerthree = (RadioButton) findViewById(R.id.pagerthree);
		pagerfour = (RadioButton) findViewById(R.id.pagerfour);
		pagerfive = (RadioButton) findViewById(R.id.pagerfive);
		pagersix = (RadioButton) findViewById(R.id.pagersix);
		pagerseven = (RadioButton) findViewById(R.id.pagerseven);
		// Tab one is shown first, so the header starts in the same state the pagerone case sets:
		// game picker hidden, user-center button shown.
		popBtn.setVisibility(View.GONE);
		rightClick.setVisibility(View.VISIBLE);
		// The title lands in the result field through MyTask.onPostExecute; nothing here waits for
		// it.
		new MyTask().execute(Constant.Tab1Url);
		WebSettings webSettings = web.getSettings();
		webSettings.setJavaScriptEnabled(true);
		web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		web.setVerticalScrollBarEnabled(false);
		web.loadUrl("");
		// Kept in a field so onDestroy can cancel it.
		upgradeTask = new UpgradeTask();
		upgradeTask.execute(Constant.UpgradeUrl);
		
		//删除按钮
		ivDeleteText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				etSearch.setText("");
			}
		});

		// 文本框改变函数
		etSearch.addTextChangedListener(new TextWatcher() {
			int len = 0;
			int location = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				etSearch.requestFocus();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				len = s.length();
				location = etSearch.getSelectionStart();

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The delete icon shows only while there is text to clear, and it is re-evaluated
				// after every edit, including the clear done by the icon itself.
				if (s.length() == 0) {
					ivDeleteText.setVisibility(View.GONE);
				} else {
					ivDeleteText.setVisibility(View.VISIBLE);
				}
			}
		});
		
		
		etSearch.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				etSearch.requestFocus();
			}});
		
		
		//回车事件
		etSearch.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the IME search action runs a search, but the method returns true for every
				// action, so other editor actions are consumed too.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 判断是否是“搜索”键
				
					try {
						String SearchContent = etSearch.getText().toString();
						Intent intentSearch = new Intent("SearchAction");
						// URLEncoder with UTF-8 turns a space into '+' and each non-ASCII byte
						// into %XX, e.g. "a b" becomes "a+b"; UTF-8 is always supported, so the
						// catch below is not reached in practice.
						searchUrl = "http://m.gamesite.example/Search.aspx?keyword="
								+ URLEncoder.encode(SearchContent, "UTF-8");
						intentSearch.putExtra("searchUrl", searchUrl);
						// The same URL is broadcast for any listening screen and also loaded into
						// this activity's header WebView.
						sendBroadcast(intentSearch);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
						web.loadUrl(searchUrl);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		});
		//搜索按钮
		btnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String SearchContent = etSearch.getText().toString();
					Intent intentSearch = new Intent("SearchAction");
					// Unlike the enter-key path, this stores the URL in a local, so the searchUrl
					// field keeps its previous value.
					String searchUrl = "http://m.gamesite.example/Search.aspx?keyword="
							+ URLEncoder.encode(SearchContent, "UTF-8");
					intentSearch.putExtra("searchUrl", searchUrl);
					sendBroadcast(intentSearch);
					// 隐藏键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
					web.loadUrl(searchUrl);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}
		});

		//选择游戏按钮
		popBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				View popupView = layoutInflater.inflate(R.layout.popwindow_left,
						null);
				// A full-screen popup; making it focusable lets it and its WebView receive touches
				// and keys, including back to dismiss it.
				final PopupWindow popupWindow = new PopupWindow(popupView,
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);

				popupWindow.setFocusable(true);

				final WebView popupWebview = (WebView) popupView
						.findViewById(R.id.webpop);
				WebSettings webSettings2 = popupWebview.getSettings();
				webSettings2.setJavaScriptEnabled(true);
				popupWebview.setFocusable(true);
				popupWindow.setOutsideTouchable(true);

				popupWebview.setWebViewClient(new WebViewClient() {
					// Every link tapped in the category list is handed off as a "url" broadcast
					// with extra "weburl" instead of loading here, and the popup closes; returning
					// true stops the popup WebView navigating.
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						Intent intent = new Intent("url");
						intent.putExtra("weburl", url);
						sendBroadcast(intent);
						popupWindow.dismiss();
						return true;
					}

				});
				popupWindow.setAnimationStyle(R.style.AnimationFade);
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				final TextView titleView = (TextView) popupView.findViewById(R.id.title);
				titleView.setVisibility(View.VISIBLE);
				// This anonymous MyTask overrides onPostExecute, so the title goes to the popup
				// header instead of the result field; a null title from a failed fetch falls back
				// to the app name. The same page is fetched twice: once here by Jsoup for its
				// title and once by the WebView below.
				new MyTask() {
					@Override
					protected void onPostExecute(String title) {
						if (title == null) {
							titleView.setText(getResources().getString(R.string.app_name));
						} else {
							titleView.setText(title);
						}
					}
				}.execute("http://m.gamesite.example/GameClassify.aspx?accesstype=app");
				Button finished = (Button) popupView.findViewById(R.id.cancel);
				finished.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();

					}
				});
				popupWebview.loadUrl("http://m.gamesite.example/GameClassify.aspx?accesstype=app");

			}
		});

		//个人中心按钮
		rightClick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				View popupView = layoutInflater.inflate(R.layout.popwindow_left,
						null);
				final PopupWindow popupWindow = new PopupWindow(popupView,
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				// ADJUST_RESIZE makes the soft keyboard shrink the popup rather than cover fields
				// in the user-center page.
				popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				popupWindow.setFocusable(true);

				// Unlike the game popup, this WebView is stored in the popupWebview field.
				popupWebview = (WebView) popupView
						.findViewById(R.id.webpop);
				final TextView titleView = (TextView) popupView.findViewById(R.id.title);
				titleView.setVisibility(View.VISIBLE);
			    popupWebview.getSettings().setJavaScriptEnabled(true);
		        popupWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		        popupWebview.setFocusable(true);

				popupWebview.setWebViewClient(new WebViewClient() {
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {

						// The five URLs listed below are handed off as "clickedUrl" broadcasts
						// titled with the user-center label, which midReceiver turns into
						// DetailActivity while this activity is resumed; returning true keeps the
						// popup on its page. Any other URL goes to the default WebViewClient,
						// which returns false, so the popup WebView loads it itself.
						Log.e("url", "   pop url   " + url);
						if (url.equals("http://m.gamesite.example/UserCenter/PayToPlatform.aspx")) {
							Intent detail = new Intent("clickedUrl");
							Bundle bundle = new Bundle();
							bundle.putString("currentUrl", url);
							bundle.putString("lastTitle", "用户中心");
							detail.putExtras(bundle);
							sendBroadcast(detail);
							
						} else if (url.equals("http://m.gamesite.example/UserCenter/MyCollection.aspx")) {
							Intent detail = new Intent("clickedUrl");
							Bundle bundle = new Bundle();
							bundle.putString("currentUrl", url);
							bundle.putString("lastTitle", "用户中心");
							detail.putExtras(bundle);
							sendBroadcast(detail);
						} else if (url.equals("http://m.gamesite.example/UserCenter/MyGameCard.aspx")) { // 我的游戏卡
							Intent detail = new Intent("clickedUrl");
							Bundle bundle = new Bundle();
							bundle.putString("currentUrl", url);
							bundle.putString("lastTitle", "用户中心");
							detail.putExtras(bundle);
							sendBroadcast(detail);
						} else if (url.equals("http://m.gamesite.example/Discover/MyDiscover.aspx")) { // 我的发帖
							Intent detail = new Intent("clickedUrl");
							Bundle bundle = new Bundle();
							bundle.putString("currentUrl", url);
							bundle.putString("lastTitle", "用户中心");
							detail.putExtras(bundle);
							sendBroadcast(detail);
						} else if (url.equals("http://m.gamesite.example/UserCenter/UserInfo.aspx")) {
							Intent detail = new Intent("clickedUrl");
							Bundle bundle = new Bundle();
							bundle.putString("currentUrl", url);
							bundle.putString("lastTitle", "用户中心");
							detail.putExtras(bundle);
							sendBroadcast(detail);
						}
						else {
							return super.shouldOverrideUrlLoading(view, url);
						}
						return true;
					}

				});
				// The header text follows each page loaded in the popup, replacing the empty or
				// previous title.
				popupWebview.setWebChromeClient(new WebChromeClient() {

					// 获取网页标题
					@Override
					public void onReceivedTitle(WebView view, String title) {
						titleView.setText(title);
						super.onReceivedTitle(view, title);
					}

				});
				popupWebview.loadUrl(Constant.UserCenterUrl);
				popupWindow.setAnimationStyle(R.style.AnimationFade);
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				Button finished = (Button) popupView.findViewById(R.id.cancel);
				finished.setText("完成");
				finished.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();

					}
				});

			}
		});

		// Tabs are later selected by tag, not index, so each tag string here must match the one
		// used in the RadioGroup switch and the search handler exactly.
		tabHost = getTabHost();
		Intent intent = new Intent().setClass(this, FirstActivity.class);
		TabSpec spec = tabHost.newTabSpec("页面一").setIndicator("0")
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, SecondActivity.class);
		spec = tabHost.newTabSpec("页面二").setIndicator("1").setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, ThirdActivity.class);
		spec = tabHost.newTabSpec("页面三").setIndicator("2").setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, FourthActivity.class);
		spec = tabHost.newTabSpec("页面四").setIndicator("3").setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, FifithActivity.class);
		spec = tabHost.newTabSpec("页面五").setIndicator("4").setContent(intent);
		tabHost.addTab(spec);
		
		intent = new Intent().setClass(this, SixthActivity.class);
		spec = tabHost.newTabSpec("页面六").setIndicator("5").setContent(intent);
		tabHost.addTab(spec);
		
		intent = new Intent().setClass(this, SeventhActivity.class);
		spec = tabHost.newTabSpec("页面七").setIndicator("6").setContent(intent);
		tabHost.addTab(spec);

		tabHost.setCurrentTab(0);

		RadioGroup radioGroup = (RadioGroup) this
				.findViewById(R.id.main_tab_group);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					//切换底部页面
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each case shows the tab header (tabtop) and hides the search header
						// (top). Only tab two hides the avatar and shows the game picker button.
						// pagerseven has no case; tab seven is entered only through TopSearch,
						// which sets the headers itself.
						switch (checkedId) {
						case R.id.pagerone:
							tabtop.setVisibility(View.VISIBLE);
							top.setVisibility(View.GONE);
							Avatar.setVisibility(View.VISIBLE);
							tabHost.setCurrentTabByTag("页面一");
							popBtn.setVisibility(View.GONE);
							rightClick.setVisibility(View.VISIBLE);
							// Tab one also reloads whatever the header WebView currently shows.
							web.reload();
							
							break;
						case R.id.pagertwo:
							tabtop.setVisibility(View.VISIBLE);
							top.setVisibility(View.GONE);
							Avatar.setVisibility(View.GONE);
							tabHost.setCurrentTabByTag("页面二");
							popBtn.setVisibility(View.VISIBLE);
							rightClick.setVisibility(View.VISIBLE);
							if (popurl != null) {
								web.loadUrl(popurl);
								popupWindow.dismiss();
							}
							
							break;
						case R.id.pagerthree:
							tabtop.setVisibility(View.VISIBLE);
							top.setVisibility(View.GONE);
							Avatar.setVisibility(View.VISIBLE);
							tabHost.setCurrentTabByTag("页面三");
							popBtn.setVisibility(View.GONE);
							rightClick.setVisibility(View.VISIBLE);
							break;
						case R.id.pagerfour:
							tabtop.setVisibility(View.VISIBLE);
							top.setVisibility(View.GONE);
							Avatar.setVisibility(View.VISIBLE);
							tabHost.setCurrentTabByTag("页面四");
							popBtn.setVisibility(View.GONE);
							rightClick.setVisibility(View.VISIBLE);
							break;
						case R.id.pagerfive:
							tabtop.setVisibility(View.VISIBLE);
							top.setVisibility(View.GONE);
							Avatar.setVisibility(View.VISIBLE);
							tabHost.setCurrentTabByTag("页面五");
							popBtn.setVisibility(View.GONE);
							rightClick.setVisibility(View.VISIBLE);
							break;
						case R.id.pagersix:
							tabtop.setVisibility(View.VISIBLE);
							top.setVisibility(View.GONE);
							Avatar.setVisibility(View.VISIBLE);
							tabHost.setCurrentTabByTag("页面六");
							popBtn.setVisibility(View.GONE);
							rightClick.setVisibility(View.VISIBLE);
							break;
							
							
						default:
							break;
						}
					}
				});

		//搜索
		TopSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening search swaps headers and selects tab seven. Checking pagerseven fires
				// onCheckedChanged, which falls to default and leaves the header state set here
				// untouched.
				tabtop.setVisibility(View.GONE);
				top.setVisibility(View.VISIBLE);
				tabHost.setCurrentTabByTag("页面七");
				pagerseven.setChecked(true);
				popBtn.setVisibility(View.GONE);
				rightClick.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onStart() {
		// A new receiver is created on every onStart and removed in onStop. An "extrasAction"
		// broadcast carrying linkUrl opens PusgActivity with it; without linkUrl nothing happens.
		receiverJpush = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String linkUrl = intent.getStringExtra("linkUrl");
				Log.e("url", "---ACTION_NOTIFICATION_--" + linkUrl);
				if (linkUrl != null) {
					Intent intent2 = new Intent(MainActivity.this, PusgActivity.class);
					intent2.putExtra("pushUrl", linkUrl);
					startActivity(intent2);
				}

			}
		};
		IntentFilter filter = new IntentFilter("extrasAction");
		// Manifest resolves to the class of this package, not android.Manifest. Because the
		// permission is passed to registerReceiver, only broadcasters holding it reach this
		// receiver.
		registerReceiver(receiverJpush, filter,
				Manifest.permission.JPUSH_MESSAGE, null);
		super.onStart();
	}
	@Override
	protected void onResume() {
		isForeground = true;
		JPushInterface.onResume(this);

		DCChannelAgent.onResume(this);
		
		//接收点击的url并打开详情页
			midReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					String currentUrl = intent.getStringExtra("currentUrl");
					String lastTitle = intent.getStringExtra("lastTitle");
					Log.e("url", "-main=-aa--" + currentUrl+lastTitle);
					if (currentUrl != null && lastTitle != null) {
						Intent jumpIntent = new Intent(MainActivity.this, 
								DetailActivity.class);
						jumpIntent.putExtra("currentUrl", currentUrl);
						jumpIntent.putExtra("lastTitle", lastTitle);
						startActivity(jumpIntent);
						overridePendingTransition(R.anim.enter_animation, R.anim.exit_animation);
					}
				}
				
			};
			//注册Receiver
			IntentFilter midFilter = new IntentFilter("clickedUrl");
			registerReceiver(midReceiver, midFilter,
					Manifest.permission.JPUSH_MESSAGE, null);
			
			// Same handling for "clickedUrl4", but it opens DetailActivity2.
			midReceiver4 = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					String currentUrl = intent.getStringExtra("currentUrl");
					String lastTitle = intent.getStringExtra("lastTitle");
					Log.e("url", "-main=-aa--" + currentUrl+lastTitle);
					if (currentUrl != null && lastTitle != null) {
						Intent jumpIntent = new Intent(MainActivity.this, 
								DetailActivity2.class);
						jumpIntent.putExtra("currentUrl", currentUrl);
						jumpIntent.putExtra("lastTitle", lastTitle);
						startActivity(jumpIntent);
						overridePendingTransition(R.anim.enter_animation, R.anim.exit_animation);
					}
				
				}
				
			};
			//注册Receiver
			IntentFilter midFilter4 = new IntentFilter("clickedUrl4");
			registerReceiver(midReceiver4, midFilter4,
					Manifest.permission.JPUSH_MESSAGE, null);


		super.onResume();};

	@Override
	protected void onPause() {
		isForeground = false;
		JPushInterface.onPause(this);

		DCChannelAgent.onPause(this);
		// These must stay paired with the registrations in onResume; unregistering a receiver that
		// isn't registered throws IllegalArgumentException.
		unregisterReceiver(midReceiver);
		unregisterReceiver(midReceiver4);
		super.onPause();};
		@Override
		protected void onStop() {

			// Pairs with the registration in onStart, for the same reason.
			unregisterReceiver(receiverJpush);
			super.onStop();
		};
		@Override
		protected void onRestart() {
			super.onRestart();
		};
		@Override
		protected void onDestroy() {
			// 页面已销毁时不再弹出升级提示
			upgradeTask.cancel(false);
			super.onDestroy();
		};

	
		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			// Only the back key-up is handled here; back key-down still goes to super, but because
			// the key-up is consumed, the default back action never runs.
			boolean ret = true;
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
				// Each back press steps one page back in the header WebView's history; only when
				// there is none left does the exit confirmation appear.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
					web.goBack();
				} else {
					AlertDialog dialog = new AlertDialog.Builder(this)
							.setTitle("退出").setMessage("确认退出?")// 设置显示的内容
							.setPositiveButton("确定",// 添加按钮
									new DialogInterface.OnClickListener() {// 设置按钮的响应事件
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											MyApplication.getInstance().exit();
										}
									})
							.setNegativeButton("取消", // 添加取消按钮
									null).create();
					dialog.show();
				}
			} else {
				ret = super.dispatchKeyEvent(event);
			}
			return ret;
		}

	/**
	 * Returns the installed versionCode, or 0 if the package lookup fails, for comparison against
	 * the server's version.
	 */
	public static int getVersionCode(Context context) {
		int VersionCode = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			VersionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return VersionCode;
	}
	BroadcastReceiver receiverJpush;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the one onOptionsItemSelected matches to exit the app.
		menu.add(Menu.NONE, 0, Menu.NONE, "退出");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			MyApplication.getInstance().exit();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Fetches params[0] with Jsoup off the UI thread and yields the page's title, or null on an
	 * IOException. The base onPostExecute stores it in result; the game-picker popup overrides
	 * that to show it instead.
	 */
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

	/**
	 * GETs the upgrade URL and yields the body only on HTTP 200; any other status or a thrown
	 * exception yields an empty string.
	 */
	public class UpgradeTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {

			HttpGet httpRequest = new HttpGet(params[0]);
			String strResult = "";
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					strResult = EntityUtils.toString(httpResponse.getEntity());
				}
				// Releases the client's connections after the body has been read.
				httpClient.getConnectionManager().shutdown();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return strResult;
		}

		@Override
		protected void onPostExecute(String strResult) {
			resultUp = strResult;
			try {
				// The JSON is expected to hold "version" (int), "forceUpdate" (boolean) and
				// "appdownurl" (string). An empty body makes the constructor throw, which is
				// caught below, leaving the defaults.
				JSONObject jsonObjup = new JSONObject(resultUp);
				version = jsonObjup.getInt("version");
				forceUpdate = jsonObjup.getBoolean("forceUpdate");
				downurl = jsonObjup.getString("appdownurl");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A dialog appears only when the server version is strictly newer, e.g. server 12
			// against installed 10; equal versions show nothing.
			if (version > getVersionCode(MainActivity.this)) {
				// The forced dialog cannot be cancelled, and its only button opens the download
				// and then exits. The optional dialog adds a cancel button and keeps the app
				// running.
				if (forceUpdate) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					AlertDialog dialog = builder
							.setTitle(getResources().getString(R.string.notice_text))
							.setMessage(getResources().getString(R.string.notice_mseeage))
							.setCancelable(false)
							.setPositiveButton(
									getResources().getString(R.string.sure),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											// ACTION_VIEW hands the download address to whichever
											// app handles that URI, and this activity keeps
											// running underneath.
											Uri uri = Uri.parse(downurl);
											Intent it = new Intent(
													Intent.ACTION_VIEW, uri);
											startActivity(it);
											MyApplication.getInstance().exit();
										}
									}).create();
					dialog.show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					AlertDialog dialog = builder
							.setTitle(getResources().getString(R.string.notice_text))
							.setMessage(getResources().getString(R.string.notice_mseeage))
							.setPositiveButton(
									getResources().getString(R.string.sure),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											Uri uri = Uri.parse(downurl);
											Intent it = new Intent(
													Intent.ACTION_VIEW, uri);
											startActivity(it);
										}
									})
							.setNegativeButton(
									getResources().getString(R.string.cancel), null)
							.create();
					dialog.show();
				}

			}
		}
	}
}
