package com.pelvofen.shangdugames;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;

import com.pelvofen.utils.Constant;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts a small site on 127.0.0.1 that Constant's urls point at: /upgrade answers upgradeJson
 * with upgradeStatus, every other path a page titled "Title " + path. After slowSite(), each answer
 * waits until slow completes (at most 5 s).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	HttpServer server;
	String base;
	int upgradeStatus = 200;
	String upgradeJson = "{\"version\":1,\"forceUpdate\":false,\"appdownurl\":\"http://127.0.0.1/app.apk\"}";
	CompletableFuture<Void> slow;
	final AtomicInteger answered = new AtomicInteger();

	@Before
	public void startSite() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			if (slow != null) {
				slow.join();
			}
			String path = exchange.getRequestURI().getPath();
			boolean upgrade = path.equals("/upgrade");
			byte[] body = (upgrade ? upgradeJson
					: "<html><head><title>Title " + path + "</title></head><body></body></html>").getBytes(UTF_8);
			exchange.getResponseHeaders().set("Content-Type", upgrade ? "application/json" : "text/html; charset=utf-8");
			exchange.sendResponseHeaders(upgrade ? upgradeStatus : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			answered.incrementAndGet();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		Constant.UpgradeUrl = base + "/upgrade";
		Constant.Tab1Url = base + "/tab1";
		Constant.Tab2Url = base + "/tab2";
		Constant.Tab3Url = base + "/tab3";
		Constant.Tab4Url = base + "/tab4";
		Constant.Tab5Url = base + "/tab5";
		Constant.Tab6Url = base + "/tab6";
		Constant.Tab7Url = base + "/tab7";
		Constant.UserCenterUrl = base + "/usercenter";
	}

	@After
	public void stopSite() throws Exception {
		finishTasks();
		server.stop(0);
	}

	ActivityController<MainActivity> mainController;

	/** Starts the manifest's launcher activity, as Android does. */
	MainActivity startMain() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.pelvofen.shangdugames");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		mainController = Robolectric.buildActivity(MainActivity.class, launch).setup();
		return mainController.get();
	}

	static Activity tab(MainActivity main, String tag) {
		return main.getLocalActivityManager().getActivity(tag);
	}

	static WebView tabWeb(MainActivity main, String tag) {
		return (WebView) tab(main, tag).findViewById(R.id.content_view);
	}

	/** Runs what the main looper has queued, such as broadcasts. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void slowSite() {
		slow = new CompletableFuture<Void>().completeOnTimeout(null, 5, TimeUnit.SECONDS);
	}

	/** Waits for what the app fetches in the background (AsyncTask's serial executor), then runs its results. */
	static void finishTasks() throws Exception {
		FutureTask<Void> last = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		last.get();
		idle();
	}

	/** The next activity that the app started, after the queued broadcasts ran. */
	static Intent nextStarted() {
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String lastUrl(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}
}
