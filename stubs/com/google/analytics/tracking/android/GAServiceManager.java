/*
 * Stand-in for the Google Analytics v3 SDK's GAServiceManager, which was never in a registry.
 * v3 holds no hits of its own here (hits go through the v4 Tracker), so dispatching only logs.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class GAServiceManager {
	private static GAServiceManager instance;

	private GAServiceManager() {
	}

	public static GAServiceManager getInstance() {
		if(instance == null) {
			instance = new GAServiceManager();
		}
		return instance;
	}

	public void dispatchLocalHits() {
		Log.i("GAServiceManager", "dispatchLocalHits");
	}
}
