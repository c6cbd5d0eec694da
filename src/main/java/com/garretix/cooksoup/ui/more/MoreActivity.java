/*
 * Builds the "more" screen: it hides the shared frame controls, sets the title and a version
 * label, and sends every row's tap through onClick. At creation it fetches app data in the
 * background and keeps two strings taken from a nested JSON path. setLikeData later reads those
 * strings to choose between SearchActivity and LikeActivity. The other taps open screens, the
 * store page or a web page, or run the update check or cache clearing. Each tap except the version
 * check also records a statistics event.
 */
package com.garretix.cooksoup.ui.more;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import aplug.basic.InternetCallback;
import aplug.basic.ReqInternet;

import com.garretix.cooksoup.AppCommon;
import com.garretix.cooksoup.R;
import com.garretix.cooksoup.SonAppContext;
import com.garretix.cooksoup.SonAppHelper;
import com.garretix.cooksoup.net.StringManager;
import com.garretix.cooksoup.ui.BaseActivity;
import com.garretix.cooksoup.ui.home.SearchActivity;
import com.garretix.cooksoup.util.FileManager;
import com.garretix.cooksoup.util.VersionOp;
import com.garretix.cooksoup.util.XHClick;

import java.util.ArrayList;
import java.util.Map;

/**
 * 更多界面
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Page id passed to XHClick.mapStat for every tap statistic recorded on this screen.
	 */
	public static final String STATISTCS_ID = "zi_more";

	/**
	 * Set only by setRequest's callback; while null, setLikeData opens LikeActivity.
	 */
	private String like_data = null;
	private String flag_data = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		
		findViewById(R.id.frame_back).setVisibility(View.GONE);
		findViewById(R.id.frame_search).setVisibility(View.GONE);
		findViewById(R.id.frame_linear).setVisibility(View.GONE);
		
		TextView titleText = ((TextView) findViewById(R.id.title));
		titleText.setText(getResources().getString(R.string.frame_3_textview));
		
		findViewById(R.id.more_download).setOnClickListener(this);
		findViewById(R.id.more_clear).setOnClickListener(this);
		findViewById(R.id.more_feekback).setOnClickListener(this);
		findViewById(R.id.more_hot).setOnClickListener(this);
		findViewById(R.id.more_like).setOnClickListener(this);
		TextView version = ((TextView) findViewById(R.id.version));
		version.setText(getResources().getString(R.string.more_version) + SonAppHelper.getPackageInfo(this).versionName);
		findViewById(R.id.version).setOnClickListener(this);
		findViewById(R.id.open).setOnClickListener(this);

		TextView tex = ((TextView) findViewById(R.id.open));
		tex.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		// The request runs after the listeners are wired, so a tap on more_like before the
		// response arrives sees null fields.
		setRequest();
	}
	
	private void setRequest() {
		String url = StringManager.api_getAppData;
		ReqInternet.in().doGet(url, new InternetCallback(this) {
			@Override
			public void loaded(int flag, String url, Object returnObj) {
				// Only flags of 50 or more count as a loaded response; lower flags leave both
				// fields unchanged.
				if (flag >= 50) {
					
					ArrayList<Map<String, String>> lists = StringManager.getListMapByJson(returnObj);
					if(lists.size() > 0){
						// The path runs through the first element's "surpriseShow" list and takes
						// its second entry, which is why the check is size > 1.
						ArrayList<Map<String, String>> list_one = StringManager.getListMapByJson(lists.get(0).get("surpriseShow"));
						if(list_one.size() > 1){
							// The first entry of the "and" list supplies soContent and flag; any
							// level that is too short stops the walk and leaves the fields as they
							// were.
							ArrayList<Map<String, String>> list_two = StringManager.getListMapByJson(list_one.get(1).get("and"));
							if(list_two.size() > 0){
								like_data = list_two.get(0).get("soContent");
								flag_data = list_two.get(0).get("flag");
							}
						}
					}
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_download:
			startActivity(new Intent(this, FavoriteActivity.class));
			XHClick.mapStat(this, STATISTCS_ID, "我的下载", SonAppContext.packageName);
			break;
		case R.id.more_clear:
			// The toast is shown before clearData posts the deletion, so the message appears
			// before the files are removed.
			Toast.makeText(this, "缓存已清理", Toast.LENGTH_SHORT).show();
			XHClick.mapStat(this, STATISTCS_ID, "清理缓存", SonAppContext.packageName);
			clearData();
			break;
		case R.id.more_feekback:
			startActivity(new Intent(this, Feekback.class));
			XHClick.mapStat(this, STATISTCS_ID, "意见反馈", SonAppContext.packageName);
			break;
		case R.id.more_hot:
			XHClick.mapStat(this, STATISTCS_ID, "给个鼓励", SonAppContext.packageName);
			setMoreHot();
			break;
		case R.id.more_like:
			XHClick.mapStat(this, STATISTCS_ID, "猜你喜欢", SonAppContext.packageName);
			setLikeData();
			break;
		case R.id.version:
			// Both dialog callbacks are empty, so this screen does nothing extra when the update
			// dialog shows or hides.
			VersionOp.toUpdate(this, true, new VersionOp.VersionUpdateDialog() {
				@Override
				public void unShowDialog() {
				}
				@Override
				public void showDialog() {
				}
			});
			break;
		case R.id.open:
			setGarretix();
			XHClick.mapStat(this, STATISTCS_ID, "by香哈网", SonAppContext.packageName);
			break;
		default:
			break;
		}
	}

	private void clearData() {
		// A Handler created on the UI thread posts to that thread's queue, so the deletion runs
		// after onClick returns, still on the UI thread.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				FileManager.delSDFile("cache", 2);
				FileManager.delSDFile("temp", 20);
			}
		});
	}
	/**
	 * 打开应用市场详情页
	**/
	private void setMoreHot() {
		Intent intent;
		String str = "market://details?id=com.garretix.cooksoup";
		intent = new Intent(Intent.ACTION_VIEW);
		// If no installed app handles the market URI, startActivity throws
		// ActivityNotFoundException; the empty catch makes the tap do nothing.
		try {
			intent.setData(Uri.parse(str));
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	private void setGarretix(){
		String url = "http://m.cooksite.example";
		AppCommon.openUrl(this, url, true);
	}
	
	//猜你喜欢接口
	private void setLikeData() {
		Intent intent = new Intent();
		// For example, flag_data "1" with non-empty like_data opens SearchActivity with a
		// "like_data" extra, while "2" or an empty value opens LikeActivity.
		if(TextUtils.isEmpty(like_data) || TextUtils.isEmpty(flag_data)){
			intent.setClass(this, LikeActivity.class);
		}else{
			int flag = Integer.parseInt(flag_data);
			if(1 == flag){
				intent.setClass(this, SearchActivity.class);
				intent.putExtra("like_data", like_data);
			}else{
				intent.setClass(this, LikeActivity.class);
			}
		}
		startActivity(intent);
	}
	
	/**
	 * Reads UMENG_CHANNEL from the manifest meta-data, turning an Integer into its decimal text
	 * and any other value into its toString. Any exception, such as absent meta-data or a missing
	 * key, leaves the result "0".
	 */
	private String getChandle() {
		String scod = "0";
		try {
			PackageManager pm = getPackageManager();
			ApplicationInfo appi = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Object channel = appi.metaData.get("UMENG_CHANNEL");
			if (channel instanceof Integer) {
				int i = (Integer) channel;
				scod = String.valueOf(i);
			} else {
				scod = channel.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return scod;
	}
}
