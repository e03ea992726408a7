/*
 * Launches the activity with a bare ACTION_MAIN intent and checks what GoogleAnalyticsPlugin
 * measured. The reported loading time must span at least the 20 ms slept and at most the time
 * since just before launch. The app and global trackers must be distinct objects that carry the
 * same tracking id.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.analytics.Tracker;
import com.evvelio.best.android.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsPluginTest {
	@Test
	public void sendTimeToGAMeasuresFromTheActivityInitTime() throws InterruptedException {
		long before = System.currentTimeMillis();
		Robolectric.buildActivity(UnityPlayerActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		GoogleAnalyticsPlugin plugin = GoogleAnalyticsPlugin.instance();
		// The intent has no data, so the URL comes back as the text "null", not a null reference.
		assertEquals("null", plugin.getPlayStoreURL());

		Thread.sleep(20);
		plugin.sendTimeToGA();

		long loadingTime = Long.parseLong(plugin.getLoadingTime());
		// Example: with the sleep of 20 ms and 35 ms elapsed since before, any value from 20 to 35
		// passes.
		assertTrue(loadingTime >= 20 && loadingTime <= System.currentTimeMillis() - before);
		Tracker app = plugin.getTracker(GoogleAnalyticsPlugin.TrackerName.APP_TRACKER);
		Tracker global = plugin.getTracker(GoogleAnalyticsPlugin.TrackerName.GLOBAL_TRACKER);
		assertNotSame(app, global);
		assertEquals("UA-XXXXXXXX-X", global.get("&tid"));
		assertEquals("UA-XXXXXXXX-X", app.get("&tid"));
	}
}
