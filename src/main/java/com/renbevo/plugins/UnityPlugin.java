package com.renbevo.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.unity3d.player.UnityPlayer;

/**
 * Base of every native plugin. ActivityHelper hands each activity callback to every plugin; the
 * defaults do nothing, so a plugin overrides only the callbacks it needs.
 */
public abstract class UnityPlugin {
	/**
	 * One field shared by every plugin that assigns it rather than declaring its own.
	 */
	protected static String TAG = "UnityPlugin";

	protected Activity unityActivity;
	protected UnityPlayer unityPlayer;

	/**
	 * An override that skips super leaves unityActivity and unityPlayer null, and getRootContext
	 * with them.
	 */
	public void onCreate(Activity activity, UnityPlayer unityPlayer) {
		this.unityActivity = activity;
		this.unityPlayer = unityPlayer;
	}

	public void onClick(View v) {
	}

	public void onDestroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	/**
	 * The activity itself, since plugins show dialogs on it and start activities from it.
	 */
	protected Context getRootContext() {
		// Null until onCreate has stored the activity.
		return unityActivity;
	}
}
