package com.renbevo.plugins;

/**
 * Registered by ActivityHelper; takes every callback through UnityPlugin's defaults.
 */
public class AmplitudeExtensionPlugin extends UnityPlugin {
	private static AmplitudeExtensionPlugin instance;

	private AmplitudeExtensionPlugin() {
	}

	/**
	 * Lazy single instance; not synchronized, so every caller stays on one thread.
	 */
	public static AmplitudeExtensionPlugin instance() {
		if(instance == null) {
			instance = new AmplitudeExtensionPlugin();
		}

		return instance;
	}
}
