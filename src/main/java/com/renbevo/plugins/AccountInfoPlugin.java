package com.renbevo.plugins;

/**
 * Registered by ActivityHelper; takes every callback through UnityPlugin's defaults.
 */
public class AccountInfoPlugin extends UnityPlugin {
	private static AccountInfoPlugin instance;

	private AccountInfoPlugin() {
	}

	/**
	 * Lazy single instance; not synchronized, so callers stay on one thread.
	 */
	public static AccountInfoPlugin instance() {
		if(instance == null) {
			instance = new AccountInfoPlugin();
		}

		return instance;
	}
}
