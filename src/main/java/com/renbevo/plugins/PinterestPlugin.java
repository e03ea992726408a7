package com.renbevo.plugins;

/**
 * Registered by ActivityHelper; takes every callback through UnityPlugin's defaults.
 */
public class PinterestPlugin extends UnityPlugin {
	private static PinterestPlugin instance;

	private PinterestPlugin() {
	}

	/**
	 * Lazy single instance; unsynchronized, so callers stay on one thread.
	 */
	public static PinterestPlugin instance() {
		if(instance == null) {
			instance = new PinterestPlugin();
		}

		return instance;
	}
}
