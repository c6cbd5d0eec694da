/*
 * Robolectric tests of the main frame: tab switching with its colors, images and statistics; the
 * order of steps on the back key; version checks that offer an update and install the download;
 * the recommendation popup and, after three recommendations, an ad instead; device info; and the
 * evaluate dialog. Network answers come from the recipe server started by AppTestCase, so tests
 * that depend on them poll with waitFor.
 */
package com.garretix.cooksoup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garretix.cooksoup.ui.FrameActivity;
import com.garretix.cooksoup.ui.home.SearchActivity;
import com.garretix.cooksoup.util.FileManager;
import com.garretix.cooksoup.util.RecommendXH;
import com.garretix.cooksoup.util.VersionOp;
import com.garretix.cooksoup.widget.TabHostView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class FrameActivityTest extends AppTestCase {

	/**
	 * Only the down event is dispatched; each call counts as one press in the back sequence below.
	 */
	private static void back(FrameActivity frame) {
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void tabsShowTheirActivityMarkTheSelectedTabAndCountEachSwitch() {
		FrameActivity frame = start(FrameActivity.class);
		TabHostView tabhost = frame.findViewById(R.id.tabhost);
		// The frame opens on the first tab.
		assertEquals(0, tabhost.getCurrentTab());
		assertNotNull(inTab(frame, R.id.frame_search));

		frame.findViewById(R.id.id_frame_2_rela).performClick();
		assertEquals(1, tabhost.getCurrentTab());
		assertNotNull(inTab(frame, R.id.classify_table));
		// The selected tab's text uses frame_bottom_text_setected and the others
		// frame_bottom_text.
		assertEquals(frame.getColor(R.color.frame_bottom_text_setected), ((TextView) frame.findViewById(R.id.id_frame_2_text)).getCurrentTextColor());
		assertEquals(frame.getColor(R.color.frame_bottom_text), ((TextView) frame.findViewById(R.id.id_frame_1_text)).getCurrentTextColor());
		// Icons switch between the _p drawable for the selected tab and _n for the others.
		assertEquals(R.drawable.frame_2_image_p, shadowOf(frame.findViewById(R.id.id_frame_2_image).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.frame_1_image_n, shadowOf(frame.findViewById(R.id.id_frame_1_image).getBackground()).getCreatedFromResId());

		frame.findViewById(R.id.id_frame_3_rela).performClick();
		assertNotNull(inTab(frame, R.id.more_clear));
		// The switch to the second tab is logged as STATISTCS_ID followed by ": 分类".
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.equals(FrameActivity.STATISTCS_ID + ": 分类")));
	}

	@Test
	public void backClosesThePopupThenGoesHomeThenExitsOnASecondPress() {
		// doExit is static, so it is reset to keep a count from another test from triggering exit
		// early.
		FrameActivity.doExit = 0;
		FrameActivity frame = start(FrameActivity.class);
		// A second registered activity shows that exiting finishes every tracked activity, not
		// only the frame.
		SearchActivity search = start(SearchActivity.class);
		View popup = frame.findViewById(R.id.update_layout);
		popup.setVisibility(View.VISIBLE);
		frame.findViewById(R.id.id_frame_3_rela).performClick();

		// The first press hides the popup and stays on tab 2.
		back(frame);
		assertEquals(View.GONE, popup.getVisibility());
		assertEquals(2, ((TabHostView) frame.findViewById(R.id.tabhost)).getCurrentTab());
		// The second press returns to the home tab.
		back(frame);
		assertEquals(0, ((TabHostView) frame.findViewById(R.id.tabhost)).getCurrentTab());
		// The third press only warns with a toast.
		back(frame);
		assertEquals("再点击一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(frame.isFinishing());
		// The fourth press exits.
		back(frame);
		assertTrue(frame.isFinishing());
		assertTrue(search.isFinishing());
	}

	@Test
	public void autoUpdateOffersANewerVersionAndInstallsItsDownload() throws Exception {
		// 0.9.0 is older than the server's 1.0.0, so an update is offered.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9.0";
		start(FrameActivity.class);
		// The version check runs after a delay, so five seconds of looper time pass first; its
		// answer then arrives off the main thread, hence waitFor.
		idleFor(5000);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("美食菜谱 当前版本 0.9.0，最新版本 1.0.0", shadowOf(dialog).getTitle().toString());

		// Accepting downloads the package and starts an install intent with the APK MIME type.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", nextStarted().getType());
	}

	@Test
	public void autoUpdateComparesVersionsPartByPartAndTellsItsCallback() throws Exception {
		// 0.10.0 against 1.0.0: the first parts, 0 and 1, decide, so the server version is newer.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.10.0";
		FrameActivity frame = start(FrameActivity.class);
		List<String> told = new ArrayList<>();
		// Called directly, autoUpdate reports through this callback whether it showed its dialog.
		VersionOp.autoUpdate(frame, new VersionOp.VersionUpdateDialog() {
			public void showDialog() {
				told.add("show");
			}

			public void unShowDialog() {
				told.add("unShow");
			}
		});
		waitFor(() -> !told.isEmpty());
		// Only showDialog was called.
		assertEquals("[show]", told.toString());
		assertEquals("美食菜谱 当前版本 0.10.0，最新版本 1.0.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void withoutUpdateTheRecommendPopupShowsAndItsDownloadInstalls() throws Exception {
		// With the default version no update is offered, so the recommendation popup shows instead
		// and the count is stored as "1".
		FrameActivity frame = start(FrameActivity.class);
		idleFor(5000);
		View popup = frame.findViewById(R.id.update_layout);
		waitFor(() -> popup.getVisibility() == View.VISIBLE);
		assertEquals("1", FileManager.loadShared(frame, "appInfo", "recommendCount"));

		// Accepting hides the popup and opens the market page, then downloads and installs a
		// package whose file must not be empty.
		frame.findViewById(R.id.update_ok).performClick();
		assertEquals(View.GONE, popup.getVisibility());
		assertEquals("market://details?id=com.garretix", nextStarted().getDataString());
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent install = nextStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void afterThreeRecommendationsAnInterstitialAdShowsInstead() throws Exception {
		// With three recommendations already stored, the popup is not shown again.
		FileManager.saveShared(app(), "appInfo", "recommendCount", "3");
		FrameActivity frame = start(FrameActivity.class);
		idleFor(5000);
		// The interstitial is shown 3 s after the recommendation is declined.
		waitFor(() -> {
			// Each poll also advances the clock by 100 ms, since the ad waits on a timer as well
			// as on the network.
			idleFor(100);
			return ShadowAlertDialog.getLatestAlertDialog() != null;
		});
		assertEquals(View.GONE, frame.findViewById(R.id.update_layout).getVisibility());
		assertEquals("广告", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void deviceInfoHoldsMacAndDeviceId() throws Exception {
		// The device id needs READ_PHONE_STATE.
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		JSONObject info = new JSONObject(FrameActivity.getDeviceInfo(app()));
		assertTrue(info.has("mac"));
		assertFalse(info.getString("device_id").isEmpty());
	}

	@Test
	public void evaluateDialogShowsOnlyAfterThreeRecommendationsAndRatesInTheMarket() {
		FrameActivity frame = start(FrameActivity.class);
		// Two recommendations are below the threshold, so no dialog appears.
		FileManager.saveShared(frame, "appInfo", "recommendCount", "2");
		RecommendXH.showEvaluateDialog(frame);
		assertNull(ShadowDialog.getLatestDialog());

		// At three the dialog shows.
		FileManager.saveShared(frame, "appInfo", "recommendCount", "3");
		RecommendXH.showEvaluateDialog(frame);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Choosing 还不错 closes the dialog, records evaluateCount as "3" and opens the market page.
		clickText(dialog.getWindow().getDecorView(), "还不错");
		assertFalse(dialog.isShowing());
		assertEquals("3", FileManager.loadShared(frame, "appInfo", "evaluateCount"));
		// The market page uses this app's own package name, unlike the recommended app's page.
		assertEquals("market://details?id=com.garretix.cooksoup", nextStarted().getDataString());
	}
}
