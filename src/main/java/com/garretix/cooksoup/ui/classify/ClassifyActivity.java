/*
 * Builds a three-column grid of category names from the classify string array and opens
 * SearchActivity with the tapped name as "like_data". Each name becomes a one-entry map for
 * AdapterSimple, and SetDataView turns the adapter's items into table rows and wires the click.
 */
package com.garretix.cooksoup.ui.classify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garretix.cooksoup.R;
import com.garretix.cooksoup.adapter.AdapterSimple;
import com.garretix.cooksoup.ui.BaseActivity;
import com.garretix.cooksoup.ui.home.SearchActivity;
import com.garretix.cooksoup.util.ToolsDevice;
import com.garretix.cooksoup.view.SetDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分类：点击分类搜索该分类的菜谱
 */
public class ClassifyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classify);
		findViewById(R.id.frame_back).setVisibility(View.GONE);
		findViewById(R.id.frame_linear).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title)).setText("分类");

		final ArrayList<Map<String, String>> classify = new ArrayList<Map<String, String>>();
		// One map per name, keyed "name", the only key the adapter binds.
		for (String name : getResources().getStringArray(R.array.classify)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", name);
			classify.add(map);
		}
		TableLayout table = (TableLayout) findViewById(R.id.classify_table);
		AdapterSimple adapter = new AdapterSimple(table, classify, R.layout.search_item_history,
				new String[]{"name"}, new int[]{R.id.item_search_history}, false);
		SetDataView.ClickFunc clickFunc = new SetDataView.ClickFunc() {
			@Override
			public void click(int index, View view) {
				Intent intent = new Intent(ClassifyActivity.this, SearchActivity.class);
				// index is the item position SetDataView passes, which follows the list order.
				intent.putExtra("like_data", classify.get(index).get("name"));
				startActivity(intent);
			}
		};
		// ids is null, so the whole item receives clickFunc; width -1 is MATCH_PARENT and each
		// cell gets weight 1. Height is a third of the screen width scaled by 100/250, with the
		// int division done first: for 1080 px, 1080 / 3 = 360, 360 * 100 = 36000, 36000 / 250 =
		// 144 px.
		SetDataView.view(table, 3, adapter, null, new SetDataView.ClickFunc[]{clickFunc}, -1,
				(int) (ToolsDevice.getWindowPx(this).widthPixels / 3 * 100 / 250f));
	}
}
