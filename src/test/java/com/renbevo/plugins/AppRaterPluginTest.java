/*
 * Tests for the rating prompt that AppRaterPlugin shows through show(title, url, days, launches,
 * …). Its state is kept in the "apprater" preferences under the keys "launch_count",
 * "date_firstlaunch" and "dontshowagain". Each test starts from a freshly launched activity. A
 * call counts one launch and shows the dialog once both the launch and day thresholds are met.
 * Either button sets "dontshowagain", which stops all later prompts and launch counting.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evvelio.best.android.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterPluginTest {
	private static final String URL = "market://details?id=com.evvelio.best.android";
	private UnityPlayerActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	}

	private static void show(int days, int launches) {
		// Each call counts as one launch; days and launches are the thresholds, while the title,
		// URL and the remaining two arguments stay fixed.
		AppRaterPlugin.instance().show("SLOTS!", URL, days, launches, 500, "RatingsFlow");
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
	}

	private static ViewGroup dialogContent(Dialog dialog) {
		return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void showsAfterTheLaunchesAndRateOpensTheUrlForGood() {
		// The count reaches only 1 of the 2 required launches, so no dialog is created.
		show(0, 2);
		assertNull(ShadowDialog.getLatestDialog());

		// The count reaches 2 of 2 with 0 days required, so the dialog shows.
		show(0, 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Rate SLOTS!", shadowOf(dialog).getTitle());
		ViewGroup content = dialogContent(dialog);
		assertEquals(activity.getString(com.evvelio.best.android.R.string.rate_game_description),
				((TextView) content.getChildAt(0)).getText().toString());
		// The dialog's children are ordered as description (0), rate button (1) and "No, thanks"
		// (2).
		assertEquals("No, thanks", ((Button) content.getChildAt(2)).getText().toString());

		content.getChildAt(1).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(URL, opened.getDataString());
		assertFalse(dialog.isShowing());
		assertTrue(prefs().getBoolean("dontshowagain", false));

		// Once "dontshowagain" is set, a further call neither counts (the count stays 2) nor
		// builds a new dialog.
		show(0, 1);
		assertEquals(2, prefs().getLong("launch_count", 0));
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void noThanksStopsThePrompt() {
		show(0, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialogContent(dialog).getChildAt(2).performClick();

		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(prefs().getBoolean("dontshowagain", false));
	}

	@Test
	public void waitsForTheDaysSinceTheFirstLaunch() {
		// Sets the first launch to exactly two days ago. With days=3 the call is one day short,
		// and with days=2 the threshold is met.
		prefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000).commit();
		show(3, 1);
		assertNull(ShadowDialog.getLatestDialog());

		show(2, 1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
