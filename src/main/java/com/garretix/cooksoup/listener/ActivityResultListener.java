/*
 * Callback through which a hosting activity forwards an activity result to a child page, with the
 * usual request code, result code and data.
 */
package com.garretix.cooksoup.listener;

import android.content.Intent;

/**
 * 子页面接收FrameActivity转交的onActivityResult
 */
public interface ActivityResultListener {
	void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
