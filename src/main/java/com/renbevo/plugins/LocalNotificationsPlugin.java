package com.renbevo.plugins;

/**
 * Registered by ActivityHelper; takes every callback through UnityPlugin's defaults.
 */
public class LocalNotificationsPlugin extends UnityPlugin {
	private static LocalNotificationsPlugin instance;

	private LocalNotificationsPlugin() {
	}

	/**
	 * Lazy single instance; not synchronized, so every caller stays on one thread.
	 */
	public static LocalNotificationsPlugin instance() {
		if(instance == null) {
			instance = new LocalNotificationsPlugin();
		}

		return instance;
	}
}
