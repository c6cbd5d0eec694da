/*
 * Puts a banner ad with a close button into a given RelativeLayout, and schedules interstitial ads
 * that show only after a delay. The static mShowMap, keyed by ad place id, gates each
 * interstitial: it is set to false when loading starts and to true when the delay expires. So an
 * ad that loads early waits for the timer, and an ad that loads late is shown from onAdReady. The
 * banner listener only logs events.
 */
package com.garretix.cooksoup.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.garretix.cooksoup.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ADViewHelper {
	public static Map<String, Boolean> mShowMap = new HashMap<String, Boolean>();
	/**
	 * Sets the SDK key, creates a new AdView for adPlaceId spanning the parent's width, then adds
	 * a close view at the right edge.
	 */
	public static void setADView(final Context context, AdView adView, final RelativeLayout parent, String adPlaceId){
		String publisherId = "baidu";
		String baiduKey = "中 国 ";
		AdSettings.setKey(new String[] { publisherId, baiduKey });
		AdView adView2 = new AdView(context, adPlaceId);
		// 设置事件监听
		adView2.setListener(new AdViewListener() {

			@Override
			public void onAdSwitch() {
				Log.w("", "onAdSwitch");

			}

			@Override
			public void onAdShow(JSONObject info) {
				Log.w("", "onAdShow " + info.toString());

			}

			@Override
			public void onAdReady(AdView adView) {
				Log.w("", "onAdReady " + adView);

			}

			@Override
			public void onAdFailed(String reason) {
				Log.w("", "onAdFailed " + reason);

			}

			@Override
			public void onAdClick(JSONObject info) {
			}
		});

		/**
		 * 把Banner条添加到父布局中
		 */
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The banner is added before the close view, so the close view is drawn on top of it.
		parent.addView(adView2, rllp);
		
		View closeView = LayoutInflater.from(context).inflate(R.layout.ad_close_layout, null);
		closeView.findViewById(R.id.ad_close_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The close tap removes every child of the parent, not just the ad, and then hides
				// the parent.
				parent.removeAllViews();
				parent.setVisibility(View.GONE);
				
			}
		});
		
		RelativeLayout.LayoutParams rllp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		parent.addView(closeView, rllp2);
	}
	
	/**
	 * 创建插屏广告 
	 * @param delayMillis  延迟的时间,单位为 ms
	 */
	public static void createInterstitialAD(final Activity activity,final String adPlaceId, long delayMillis) {
		// Resetting to false stops a load that finishes before the delay from showing the ad
		// early.
		mShowMap.put(adPlaceId, false);

		final InterstitialAd interAd = new InterstitialAd(activity, adPlaceId);

		interAd.setListener(new InterstitialAdListener() {

			/**
			 * 广告载入成功时回调
			 */
			public void onAdReady() {

				if (mShowMap.get(adPlaceId)) {
					interAd.showAd(activity);
				}

			}

			public void onAdPresent() {
				// 捕获广告成功展现的事件

			}

			public void onAdFailed(String reason) {
				// 捕获广告载入失败的事件

			}

			public void onAdDismissed() {
				// 关闭插屏广告事件
			}

			@Override
			public void onAdClick(InterstitialAd ad) {
				
			}
		});

		// Loading starts at once so the ad can preload during the delay.
		interAd.loadAd();
		// The no-argument Handler binds to the calling thread's Looper, so this must run on a
		// thread that has one, such as the UI thread.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				// For example, with delayMillis 3000 and the ad ready at 1000 ms, onAdReady sees
				// false and does nothing, and the ad is shown here at 3000 ms. If it is not ready
				// yet, loadAd runs again and onAdReady then shows it because the flag is true.
				mShowMap.put(adPlaceId, true);
				// 延迟到期后，广告已就绪则显示，否则重新加载
				if (interAd.isAdReady()) {
					interAd.showAd(activity);
				} else {
					interAd.loadAd();
				}
			}
		}, delayMillis);

	}
}
