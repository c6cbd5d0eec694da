/*
 * Robolectric tests of the start path. The first test seeds a counter, starts WelcomeActivity from
 * a launcher intent and advances the clock, then checks that FrameActivity is started, that
 * startTime is saved without losing the counter, and what the title and bottom bar show. The
 * second checks that a URL given as the intent's data, or as the url extra of a push start, is
 * opened before the frame.
 */
package com.garretix.cooksoup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.garretix.cooksoup.ui.FrameActivity;
import com.garretix.cooksoup.ui.WelcomeActivity;
import com.garretix.cooksoup.util.FileManager;

import org.junit.Test;

/**
 * The start: the launcher opens WelcomeActivity, the splash runs into FrameActivity.
 * The README's start command runs this class and prints what the main screen shows.
 */
public class AppStartTest extends AppTestCase {

	@Test
	public void launcherStartRunsSplashIntoMainFrame() throws Exception {
		// Seeded so the merge can be checked: saving the start time must keep this key.
		FileManager.saveShared(app(), "appInfo", "recommendCount", "2");
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		WelcomeActivity welcome = start(WelcomeActivity.class, launcher.setClass(app(), WelcomeActivity.class));
		// One second of looper time lets the splash's timed step run.
		idleFor(1000);
		Intent frameIntent = nextStarted();
		assertEquals(FrameActivity.class.getName(), frameIntent.getComponent().getClassName());
		// The start time is merged into "appInfo" beside the stored counters.
		assertNotEquals("", FileManager.loadShared(app(), "appInfo", "startTime"));
		assertEquals("2", FileManager.loadShared(app(), "appInfo", "recommendCount"));
		// The splash finishes a little after it starts the frame, so more time must pass before
		// isFinishing holds.
		idleFor(200);
		assertTrue(welcome.isFinishing());

		FrameActivity frame = start(FrameActivity.class, frameIntent);
		// Tab labels show the selected state only through text color, so this color marks the
		// current tab.
		int selected = frame.getColor(R.color.frame_bottom_text_setected);
		StringBuilder screen = new StringBuilder("Main screen: ");
		// The title lives in the first tab's activity window, so it is read through inTab.
		screen.append(((TextView) inTab(frame, R.id.title)).getText()).append(" |");
		for (int id : new int[]{R.id.id_frame_1_text, R.id.id_frame_2_text, R.id.id_frame_3_text}) {
			TextView tab = frame.findViewById(id);
			// For example 首页 in the selected color appends "首页[selected]".
			screen.append(' ').append(tab.getText()).append(tab.getCurrentTextColor() == selected ? "[selected]" : "");
		}
		System.out.println(screen);
		assertEquals("Main screen: 美食菜谱 | 首页[selected] 分类 更多", screen.toString());
		assertEquals(View.VISIBLE, inTab(frame, R.id.frame_search).getVisibility());
	}

	@Test
	public void splashOpensTheUrlItWasStartedWith() {
		start(WelcomeActivity.class, new Intent(app(), WelcomeActivity.class).setData(Uri.parse("http://m.cooksite.example/dish")));
		// Six seconds lets the splash run through; the URL is started first, then the frame.
		idleFor(6000);
		assertEquals("http://m.cooksite.example/dish", nextStarted().getDataString());
		assertEquals(FrameActivity.class.getName(), nextStarted().getComponent().getClassName());

		// A push start carries the URL as an extra instead of as data.
		start(WelcomeActivity.class, new Intent(app(), WelcomeActivity.class).putExtra("from", "push").putExtra("url", "http://m.cooksite.example/push"));
		idleFor(6000);
		assertEquals("http://m.cooksite.example/push", nextStarted().getDataString());
	}
}
