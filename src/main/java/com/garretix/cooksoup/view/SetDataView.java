/*
 * Lays adapter views into a TableLayout grid and attaches click callbacks that report the item's
 * position.
 */
package com.garretix.cooksoup.view;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.garretix.cooksoup.adapter.AdapterSimple;

public class SetDataView {

	public interface ClickFunc {
		void click(int index, View view);
	}

	/**
	 * 把adapter的每一项按columns列排进table；点击时回调该项的位置
	 * @param ids 接收点击的子控件id，与clicks一一对应；为null时整项接收clicks[0]
	 */
	public static void view(TableLayout table, int columns, AdapterSimple adapter, int[] ids, ClickFunc[] clicks, int width, int height) {
		TableRow row = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			// A new row starts every columns items: 7 items in 3 columns fill rows of 3, 3 and 1.
			if (i % columns == 0) {
				row = new TableRow(table.getContext());
				table.addView(row);
			}
			// Each view is created fresh with no reuse, since the table keeps them all.
			View item = adapter.getView(i, null, row);
			// Copied to a final local so each listener keeps its own position.
			final int index = i;
			// With ids null one listener goes on the whole item; otherwise clicks[j] goes on child
			// ids[j], so clicks must be at least as long as ids.
			for (int j = 0; j < (ids == null ? 1 : ids.length); j++) {
				final ClickFunc click = clicks[j];
				(ids == null ? item : item.findViewById(ids[j])).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						click.click(index, v);
					}
				});
			}
			// Weight 1 splits the row's width among its items.
			row.addView(item, new TableRow.LayoutParams(width, height, 1));
		}
	}
}
