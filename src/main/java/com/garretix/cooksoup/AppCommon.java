/*
 * Shows toasts, opens URLs with a view intent, and fetches app data from the server to keep a
 * welcome map. saveAppData replaces the static welcomeInfo map only when its asynchronous GET
 * succeeds, so getWelcomeInfo returns an empty map until then and the new map afterwards.
 */
package com.garretix.cooksoup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import aplug.basic.InternetCallback;
import aplug.basic.ReqInternet;

import com.garretix.cooksoup.net.StringManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppCommon {
	//启动页信息，由saveAppData从应用数据中保存
	private static Map<String, String> welcomeInfo = new HashMap<String, String>();

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void openUrl(Context context, String url, boolean newTask) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			if (newTask) {
				// Needed when context is not an Activity, since starting an activity from another
				// kind of context requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			// Failures such as no app handling the URI are logged, not thrown.
			StringManager.reportError("打开链接失败:" + url, e);
		}
	}

	public static Map<String, String> getWelcomeInfo() {
		return welcomeInfo;
	}

	public static void saveAppData() {
		ReqInternet.in().doGet(StringManager.api_getAppData, new InternetCallback(null) {
			@Override
			public void loaded(int flag, String url, Object returnObj) {
				// A flag of 50 or more is treated as success; any other answer leaves welcomeInfo
				// unchanged.
				if (flag >= 50) {
					ArrayList<Map<String, String>> data = StringManager.getListMapByJson(returnObj);
					if (data.size() > 0) {
						// The first item's "welcome" value is itself parsed as JSON, and its first
						// entry becomes the welcome map.
						data = StringManager.getListMapByJson(data.get(0).get("welcome"));
						if (data.size() > 0) {
							welcomeInfo = data.get(0);
						}
					}
				}
			}
		});
	}
}
