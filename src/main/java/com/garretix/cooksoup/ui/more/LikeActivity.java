/*
 * Reuses the FavoriteActivity list screen but fills it from the server's like list instead of
 * stored downloads.
 */
package com.garretix.cooksoup.ui.more;

import android.widget.TextView;

import aplug.basic.InternetCallback;
import aplug.basic.ReqInternet;

import com.garretix.cooksoup.AppCommon;
import com.garretix.cooksoup.R;
import com.garretix.cooksoup.net.StringManager;

/**
 * 猜你喜欢：服务器推荐的菜谱
 */
public class LikeActivity extends FavoriteActivity {

	@Override
	protected void loadDishs() {
		((TextView) findViewById(R.id.title)).setText("猜你喜欢");
		ReqInternet.in().doGet(StringManager.api_getLikeList, new InternetCallback(this) {
			@Override
			public void loaded(int flag, String url, Object returnObj) {
				if (flag >= 50) {
					// Called from the callback, so the list and empty text appear only after the
					// answer; on failure only a toast shows.
					showDishs(StringManager.getListMapByJson(returnObj), "暂无推荐的菜谱");
				} else {
					AppCommon.showToast(LikeActivity.this, "获取数据失败，请稍后再试");
				}
			}
		});
	}
}
