/*
 * Tests the +1 overlay that GooglePlusOnePlugin adds to the Unity player under the tag
 * "googlePlusOneView". A click on the +1 button starts the view intent for result with request
 * code 5573 and removes the overlay. Unity hears nothing until that request's result arrives, then
 * gets one message. A result for any other request code is ignored. Cancel both tells Unity and
 * removes the overlay.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evvelio.best.android.R;
import com.evvelio.best.android.UnityPlayerActivity;
import com.google.android.gms.plus.PlusOneButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePlusOnePluginTest {
	private UnityPlayerActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		// The market URI given here must come back in the started intent as its https form.
		GooglePlusOnePlugin.instance().show("market://details?id=com.evvelio.best.android");
	}

	private static List<String> unityMessages() {
		List<String> messages = new ArrayList<String>();
		for(ShadowLog.LogItem item: ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	private void assertOverlayRemoved() {
		// The view lookup is done on the plugin's own player, so this passes only once the tagged
		// overlay is gone.
		assertNull(GooglePlusOnePlugin.instance().unityPlayer.findViewWithTag("googlePlusOneView"));
	}

	@Test
	public void plusOneClickStartsTheIntentAndItsResultReachesUnity() {
		assertTrue(GooglePlusOnePlugin.instance().unityPlayer.findViewWithTag("googlePlusOneView").isShown());
		PlusOneButton button = activity.findViewById(R.id.plus_one_button);
		button.performClick();

		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(5573, started.requestCode);
		assertEquals("https://market.android.com/details?id=com.evvelio.best.android", started.intent.getDataString());
		assertOverlayRemoved();
		// Nothing is sent to Unity on the click itself, only when the result comes back.
		assertEquals(List.of(), unityMessages());

		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals(List.of("RatingsFlow.ClickedGooglePlusOne()"), unityMessages());

		// Request code 1 is not the plugin's 5573, so the message count stays at 1.
		shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
		assertEquals(1, unityMessages().size());
	}

	@Test
	public void cancelTellsUnityAndHides() {
		activity.findViewById(R.id.cancelPlusOneButton).performClick();

		assertEquals(List.of("RatingsFlow.CanceledGooglePlusOne()"), unityMessages());
		assertOverlayRemoved();
	}
}
