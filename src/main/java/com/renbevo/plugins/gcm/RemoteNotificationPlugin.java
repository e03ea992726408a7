package com.renbevo.plugins.gcm;

import com.renbevo.plugins.UnityPlugin;

/**
 * Registered by ActivityHelper; takes every callback through UnityPlugin's defaults.
 */
public class RemoteNotificationPlugin extends UnityPlugin {
	private static RemoteNotificationPlugin instance;

	private RemoteNotificationPlugin() {
	}

	/**
	 * Lazy single instance; not synchronized, so every caller stays on one thread here.
	 */
	public static RemoteNotificationPlugin instance() {
		if(instance == null) {
			instance = new RemoteNotificationPlugin();
		}

		return instance;
	}
}
