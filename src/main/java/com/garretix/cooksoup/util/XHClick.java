/*
 * Sends Umeng analytics events, and reports how many seconds have passed since the start time
 * stored in "appInfo". mapStat sends content as the event value.
 */
package com.garretix.cooksoup.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计点击事件
 */
public class XHClick {

	public static void mapStat(Context context, String eventId, String content, String packageName) {
		MobclickAgent.onEvent(context, eventId, content);
	}

	public static void onEvent(Context context, String eventId, String value) {
		MobclickAgent.onEvent(context, eventId, value);
	}

	//统计本次启动到现在的秒数
	public static void sendLiveTime(Context context) {
		String startTime = FileManager.loadShared(context, "appInfo", "startTime");
		// Nothing is sent when no start time has been stored.
		if (startTime.length() > 0) {
			// Whole seconds: a start of 1000000 ms and a current time of 1090500 ms give 90500 /
			// 1000 = 90.
			onEvent(context, "liveTime", (System.currentTimeMillis() - Long.parseLong(startTime)) / 1000 + "");
		}
	}
}
