package com.renbevo.plugins.webview;

import com.renbevo.plugins.UnityPlugin;

/**
 * Registered by ActivityHelper; takes every callback through UnityPlugin's defaults.
 */
public class WebviewPlugin extends UnityPlugin {
	private static WebviewPlugin instance;

	private WebviewPlugin() {
	}

	/**
	 * Lazy single instance; not synchronized, so every caller stays on one thread.
	 */
	public static WebviewPlugin instance() {
		if(instance == null) {
			instance = new WebviewPlugin();
		}

		return instance;
	}
}
