/*
 * Reports whether this app's process is running but not in the foreground, by scanning the running
 * process list for an entry named after the package.
 */
package com.jx.dcfc2.attendant.tools;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

/**
 * 判断程序是否在后台运行
 */
public class IsBackground {
	public static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// When no list is available, the app counts as not in the background.
		if (appProcesses == null) {
			return false;
		}
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				// Any importance other than foreground, such as visible or service, counts as
				// background.
				return appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}
}
