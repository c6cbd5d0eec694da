/*
 * A FrameLayout that shows one of several child activities at a time. setup must be called with a
 * LocalActivityManager before setContentTab; addContent registers tag and intent pairs whose order
 * sets their indexes, and setContentTab starts that entry through the manager and shows its
 * window's decor view in place of the previous one.
 */
package com.garretix.cooksoup.widget;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用LocalActivityManager运行各子页面，显示当前子页面的窗口
 */
public class TabHostView extends FrameLayout {
	private LocalActivityManager mLocalActivityManager;
	private List<String> tags = new ArrayList<String>();
	private List<Intent> intents = new ArrayList<Intent>();
	/**
	 * -1 until the first setContentTab.
	 */
	private int currentTab = -1;

	public TabHostView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(LocalActivityManager localActivityManager) {
		mLocalActivityManager = localActivityManager;
	}

	public void addContent(String tag, Intent intent) {
		tags.add(tag);
		intents.add(intent);
	}

	public void setContentTab(int index) {
		// Removes the previous tab's view so only one decor view is attached.
		removeAllViews();
		addView(mLocalActivityManager.startActivity(tags.get(index), intents.get(index)).getDecorView());
		currentTab = index;
	}

	public int getCurrentTab() {
		return currentTab;
	}
}
