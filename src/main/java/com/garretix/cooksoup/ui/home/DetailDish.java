/*
 * Shows one recipe: the "name" extra becomes the title and the "code" extra selects the dish to
 * request, then ingredients, steps and image are filled from the first item of the answer.
 * Downloads are kept as a JSON array under "dishs" in the "download" preferences, which
 * FavoriteActivity reads back.
 */
package com.garretix.cooksoup.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aplug.basic.InternetCallback;
import aplug.basic.ReqInternet;

import com.garretix.cooksoup.AppCommon;
import com.garretix.cooksoup.R;
import com.garretix.cooksoup.adapter.AdapterSimple;
import com.garretix.cooksoup.net.StringManager;
import com.garretix.cooksoup.ui.BaseActivity;
import com.garretix.cooksoup.ui.FrameActivity;
import com.garretix.cooksoup.util.ADViewHelper;
import com.garretix.cooksoup.util.FileManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * 菜谱详情，传入code和name
 */
public class DetailDish extends BaseActivity implements View.OnClickListener {
	/**
	 * The loaded recipe map; null until the request succeeds.
	 */
	private Map<String, String> dish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_dish);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("name"));
		findViewById(R.id.frame_linear).setVisibility(View.GONE);
		findViewById(R.id.frame_back).setOnClickListener(this);

		//插屏广告每次运行只显示一次
		if (!FrameActivity.detailDishInterAdOnce) {
			// The flag is a static on FrameActivity, set before the ad is created, so later detail
			// pages in the same process skip the ad.
			FrameActivity.detailDishInterAdOnce = true;
			ADViewHelper.createInterstitialAD(this, "YOUR_AD_PLACE_ID", 3000L);
		}

		ReqInternet.in().doGet(StringManager.api_getDishInfo + getIntent().getStringExtra("code"), new InternetCallback(this) {
			@Override
			public void loaded(int flag, String url, Object returnObj) {
				if (flag >= 50) {
					// Only the first item of the response is used.
					dish = StringManager.getListMapByJson(returnObj).get(0);
					((TextView) findViewById(R.id.detail_burdens)).setText("用料：" + dish.get("burdens"));
					((TextView) findViewById(R.id.detail_steps)).setText(dish.get("steps"));
					// Set here rather than in onCreate, so a download click cannot come before
					// dish is filled.
					findViewById(R.id.detail_download).setOnClickListener(DetailDish.this);
					AdapterSimple.loadImage((ImageView) findViewById(R.id.detail_img), dish.get("img"));
				} else {
					AppCommon.showToast(DetailDish.this, "获取菜谱失败，请稍后再试");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frame_back:
			finish();
			break;
		case R.id.detail_download:
			//保存到我的下载，最新的在前
			JSONArray dishs = new JSONArray();
			// This dish goes first and stored entries with the same code are skipped, so a repeat
			// download moves to the front: stored [A, B] plus B gives [B, A].
			dishs.put(new JSONObject(dish));
			for (Map<String, String> map : StringManager.getListMapByJson(FileManager.loadShared(this, "download", "dishs"))) {
				if (!dish.get("code").equals(map.get("code"))) {
					dishs.put(new JSONObject(map));
				}
			}
			FileManager.saveShared(this, "download", "dishs", dishs.toString());
			AppCommon.showToast(this, "已下载，可在“我的下载”中查看");
			break;
		}
	}
}
