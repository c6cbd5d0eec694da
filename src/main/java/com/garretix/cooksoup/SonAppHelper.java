/*
 * Reads this app's package info and shows a progress dialog over an activity.
 */
package com.garretix.cooksoup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SonAppHelper {

	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, an empty PackageInfo is returned, so its fields hold
			// defaults such as a null versionName.
			return new PackageInfo();
		}
	}

	/**
	 * 显示加载提示框
	 */
	public static AlertDialog NewShoeLoading(Activity act, String msg) {
		// ProgressDialog extends AlertDialog, so the shown dialog is returned as that type for the
		// caller to dismiss.
		return ProgressDialog.show(act, null, msg);
	}
}
