/*
 * Home page with the title bar only: the app name is the title and the search control opens
 * SearchActivity.
 */
package com.garretix.cooksoup.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garretix.cooksoup.R;
import com.garretix.cooksoup.ui.BaseActivity;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_bar);
		findViewById(R.id.frame_back).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title)).setText(R.string.app_name);
		findViewById(R.id.frame_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only frame_search is given this listener, so any click here means search.
		startActivity(new Intent(this, SearchActivity.class));
	}
}
