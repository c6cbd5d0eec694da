/*
 * Small helpers: screen metrics through ToolsDevice, and a dimension resource converted to whole
 * pixels.
 */
package com.garretix.cooksoup.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class Tools {

	public static DisplayMetrics getWindowPx(Activity activity) {
		return ToolsDevice.getWindowPx(activity);
	}

	//dimen资源对应的像素值
	public static int getDimen(Context context, int id) {
		return context.getResources().getDimensionPixelSize(id);
	}
}
