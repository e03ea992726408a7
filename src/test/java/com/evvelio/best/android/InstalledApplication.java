package com.evvelio.best.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

/**
 * The application of every test, with the manifest's permissions granted as an install grants
 * them (Robolectric grants none by itself). Google Analytics checks them once per process.
 */
public class InstalledApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// Granted in the application's onCreate, so they already hold when any test activity is
		// built.
		shadowOf(this).grantPermissions(android.Manifest.permission.INTERNET,
				android.Manifest.permission.ACCESS_NETWORK_STATE);
	}
}
