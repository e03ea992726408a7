/*
 * Launches the activity and reads the "AppIndex" log, where each view action started or ended is
 * written. Creation must start 55 actions: the main screen first, and last an entry whose web URL
 * carries a query string. Pause and stop must then end the same actions in the same order. After
 * the log is cleared, stopping must write exactly one "GoogleApiClient" line.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;

import com.evvelio.best.android.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppIndexingPluginTest {
	/**
	 * Only the message text is kept, in logging order, so entries can be compared by index.
	 */
	private static List<String> indexLog() {
		List<String> messages = new ArrayList<String>();
		for(ShadowLog.LogItem item: ShadowLog.getLogsForTag("AppIndex")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startAndStopIndexTheMainScreenAndEveryMachine() {
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		List<String> started = indexLog();
		assertEquals(55, started.size());
		assertEquals("start http://schema.org/ViewAction SLOTS! http://slots.game.example/app "
				+ "android-app://com.evvelio.best.android/gamelink/slots.game.example", started.get(0));
		assertEquals("start http://schema.org/ViewAction SLOTS! - BlueBadges http://slots.game.example/"
				+ "?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQmx1ZUJhZGdlcyJ9 "
				+ "android-app://com.evvelio.best.android/gamelink/slots.game.example", started.get(54));

		// Clearing here leaves only the log lines from pause and stop in the checks that follow.
		ShadowLog.clear();
		controller.pause().stop();
		List<String> ended = indexLog();
		assertEquals(started.size(), ended.size());
		for(int i = 0; i < ended.size(); i++) {
			// Each end line must be its start line with only the first word changed, so the titles
			// and URLs match too.
			assertEquals(started.get(i).replaceFirst("start", "end"), ended.get(i));
		}
		assertEquals(1, ShadowLog.getLogsForTag("GoogleApiClient").size());
	}
}
