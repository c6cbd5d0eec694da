// Stand-in for the analytics SDK: events go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void updateOnlineConfig(Context c) {
	}

	public static void onEvent(Context c, String eventId, String value) {
		Log.i("MobclickAgent", eventId + ": " + value);
	}
}
