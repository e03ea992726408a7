/*
 * Stand-in for play-services-appindexing's AppIndex, which no registry here serves: no index
 * service is reached; AppIndexApi logs each action started and ended under the tag "AppIndex".
 */
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
	public static final String APP_INDEX_API = "AppIndex.API";

	private AppIndex() {
	}

	public static final class AppIndexApi {
		private AppIndexApi() {
		}

		/**
		 * Logs only; the real call returns a PendingResult.
		 */
		public static void start(GoogleApiClient client, Action action) {
			Log.i("AppIndex", "start " + action);
		}

		public static void end(GoogleApiClient client, Action action) {
			Log.i("AppIndex", "end " + action);
		}
	}
}
