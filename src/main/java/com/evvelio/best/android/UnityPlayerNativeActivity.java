/*
 * Creates the Unity player view, makes it the whole content of the activity and hands the activity
 * and player to ActivityHelper, then passes each lifecycle, result, intent and permission callback
 * to that same helper singleton. Every callback calls super before the helper, except onDestroy,
 * which reaches the helper first. The start time is taken before any framework work, so anything
 * reading getInitTime measures from the very start of creation.
 */
package com.evvelio.best.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renbevo.helpers.ActivityHelper;
import com.unity3d.player.UnityPlayer;

/**
 * The game's activity: hosts the Unity player view and hands every lifecycle callback to
 * ActivityHelper, which forwards it to all the plugins.
 */
public class UnityPlayerNativeActivity extends Activity {
	/**
	 * Null until onCreate runs; the same instance is given to ActivityHelper and so to every
	 * plugin.
	 */
	protected UnityPlayer mUnityPlayer;
	/**
	 * Wall-clock milliseconds taken at the start of onCreate; 0 if read before onCreate.
	 */
	private long initTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// GoogleAnalyticsPlugin measures the loading time from here.
		initTime = System.currentTimeMillis();
		// Runs after the timestamp, so the framework's own create work counts toward the loading
		// time.
		super.onCreate(savedInstanceState);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		// Comes after setContentView, so plugins initialised here already find the activity's
		// content view in place.
		ActivityHelper.instance().init(this, mUnityPlayer);
	}

	public long getInitTime() {
		return initTime;
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityHelper.instance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityHelper.instance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityHelper.instance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityHelper.instance().onStop();
	}

	@Override
	protected void onDestroy() {
		// Plugins are told before super.onDestroy, so their cleanup still runs against an activity
		// that has not finished being destroyed.
		ActivityHelper.instance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ActivityHelper.instance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ActivityHelper.instance().onNewIntent(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ActivityHelper.instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
