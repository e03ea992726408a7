package com.renbevo.plugins;

/**
 * Registered by ActivityHelper; takes every callback through UnityPlugin's defaults.
 */
public class IntentPlugin extends UnityPlugin {
	private static IntentPlugin instance;

	private IntentPlugin() {
	}

	/**
	 * Lazy single instance; unsynchronized, so callers stay on one thread.
	 */
	public static IntentPlugin instance() {
		if(instance == null) {
			instance = new IntentPlugin();
		}

		return instance;
	}
}
