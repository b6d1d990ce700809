package com.pelvofen.shangdugames;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * @function 应用入口，保存打开的页面以便一起退出
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	private final List<Activity> activityList = new LinkedList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	// 添加页面
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 关闭所有页面
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
