/*
 * Checks FacebookPlugin's fallbacks when the Facebook app is not on the device. A request for the
 * app user id is answered asynchronously with "fail" through a Unity message. The share and
 * message dialogs report they cannot show and return false. A canceled activity result and a full
 * shutdown must log no failure under the "FacebookPlugin" tag.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evvelio.best.android.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FacebookPluginTest {
	/**
	 * Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper so that posted
	 * work runs. It returns the count-th "Unity" message, counting from 1, and throws if fewer
	 * ever arrive.
	 */
	private static String awaitUnityMessage(int count) throws InterruptedException {
		for(int i = 0; i < 100 && ShadowLog.getLogsForTag("Unity").size() < count; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowLog.getLogsForTag("Unity").get(count - 1).msg;
	}

	@Test
	public void requestAppUserIdAnswersFailWithoutAGraphObjectOrARequest() throws Exception {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		FacebookPlugin plugin = FacebookPlugin.instance();
		// A configured app id in place of the placeholder, as the game's developer sets it.
		Field appId = FacebookPlugin.class.getDeclaredField("appId");
		appId.setAccessible(true);
		appId.set(plugin, "123456789012345");
		// No content-resolver cursor is set yet, so the request fails and "fail" is sent to the
		// given game object.
		plugin.requestAppUserId("FacebookManager");
		assertEquals("FacebookManager.OnFacebookRequestAppUserId(fail)", awaitUnityMessage(1));

		// The Facebook app's attribution cursor fails, so the request can't be built.
		shadowOf(activity.getContentResolver()).setCursor(new BaseCursor());
		plugin.requestAppUserId("FacebookManager");
		// The second answer is the second "Unity" message, which is why the count is now 2.
		assertEquals("FacebookManager.OnFacebookRequestAppUserId(fail)", awaitUnityMessage(2));
	}

	@Test
	public void dialogsAreNotShownWithoutTheFacebookApp() {
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		FacebookPlugin plugin = FacebookPlugin.instance();

		assertFalse(plugin.canShareDialog());
		assertFalse(plugin.shareDialog("FacebookManager", "http://slots.game.example/app", "http://slots.game.example/icon.png"));
		assertFalse(plugin.canMessageDialog());
		assertFalse(plugin.messageDialog("FacebookManager", "http://slots.game.example/app", "http://slots.game.example/icon.png"));

		// A canceled result with request code 64206 is delivered while the plugin is live. The
		// destroy that follows must also log no failure.
		shadowOf(controller.get()).callOnActivityResult(64206, Activity.RESULT_CANCELED, new Intent());
		controller.pause().stop().destroy();
		assertTrue(ShadowLog.getLogsForTag("FacebookPlugin").stream().noneMatch(item -> item.msg.contains("failed")));
	}
}
