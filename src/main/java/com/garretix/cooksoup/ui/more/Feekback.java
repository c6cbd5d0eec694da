/*
 * Sends the text from a feedback box to the feedback endpoint and closes the page on success. The
 * back and send buttons share onClick, which dispatches on the view id.
 */
package com.garretix.cooksoup.ui.more;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import aplug.basic.InternetCallback;
import aplug.basic.ReqInternet;

import com.garretix.cooksoup.AppCommon;
import com.garretix.cooksoup.R;
import com.garretix.cooksoup.net.StringManager;
import com.garretix.cooksoup.ui.BaseActivity;

import java.util.LinkedHashMap;

/**
 * 意见反馈
 */
public class Feekback extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feekback);
		((TextView) findViewById(R.id.title)).setText("意见反馈");
		findViewById(R.id.frame_linear).setVisibility(View.GONE);
		findViewById(R.id.frame_back).setOnClickListener(this);
		findViewById(R.id.feekback_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frame_back:
			finish();
			break;
		case R.id.feekback_send:
			String content = ((EditText) findViewById(R.id.feekback_text)).getText().toString().trim();
			// Whitespace-only input counts as empty after trim, so no request is sent.
			if (content.length() == 0) {
				AppCommon.showToast(this, "请输入反馈内容");
				break;
			}
			// The content goes as the only field of the POST body.
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("content", content);
			ReqInternet.in().doPost(StringManager.api_feedback, map, new InternetCallback(this) {
				@Override
				public void loaded(int flag, String url, Object returnObj) {
					if (flag >= 50) {
						AppCommon.showToast(Feekback.this, "感谢您的反馈");
						// Finishes only on success; on failure the text stays so the user can send
						// again.
						finish();
					} else {
						AppCommon.showToast(Feekback.this, "发送失败，请稍后再试");
					}
				}
			});
			break;
		}
	}
}
