/*
 * Adds nothing to AdapterSimple: every constructor argument is passed straight through, so search
 * history rows get the same hide and image rules.
 */
package com.garretix.cooksoup.adapter;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * 搜索历史的适配器
 */
public class AdapterSearchHistory extends AdapterSimple {

	public AdapterSearchHistory(View parent, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, boolean keepTextMain) {
		super(parent, data, resource, from, to, keepTextMain);
	}
}
