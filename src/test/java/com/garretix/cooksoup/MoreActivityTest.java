/*
 * Robolectric tests for the MoreActivity screen: each test starts the activity, clicks one row and
 * checks what follows, whether that is the next started intent, the latest toast or files on
 * storage. The clicked helper turns a started intent into one comparable string. Tests that need
 * the server set its port before starting activities: stopServerAnswers points it at a dead port
 * and startServer brings it back.
 */
package com.garretix.cooksoup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garretix.cooksoup.ui.home.SearchActivity;
import com.garretix.cooksoup.ui.more.Feekback;
import com.garretix.cooksoup.ui.more.FavoriteActivity;
import com.garretix.cooksoup.ui.more.LikeActivity;
import com.garretix.cooksoup.ui.more.MoreActivity;
import com.garretix.cooksoup.util.FileManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;

public class MoreActivityTest extends AppTestCase {

	/**
	 * Clicks the view with the given id, then returns the class name if the next started intent
	 * names a component, or else its data URI. This lets rows that open an activity and rows that
	 * open a web or market link be checked the same way.
	 */
	private static String clicked(MoreActivity more, int id) {
		more.findViewById(id).performClick();
		Intent intent = nextStarted();
		// An intent with neither a component nor data gives null here.
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
	}

	@Test
	public void rowsOpenDownloadsFeedbackRatingAndTheSite() {
		MoreActivity more = start(MoreActivity.class);
		assertEquals(FavoriteActivity.class.getName(), clicked(more, R.id.more_download));
		assertEquals(Feekback.class.getName(), clicked(more, R.id.more_feekback));
		// The rating and site rows start intents with no component, so their data strings are
		// compared.
		assertEquals("market://details?id=com.garretix.cooksoup", clicked(more, R.id.more_hot));
		assertEquals("http://m.cooksite.example", clicked(more, R.id.open));
	}

	/**
	 * Binding to port 0 lets the system pick a free port. The port is read while the socket is
	 * open, and try-with-resources closes the socket on exit, so nothing listens on the port given
	 * to useServerPort and connections to it fail.
	 */
	private static void stopServerAnswers() throws Exception {
		try (ServerSocket closed = new ServerSocket(0)) {
			useServerPort(closed.getLocalPort());
		}
	}

	@Test
	public void versionRowShowsTheInstalledVersionAndToastsWhenTheServerFails() throws Exception {
		MoreActivity more = start(MoreActivity.class);
		TextView version = more.findViewById(R.id.version);
		// The label joins a fixed prefix to the installed version, 1.0.0.
		assertEquals("当前版本：1.0.0", version.getText().toString());
		// Must run before the click so the version check goes to the dead port.
		stopServerAnswers();
		version.performClick();
		// The loading dialog is already showing right after the click. It hiding marks the end of
		// the request, and only then is the error toast checked.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		waitFor(() -> !loading.isShowing());
		assertEquals("服务器连接错误，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearCacheDeletesCacheFilesOlderThanTwoDays() {
		// 3 × 24 × 3600 × 1000 = 259,200,000 ms; the long literal makes the product a long.
		long threeDaysAgo = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;
		File oldCache = FileManager.saveSDFile("cache/old.jpg", new ByteArrayInputStream(new byte[1]), false);
		File newCache = FileManager.saveSDFile("cache/new.jpg", new ByteArrayInputStream(new byte[1]), false);
		// The temp file is just as old but lives outside cache, so its survival shows that only
		// the cache folder is pruned.
		File temp = FileManager.saveSDFile("temp/old.txt", new ByteArrayInputStream(new byte[1]), false);
		oldCache.setLastModified(threeDaysAgo);
		temp.setLastModified(threeDaysAgo);

		start(MoreActivity.class).findViewById(R.id.more_clear).performClick();
		assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
		// The toast is checked before the main looper is drained, and the files only after it, so
		// any deletion work queued on the main thread has run by then.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(oldCache.exists());
		// The new file keeps its current timestamp, which is younger than the two-day limit.
		assertTrue(newCache.exists());
		assertTrue(temp.exists());
	}

	@Test
	public void guessYouLikeSearchesTheServersWordElseOpensTheLikeList() throws Exception {
		// With the server unreachable, the row falls back to LikeActivity.
		stopServerAnswers();
		assertEquals(LikeActivity.class.getName(), clicked(start(MoreActivity.class), R.id.more_like));
		startServer();
		MoreActivity more = start(MoreActivity.class);
		// A one-element array gives the lambda a slot it can write, since locals captured by a
		// lambda must be effectively final.
		Intent[] like = new Intent[1];
		// The click is repeated until a SearchActivity intent appears, because the server word may
		// arrive after the activity starts. Earlier clicks can still open LikeActivity, and each
		// loop takes the next started intent.
		waitFor(() -> {
			more.findViewById(R.id.more_like).performClick();
			like[0] = nextStarted();
			return like[0].getComponent().getClassName().equals(SearchActivity.class.getName());
		});
		assertEquals("鸡蛋", like[0].getStringExtra("like_data"));

		// Starting SearchActivity with the captured intent checks that it reads the like_data
		// extra as title and term.
		SearchActivity search = start(SearchActivity.class, like[0]);
		assertEquals("猜你喜欢", ((TextView) search.findViewById(R.id.title)).getText().toString());
		assertEquals("鸡蛋", ((EditText) search.findViewById(R.id.ed_search_main)).getText().toString());
		ListView list = search.findViewById(R.id.list_search);
		// The test server returns four dishes for this word.
		waitFor(() -> list.getCount() == 4);
	}
}
