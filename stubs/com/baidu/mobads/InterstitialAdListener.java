// Stand-in for the ad SDK's interstitial listener.
package com.baidu.mobads;

public interface InterstitialAdListener {
	void onAdReady();
	void onAdPresent();
	void onAdFailed(String reason);
	void onAdDismissed();
	void onAdClick(InterstitialAd ad);
}
