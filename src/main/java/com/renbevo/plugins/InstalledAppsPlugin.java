package com.renbevo.plugins;

/**
 * Registered by ActivityHelper; takes every callback through UnityPlugin's defaults.
 */
public class InstalledAppsPlugin extends UnityPlugin {
	private static InstalledAppsPlugin instance;

	private InstalledAppsPlugin() {
	}

	/**
	 * Lazy single instance; not synchronized, so callers stay on one thread.
	 */
	public static InstalledAppsPlugin instance() {
		if(instance == null) {
			instance = new InstalledAppsPlugin();
		}

		return instance;
	}
}
