/*
 * Robolectric tests for SearchActivity: the hot-word table and its refresh, paged search results,
 * the no-result view, search history kept in shared preferences, and closing the banner. The cells
 * helper counts the words in a table, search types a term and presses the search button, and
 * scrollToEnd fakes the user reaching the bottom of the results. The history test writes
 * preferences before starting the activity so that the screen reads them when it opens.
 */
package com.garretix.cooksoup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garretix.cooksoup.ui.home.DetailDish;
import com.garretix.cooksoup.ui.home.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends AppTestCase {

	/**
	 * Adds up the children of every row, for example 2 rows of 3 gives 6. Any table child that is
	 * not a TableRow throws ClassCastException.
	 */
	private static int cells(TableLayout table) {
		int count = 0;
		for (int i = 0; i < table.getChildCount(); i++) {
			count += ((TableRow) table.getChildAt(i)).getChildCount();
		}
		return count;
	}

	private static void search(SearchActivity search, String term) {
		((EditText) search.findViewById(R.id.ed_search_main)).setText(term);
		search.findViewById(R.id.btn_search_main).performClick();
	}

	/**
	 * Selects the last item, lets Robolectric lay out the list items, then calls the activity's
	 * scroll listener directly with SCROLL_STATE_IDLE, which is the cue for loading the next page.
	 */
	private static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(list).populateItems();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void hotWordsShowSixAndRefresh() {
		SearchActivity search = start(SearchActivity.class);
		TableLayout hot = search.findViewById(R.id.search_hot_table);
		assertEquals(6, cells(hot));
		// With no stored history the history block stays hidden.
		assertEquals(View.GONE, search.findViewById(R.id.search_his_layout).getVisibility());
		search.findViewById(R.id.search_hot_img).performClick();
		// After a refresh the table is rebuilt and still has 2 rows holding 6 words.
		assertEquals(2, hot.getChildCount());
		assertEquals(6, cells(hot));
	}

	@Test
	public void searchListsDishesPagesToTheEndAndOpensADish() throws Exception {
		SearchActivity search = start(SearchActivity.class);
		search(search, "");
		// An empty term does not reveal the results area.
		assertEquals(View.GONE, search.findViewById(R.id.search_layout_data).getVisibility());

		search(search, "盐");
		ListView list = search.findViewById(R.id.list_search);
		// The first dish sits at position 1, as the getView and click below use, so the 11 counted
		// here include an entry at position 0 ahead of the dishes.
		waitFor(() -> list.getCount() == 11);
		scrollToEnd(list);
		// The second page adds one more entry, giving 12.
		waitFor(() -> list.getCount() == 12);
		scrollToEnd(list);
		// A third scroll finds no further page, so a toast appears and the count stays at 12.
		waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, list.getCount());

		View first = list.getAdapter().getView(1, null, list);
		// This dish shows the 精 badge and hides its make text.
		assertEquals("精", ((TextView) first.findViewById(R.id.iv_itemIsFine)).getText().toString());
		assertEquals(View.GONE, first.findViewById(R.id.tv_item_make).getVisibility());
		shadowOf(list).performItemClick(1);
		Intent detail = nextStarted();
		assertEquals(DetailDish.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("code"));
		assertEquals("糖醋排骨", detail.getStringExtra("name"));
	}

	@Test
	public void keyboardSearchWithoutResultsShowsTheNoDataText() throws Exception {
		SearchActivity search = start(SearchActivity.class);
		EditText term = search.findViewById(R.id.ed_search_main);
		term.setText("火星菜");
		// Sends the keyboard's search action instead of pressing the button.
		term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> search.findViewById(R.id.list_search_noData).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, search.findViewById(R.id.list_search).getVisibility());
	}

	@Test
	public void historyKeepsTermsNewestFirstOpensOneAndClears() throws Exception {
		// Saving 茄子, 土豆, 茄子 yields [茄子, 土豆]: the repeated term moves to the front instead of being
		// stored twice.
		SonAppConfig.setSharedPreference(app(), "search", "茄子");
		SonAppConfig.setSharedPreference(app(), "search", "土豆");
		SonAppConfig.setSharedPreference(app(), "search", "茄子");
		assertArrayEquals(new String[]{"茄子", "土豆"}, SonAppConfig.getSharedPreference(app(), "search"));

		SearchActivity search = start(SearchActivity.class);
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_his_layout).getVisibility());
		// Tapping a history term searches it and moves it to the front, turning [茄子, 土豆] into [土豆,
		// 茄子].
		clickText(search.findViewById(R.id.search_his_table), "土豆");
		ListView list = search.findViewById(R.id.list_search);
		waitFor(() -> list.getCount() > 1);
		assertEquals("土豆", ((EditText) search.findViewById(R.id.ed_search_main)).getText().toString());
		assertArrayEquals(new String[]{"土豆", "茄子"}, SonAppConfig.getSharedPreference(app(), "search"));

		search.findViewById(R.id.search_his_clean_img).performClick();
		assertEquals(View.GONE, search.findViewById(R.id.search_his_layout).getVisibility());
		// After clearing, the stored history reads as an empty array, not null.
		assertEquals(0, SonAppConfig.getSharedPreference(app(), "search").length);
	}

	@Test
	public void bannerAdClosesWithItsButton() {
		SearchActivity search = start(SearchActivity.class);
		// The close button's parent is the banner header. Closing hides that header and removes
		// all its children.
		ViewGroup header = (ViewGroup) search.findViewById(R.id.ad_close_layout).getParent();
		search.findViewById(R.id.ad_close_layout).performClick();
		assertEquals(View.GONE, header.getVisibility());
		assertEquals(0, header.getChildCount());
	}
}
