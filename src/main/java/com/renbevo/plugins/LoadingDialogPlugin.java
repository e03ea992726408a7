package com.renbevo.plugins;

/**
 * Registered by ActivityHelper; takes every callback through UnityPlugin's defaults.
 */
public class LoadingDialogPlugin extends UnityPlugin {
	private static LoadingDialogPlugin instance;

	private LoadingDialogPlugin() {
	}

	/**
	 * Lazy single instance; not synchronized, so callers stay on one thread.
	 */
	public static LoadingDialogPlugin instance() {
		if(instance == null) {
			instance = new LoadingDialogPlugin();
		}

		return instance;
	}
}
