/*
 * Returns the display metrics of a context's resources, which hold the screen width and height in
 * pixels.
 */
package com.garretix.cooksoup.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ToolsDevice {

	//屏幕的宽高像素
	public static DisplayMetrics getWindowPx(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
