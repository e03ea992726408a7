package com.renbevo.plugins;

/**
 * Registered by ActivityHelper; takes every callback through UnityPlugin's defaults.
 */
public class DeviceProperties extends UnityPlugin {
	private static DeviceProperties instance;

	private DeviceProperties() {
	}

	/**
	 * Lazy single instance; not synchronized, so callers stay on one thread.
	 */
	public static DeviceProperties instance() {
		if(instance == null) {
			instance = new DeviceProperties();
		}

		return instance;
	}
}
