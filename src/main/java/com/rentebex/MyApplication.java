/*
 * At process start, after the base application's own setup, runs the update check and then looks
 * up an installed launcher package by name, printing and swallowing the error when that package is
 * absent.
 */
package com.rentebex;

import android.content.pm.PackageInfo;

import com.rentebex.utils.AppUpdateChecker;
import com.rentebex.utils.base.App;

public class MyApplication extends App {

	@Override
	public void onCreate() {
		super.onCreate();
		getApplicationContext();
		AppUpdateChecker.checkForUpdate(this);
		checkLauncherVersion();
	}

	public void checkLauncherVersion() {
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo("com.huawei.android.launcher", 0);
			int versionCode = packageInfo.versionCode; //注意这个，这个就获取到了它的版本号
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
