/*
 * Checks that creating the activity makes HelpshiftPlugin store the push sender id from the app's
 * string resources.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;

import com.evvelio.best.android.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpshiftPluginTest {
	@Test
	public void onCreateReadsThePushSenderId() {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

		// The field must equal the resource string exactly, as read through the launched activity.
		assertEquals(activity.getString(com.evvelio.best.android.R.string.com_helpshift_push_gcm_sender_id),
				HelpshiftPlugin.instance().senderId);
	}
}
