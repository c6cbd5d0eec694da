/*
 * Holds a context and registers it for Tencent XG push when initPush is called.
 */
package com.garretix.cooksoup.moudle.xgpush;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;

public class XGPushServer {
	private Context context;

	public XGPushServer(Context context) {
		this.context = context;
	}

	//注册推送
	public void initPush() {
		XGPushManager.registerPush(context);
	}
}
