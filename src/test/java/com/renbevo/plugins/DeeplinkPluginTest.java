/*
 * Checks how DeeplinkPlugin reads gamelink intents and their extras. Every getter hands a value
 * out once and returns null on the next read. A new intent is picked up on the following resume,
 * but a pause and resume without one gives nothing new. A stored install referrer fills in only
 * when the intent carries none, and it too is given out once.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.evvelio.best.android.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkPluginTest {
	private static ActivityController<UnityPlayerActivity> launch(Intent intent) {
		return Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
	}

	private static Intent link(String uri) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}

	@Test
	public void launchLinkGivesActionParametersAndExtrasOnce() {
		launch(link("gamelink://bonus?coins=500&src=mail").putExtra("gameData", "chips")
				.putExtra("notification_type", "daily").putExtra("referrer", "mail").putExtra("referal", "friend"));
		DeeplinkPlugin plugin = DeeplinkPlugin.instance();

		assertEquals("bonus", plugin.getAction());
		assertEquals("coins:500,src:mail", plugin.getActionParameters());
		assertEquals("chips", plugin.getNotificationData());
		assertEquals("daily", plugin.getSwipedNotification());
		assertEquals("mail", plugin.getReferal());

		// The values were consumed by the reads above, so each getter now returns null.
		assertNull(plugin.getAction());
		assertNull(plugin.getActionParameters());
		assertNull(plugin.getNotificationData());
		assertNull(plugin.getSwipedNotification());
		assertNull(plugin.getReferal());
	}

	@Test
	public void newIntentIsReadOnResumeAndAProcessedIntentIsNot() {
		ActivityController<UnityPlayerActivity> controller = launch(link("gamelink://lobby"));
		DeeplinkPlugin plugin = DeeplinkPlugin.instance();
		assertEquals("lobby", plugin.getAction());
		// A link with no query gives an empty string, not null.
		assertEquals("", plugin.getActionParameters());

		controller.pause();
		controller.newIntent(link("gamelink://machine?name=ZooTrip").putExtra("referal", "friend"));
		// The intent delivered while paused is read only when the activity resumes. With only
		// "referal" set, that extra becomes the referral.
		controller.resume();
		assertEquals("machine", plugin.getAction());
		assertEquals("name:ZooTrip", plugin.getActionParameters());
		assertEquals("friend", plugin.getReferal());

		// No new intent has arrived, so the intent already handled is not read again.
		controller.pause().resume();
		assertNull(plugin.getAction());
		assertNull(plugin.getReferal());
	}

	@Test
	public void storedInstallReferrerIsUsedOnceWhenTheIntentHasNone() {
		// Set before launch. An ACTION_MAIN intent has no referral extra, so the stored value is
		// returned instead.
		DeeplinkPlugin.setInstallReferrer("utm_source=store");
		ActivityController<UnityPlayerActivity> controller = launch(new Intent(Intent.ACTION_MAIN));
		assertEquals("utm_source=store", DeeplinkPlugin.instance().getReferal());

		controller.pause();
		controller.newIntent(new Intent(Intent.ACTION_MAIN));
		controller.resume();
		// The stored referrer was used once, so the second intent without one yields null.
		assertNull(DeeplinkPlugin.instance().getReferal());
	}
}
