/*
 * Stand-in for play-services' GoogleApiClient and its Builder. Basement's real one needs
 * support-v4's ArrayMap, which r7 lacks, and takes no stand-in API, so this one replaces it (the
 * build leaves basement's two classes out). It reaches no service: connect and disconnect log
 * the client's APIs under the tag "GoogleApiClient".
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	private final List<String> apis;

	private GoogleApiClient(List<String> apis) {
		this.apis = apis;
	}

	/**
	 * Logs only; the real connect binds to the service asynchronously.
	 */
	public void connect() {
		Log.i("GoogleApiClient", "connect " + apis);
	}

	public void disconnect() {
		Log.i("GoogleApiClient", "disconnect " + apis);
	}

	public static class Builder {
		private final List<String> apis = new ArrayList<String>();

		public Builder(Context context) {
		}

		public Builder addApi(String api) {
			apis.add(api);
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(apis);
		}
	}
}
