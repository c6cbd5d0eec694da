// Stand-in for the ad SDK's splash ad: reports that no ad came.
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
	public SplashAd(Context c, ViewGroup parent, SplashAdListener l, String placeId) {
		if (l != null) l.onAdFailed("no ad");
	}
}
