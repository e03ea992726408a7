package com.renbevo.plugins;

/**
 * Registered by ActivityHelper; takes every callback through UnityPlugin's defaults.
 */
public class DeviceIdPlugin extends UnityPlugin {
	private static DeviceIdPlugin instance;

	private DeviceIdPlugin() {
	}

	/**
	 * Lazy single instance; unsynchronized, so callers stay on one thread.
	 */
	public static DeviceIdPlugin instance() {
		if(instance == null) {
			instance = new DeviceIdPlugin();
		}

		return instance;
	}
}
