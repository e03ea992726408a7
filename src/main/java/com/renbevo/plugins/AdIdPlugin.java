package com.renbevo.plugins;

/**
 * Registered by ActivityHelper; takes every callback through UnityPlugin's defaults.
 */
public class AdIdPlugin extends UnityPlugin {
	private static AdIdPlugin instance;

	private AdIdPlugin() {
	}

	/**
	 * Lazy single instance; unsynchronized, so callers stay on one thread.
	 */
	public static AdIdPlugin instance() {
		if(instance == null) {
			instance = new AdIdPlugin();
		}

		return instance;
	}
}
