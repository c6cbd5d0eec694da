/*
 * Tracks open activities in one shared list so they can all be finished at once. BaseActivity adds
 * itself on create and removes itself on destroy; AppExit finishes each tracked activity and
 * empties the list.
 */
package com.garretix.cooksoup;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity，退出应用时全部关闭
 */
public class SonAppManager {
	private static final SonAppManager instance = new SonAppManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static SonAppManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void AppExit(Context context) {
		// Loops over a copy so the list can change while activities finish without breaking the
		// loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
