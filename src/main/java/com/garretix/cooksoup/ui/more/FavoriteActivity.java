/*
 * Lists the recipes saved by DetailDish in the "download" preferences and opens DetailDish for a
 * tapped row. loadDishs chooses the source and showDishs binds a list, so a subclass such as
 * LikeActivity replaces only loadDishs.
 */
package com.garretix.cooksoup.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garretix.cooksoup.R;
import com.garretix.cooksoup.adapter.AdapterSimple;
import com.garretix.cooksoup.net.StringManager;
import com.garretix.cooksoup.ui.BaseActivity;
import com.garretix.cooksoup.ui.home.DetailDish;
import com.garretix.cooksoup.util.FileManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 我的下载
 */
public class FavoriteActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Starts empty so onItemClick has a list before the first showDishs.
	 */
	private ArrayList<Map<String, String>> dishs = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dish_list);
		findViewById(R.id.frame_linear).setVisibility(View.GONE);
		findViewById(R.id.frame_back).setOnClickListener(this);
		// Runs after setContentView, so an override of loadDishs can find the title and list
		// views.
		loadDishs();
	}

	protected void loadDishs() {
		((TextView) findViewById(R.id.title)).setText("我的下载");
		// The stored list is read on each create, so a dish downloaded meanwhile shows the next
		// time the page opens.
		showDishs(StringManager.getListMapByJson(FileManager.loadShared(this, "download", "dishs")), "还没有下载的菜谱");
	}

	protected void showDishs(ArrayList<Map<String, String>> list, String emptyText) {
		// Kept in the field so onItemClick positions index the same list the adapter shows.
		dishs = list;
		ListView listView = (ListView) findViewById(R.id.dish_list);
		// The "img" value goes through AdapterSimple's image rule, which loads http URLs.
		listView.setAdapter(new AdapterSimple(listView, dishs, R.layout.a_dish_item_list, new String[]{"img", "name", "burdens"},
				new int[]{R.id.itemImg1, R.id.tv_itemDishName, R.id.tv_itemBurden}, false));
		listView.setOnItemClickListener(this);
		TextView empty = (TextView) findViewById(R.id.dish_list_empty);
		empty.setText(emptyText);
		// The empty text shows only for a list of zero items.
		empty.setVisibility(dishs.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, DetailDish.class);
		// Code and name are the two extras DetailDish reads.
		intent.putExtra("code", dishs.get(position).get("code"));
		intent.putExtra("name", dishs.get(position).get("name"));
		startActivity(intent);
	}
}
