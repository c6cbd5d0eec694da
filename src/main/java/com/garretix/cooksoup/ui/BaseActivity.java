/*
 * Base for the app's activities: it registers each instance with SonAppManager for its whole life,
 * so AppExit can finish it, and shows one centered spinner in a given RelativeLayout.
 */
package com.garretix.cooksoup.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garretix.cooksoup.SonAppManager;

public class BaseActivity extends Activity {
	private ProgressBar loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here and removing in onDestroy keeps the manager's list to live activities.
		SonAppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		SonAppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 在layout中间显示加载提示
	 */
	public void setDialog(RelativeLayout layout) {
		// Clears any spinner this activity holds first, so repeated calls leave only one.
		removeDialog(layout);
		loading = new ProgressBar(this);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT with a wrap-content size places the spinner in the middle of the
		// layout.
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(loading, rllp);
	}

	public void removeDialog(RelativeLayout layout) {
		layout.removeView(loading);
		loading = null;
	}
}
