// Stand-in for the ad SDK's interstitial ad: a plain dialog saying "广告" with a close button.
package com.baidu.mobads;

import android.app.Activity;
import android.app.AlertDialog;

public class InterstitialAd {
	private InterstitialAdListener listener;
	private boolean ready;

	public InterstitialAd(Activity a, String placeId) {
	}

	public void setListener(InterstitialAdListener l) {
		listener = l;
	}

	public void loadAd() {
		ready = true;
		if (listener != null) listener.onAdReady();
	}

	public boolean isAdReady() {
		return ready;
	}

	public void showAd(Activity a) {
		ready = false;
		new AlertDialog.Builder(a).setMessage("广告")
				.setPositiveButton("关闭", (d, w) -> { if (listener != null) listener.onAdDismissed(); })
				.show();
		if (listener != null) listener.onAdPresent();
	}
}
