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
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookPluginTest {
	@Test
	public void requestAppUserIdAnswersFailWithoutAGraphObject() throws InterruptedException {
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		FacebookPlugin.instance().requestAppUserId("FacebookManager");

		for(int i = 0; i < 100 && ShadowLog.getLogsForTag("Unity").isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("FacebookManager.OnFacebookRequestAppUserId(fail)", ShadowLog.getLogsForTag("Unity").get(0).msg);
	}

	@Test
	public void dialogsAreNotShownWithoutTheFacebookApp() {
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		FacebookPlugin plugin = FacebookPlugin.instance();

		assertFalse(plugin.canShareDialog());
		assertFalse(plugin.shareDialog("FacebookManager", "http://slots.game.example/app", "http://slots.game.example/icon.png"));
		assertFalse(plugin.canMessageDialog());
		assertFalse(plugin.messageDialog("FacebookManager", "http://slots.game.example/app", "http://slots.game.example/icon.png"));

		shadowOf(controller.get()).callOnActivityResult(64206, Activity.RESULT_CANCELED, new Intent());
		controller.pause().stop().destroy();
		assertTrue(ShadowLog.getLogsForTag("FacebookPlugin").stream().noneMatch(item -> item.msg.contains("failed")));
	}
}
