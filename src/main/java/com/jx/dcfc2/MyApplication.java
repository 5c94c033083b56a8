/*
 * Holds process-wide settings and a registry of open screens. onCreate publishes the singleton and
 * starts the xUtils and Baidu map libraries. Screens register through addActivity, and exit
 * finishes every registered screen on the main thread.
 */
package com.jx.dcfc2;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class MyApplication extends Application {
	// 服务器地址,以 / 结尾
	public static String url = System.getProperty("dcfc2.url", "http://127.0.0.1:8080/");
	// Real_time1 订阅用的 redis 地址
	public static String redisHost = System.getProperty("dcfc2.redis", "127.0.0.1");

	/**
	 * Stays null until onCreate has run, so getInstance returns null if it is called before the
	 * application is created.
	 */
	private static MyApplication instance;
	// 打开过的界面,退出时一起关闭
	private List<Activity> activityList = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		x.Ext.init(this);
		SDKInitializer.initialize(getApplicationContext());
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 退出:关闭所有界面(可能在定时器线程里调用,所以交给主线程做)
	public void exit() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Activity activity : activityList) {
					activity.finish();
				}
				// Clearing runs after the loop, on the same main thread, so the list is not
				// changed while it is being iterated.
				activityList.clear();
			}
		});
	}
}
