/*
 * Robolectric tests across the home, category, dish detail, downloads, feedback and like screens.
 * Each starts an activity, acts on a view and checks the next started intent, the latest toast,
 * the number of dialogs shown or a list size. The dish helper builds the intent for a dish detail,
 * and assertOpensDish checks such an intent. FrameActivity.detailDishInterAdOnce is static, so it
 * is reset before detail screens are tested, and a value set by one test would otherwise carry
 * into the next.
 */
package com.garretix.cooksoup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garretix.cooksoup.ui.FrameActivity;
import com.garretix.cooksoup.ui.classify.ClassifyActivity;
import com.garretix.cooksoup.ui.home.DetailDish;
import com.garretix.cooksoup.ui.home.HomeActivity;
import com.garretix.cooksoup.ui.home.SearchActivity;
import com.garretix.cooksoup.ui.more.FavoriteActivity;
import com.garretix.cooksoup.ui.more.Feekback;
import com.garretix.cooksoup.ui.more.LikeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import recipeserver.RecipeServer;

public class ScreensTest extends AppTestCase {

	/**
	 * Uses the same code and name extras that the list screens put on their dish intents.
	 */
	private static Intent dish(String code, String name) {
		return new Intent(app(), DetailDish.class).putExtra("code", code).putExtra("name", name);
	}

	/**
	 * Checks only the target class and the code extra; the name is not compared.
	 */
	private static void assertOpensDish(Intent intent, String code) {
		assertEquals(DetailDish.class.getName(), intent.getComponent().getClassName());
		assertEquals(code, intent.getStringExtra("code"));
	}

	@Test
	public void homeSearchEntryOpensSearch() {
		start(HomeActivity.class).findViewById(R.id.frame_search).performClick();
		assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void classifySearchesTheTappedCategory() {
		clickText(start(ClassifyActivity.class).findViewById(R.id.classify_table), "土豆");
		Intent intent = nextStarted();
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		// A category tap passes its word in like_data, the same extra used by the guess-you-like
		// row.
		assertEquals("土豆", intent.getStringExtra("like_data"));
	}

	@Test
	public void downloadedDishShowsInMyDownloads() throws Exception {
		FavoriteActivity empty = start(FavoriteActivity.class);
		// Before any download the downloads screen shows its empty view.
		assertEquals(View.VISIBLE, empty.findViewById(R.id.dish_list_empty).getVisibility());

		// Resetting the static flag lets this run's first detail screen show its interstitial.
		FrameActivity.detailDishInterAdOnce = false;
		DetailDish detail = start(DetailDish.class, dish("1002", "西红柿炒鸡蛋"));
		assertEquals("西红柿炒鸡蛋", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		TextView burdens = detail.findViewById(R.id.detail_burdens);
		// Ingredients load asynchronously and are joined with 、, so the test waits for the text.
		waitFor(() -> burdens.getText().toString().contains("鸡蛋、西红柿"));
		assertTrue(((TextView) detail.findViewById(R.id.detail_steps)).getText().toString().startsWith("1. "));
		detail.findViewById(R.id.detail_download).performClick();
		assertEquals("已下载，可在“我的下载”中查看", ShadowToast.getTextOfLatestToast());

		// A newly started downloads screen reloads its list and now holds the one saved dish.
		ListView list = start(FavoriteActivity.class).findViewById(R.id.dish_list);
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		assertOpensDish(nextStarted(), "1002");
	}

	@Test
	public void dishInterstitialShowsOncePerRunAndAFailedLoadToasts() throws Exception {
		FrameActivity.detailDishInterAdOnce = false;
		start(DetailDish.class, dish("1001", "糖醋排骨"));
		// The interstitial appears after a delay, so the clock is advanced before the dialogs are
		// counted.
		idleFor(3000);
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// Code 9999 is not on the test server, so loading fails with a toast.
		start(DetailDish.class, dish("9999", "无"));
		waitFor(() -> "获取菜谱失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		idleFor(3000);
		// The count stays at one: the second detail screen shows no interstitial in the same run.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void feedbackNeedsTextThenPostsItAndCloses() throws Exception {
		Feekback feekback = start(Feekback.class);
		feekback.findViewById(R.id.feekback_send).performClick();
		// Sending empty text only toasts, and the activity stays open.
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		((EditText) feekback.findViewById(R.id.feekback_text)).setText("菜谱很全");
		feekback.findViewById(R.id.feekback_send).performClick();
		waitFor(feekback::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// RecipeServer.feedbacks holds what the test server received, proving the text was posted.
		assertTrue(RecipeServer.feedbacks.contains("菜谱很全"));
	}

	@Test
	public void likeListShowsTheMostViewedDishes() throws Exception {
		LikeActivity like = start(LikeActivity.class);
		assertEquals("猜你喜欢", ((TextView) like.findViewById(R.id.title)).getText().toString());
		ListView list = like.findViewById(R.id.dish_list);
		// The list fills asynchronously with ten dishes, and the first one is code 1008.
		waitFor(() -> list.getCount() == 10);
		assertFalse(like.findViewById(R.id.dish_list_empty).getVisibility() == View.VISIBLE);
		list.performItemClick(null, 0, 0);
		assertOpensDish(nextStarted(), "1008");
	}
}
