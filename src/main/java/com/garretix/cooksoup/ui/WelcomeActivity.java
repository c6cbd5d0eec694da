/*
 * Splash screen: it saves app data and the start time, starts push and online config, and one
 * second later shows a splash ad in ad_layout. Whichever comes first among ad dismissal, failure
 * or click, a back press, or the 6000 ms fallback calls loadIndex. That method starts
 * FrameActivity with this intent's extras, then opens any URL the launching intent carries, and
 * finishes after 200 ms. isLoaded keeps the timer, dismissal and back paths from launching a
 * second time.
 */
package com.garretix.cooksoup.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.umeng.analytics.MobclickAgent;
import com.garretix.cooksoup.AppCommon;
import com.garretix.cooksoup.R;
import com.garretix.cooksoup.moudle.xgpush.XGPushServer;
import com.garretix.cooksoup.util.FileManager;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends BaseActivity {

	/**
	 * Set true by the first loadIndex call.
	 */
	private boolean isLoaded = false;

	/**
	 * Welcome info whose "url" entry is used only in ONCLICK_MODE.
	 */
	private Map<String, String> map;

	//默认模式
	public static final int DEFAULT_MODE = 0;

	//点击跟进模式
	public static final int ONCLICK_MODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xh_welcome);

		map = AppCommon.getWelcomeInfo();

		XGPushServer server = new XGPushServer(this);
		server.initPush();
		MobclickAgent.updateOnlineConfig(this);
		init();

		// Fallback so the main screen opens even if the ad never reports back.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (!isLoaded) {
					loadIndex(DEFAULT_MODE);
				}
			}
		}, 6000);
	}

	private void init(){
		adLayout = (RelativeLayout) findViewById(R.id.ad_layout);

		//保存应用数据
		AppCommon.saveAppData();
		Map<String, String> map = new HashMap<String, String>();
		FileManager.saveShared(this, "appInfo", map);
		map = new HashMap<String, String>();
		// Stored as a string of epoch milliseconds.
		map.put("startTime", System.currentTimeMillis() + "");
		FileManager.saveShared(this, "appInfo", map);

		// The ad is created one second after init.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				createAD();
			}
		}, 1000);

		findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);
	}

	public RelativeLayout adLayout;

	//创建广告
	private void createAD(){
		SplashAdListener listener = new SplashAdListener() {
			@Override
			public void onAdDismissed() {
				if (!isLoaded) {
					loadIndex(DEFAULT_MODE);
				}
			}

			@Override
			public void onAdFailed(String reason) {
				loadIndex(DEFAULT_MODE);
			}

			@Override
			public void onAdPresent() {
				adLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
			}

			@Override
			public void onAdClick() {
				loadIndex(DEFAULT_MODE);
			}
		};
		new SplashAd(this, adLayout, listener, "YOUR_AD_PLACE_ID");
	}

	private void loadIndex(final int mode) {
		isLoaded = true;

		Intent i = new Intent(this, FrameActivity.class);
		if (getIntent() != null) {
			// Copies the launching intent's extras to FrameActivity.
			i.putExtras(getIntent());
		}
		startActivity(i);
		switch(mode){
		case DEFAULT_MODE:
			// The URL opens 100 ms after FrameActivity is started, and this screen finishes at 200
			// ms, after both.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					openFromOther();
				}
			}, 100);
			break;
		case ONCLICK_MODE:
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// A URL of 5 characters or fewer is treated as absent and falls back to
					// openFromOther.
					if(map != null && map.get("url") != null && map.get("url").length() > 5){
						AppCommon.openUrl(WelcomeActivity.this, map.get("url"), true);
					}else{
						openFromOther();
					}
				}
			}, 100);
			break;
		default:
			break;
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 200);
	}

	@Override
	public void onBackPressed() {
		// Once loading has started, further back presses are ignored.
		if (!isLoaded) {
			loadIndex(DEFAULT_MODE);
		}
	}

	private void openFromOther() {
		// Extras take priority: only a "from" extra opens the "url" extra, and when extras exist
		// without "from", the data URI is not checked.
		if (getIntent().getExtras() != null) {
			Bundle b = getIntent().getExtras();
			if (b.getString("from") != null) {
				AppCommon.openUrl(WelcomeActivity.this, b.getString("url"), true);
			}
		} else if (getIntent().getData() != null) {

			String url = getIntent().getData().toString();
			AppCommon.openUrl(WelcomeActivity.this, url, true);
		}
	}

}
