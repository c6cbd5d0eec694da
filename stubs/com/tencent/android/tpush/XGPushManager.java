// Stand-in for the push SDK: only logs the registration.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushManager {
	public static void registerPush(Context c) {
		Log.i("XGPushManager", "registerPush");
	}
}
