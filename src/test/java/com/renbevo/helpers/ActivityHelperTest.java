/*
 * Robolectric tests of how ActivityHelper wires plugins to the activity. One launch checks the
 * side effects of creation: the stored locale tag, the Unity player as the content view, a plugin
 * reading the launch URI, and the helper's log text. The other test adds a recording plugin and
 * drives every activity callback in turn. It then checks that the plugin saw each callback once,
 * in the order it was fired. ActivityHelper is a singleton, so a plugin added here stays
 * registered for later activities in the same run.
 */
package com.renbevo.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.evvelio.best.android.UnityPlayerActivity;
import com.renbevo.plugins.GoogleAnalyticsPlugin;
import com.renbevo.plugins.UnityPlugin;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest {
	/** Joins the plugins ActivityHelper drives and notes each callback that reaches it. */
	static class RecordingPlugin extends UnityPlugin {
		static final RecordingPlugin INSTANCE = new RecordingPlugin();
		final List<String> calls = new ArrayList<String>();

		static {
			// The static block runs once, when the class is first used. Here that is the read of
			// INSTANCE, before the activity is built, so this plugin is already in the list when
			// onCreate fans out.
			ActivityHelper.instance().addPlugin(INSTANCE);
		}

		@Override
		public void onCreate(Activity activity, UnityPlayer player) {
			// Records whether the content view exists when the plugin is created. This does not
			// call super, so this plugin never stores the activity or player.
			calls.add("create " + (activity.findViewById(android.R.id.content) != null));
		}

		@Override public void onClick(View v) { calls.add("click"); }
		@Override public void onStart() { calls.add("start"); }
		@Override public void onResume() { calls.add("resume"); }
		@Override public void onPause() { calls.add("pause"); }
		@Override public void onStop() { calls.add("stop"); }
		@Override public void onDestroy() { calls.add("destroy"); }
		@Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode); }
		@Override public void onNewIntent(Intent intent) { calls.add("intent " + intent.getAction()); }
		@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("permissions " + requestCode); }
	}

	@Test
	public void launchStoresTheLocaleTagAndShowsTheUnityPlayer() {
		Intent launch = new Intent(Intent.ACTION_MAIN, Uri.parse("market://details?id=start"));
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();

		// The preference file is named after the package, and its "i18n" key must hold the default
		// locale's tag, for example "en-US".
		assertEquals(Locale.getDefault().toLanguageTag(), activity.getSharedPreferences(activity.getPackageName(),
				Context.MODE_PRIVATE).getString("i18n", null));
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof UnityPlayer);
		// A plugin's onCreate ran on this launch.
		assertEquals("market://details?id=start", GoogleAnalyticsPlugin.instance().getPlayStoreURL());
		assertTrue(ActivityHelper.instance().getGitHubLog().startsWith("4e0b01f Merge branch"));
	}

	@Test
	public void everyActivityCallbackReachesThePlugins() {
		RecordingPlugin plugin = RecordingPlugin.INSTANCE;
		// The instance is shared by every test, so calls from earlier launches are cleared before
		// counting.
		plugin.calls.clear();
		// setup() takes the activity through create, start and resume, which give the first three
		// recorded entries.
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UnityPlayerActivity activity = controller.get();
		controller.newIntent(new Intent("again"));
		// A click goes straight to the helper, since the activity has no click callback of its
		// own.
		ActivityHelper.instance().onClick(activity.getWindow().getDecorView());
		activity.onRequestPermissionsResult(7, new String[0], new int[0]);
		activity.startActivityForResult(new Intent("pick"), 9);
		// Delivers a result for the request code 9 used just above, which reaches plugins as
		// "result 9".
		shadowOf(activity).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
		controller.pause().stop().destroy();

		// The expected list matches the order in which the callbacks were fired, with pause, stop
		// and destroy last.
		assertEquals(List.of("create true", "start", "resume", "intent again", "click", "permissions 7",
				"result 9", "pause", "stop", "destroy"), plugin.calls);
	}
}
