/*
 * Looks up this app's own PackageInfo and logs its version name and version code at error level; a
 * failed lookup only prints the stack trace.
 */
package com.jx.dcfc2.attendant.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 读取本程序的版本
 */
public class ApkVersionTools {
	public static void checkVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			Log.e("checkVersion", "versionName:" + packageInfo.versionName + " versionCode:" + packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
