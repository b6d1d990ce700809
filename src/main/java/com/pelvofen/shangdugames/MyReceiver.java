package com.pelvofen.shangdugames;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 接收推送通知的点击，把通知附带的链接广播给页面
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
		if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()) || extras == null) {
			return;
		}
		try {
			String linkUrl = new JSONObject(extras).getString("linkUrl");
			Intent linkIntent = new Intent("extrasAction");
			linkIntent.putExtra("linkUrl", linkUrl);
			context.sendBroadcast(linkIntent);
		} catch (JSONException e) {
			// 通知没有附带链接
			e.printStackTrace();
		}
	}
}
