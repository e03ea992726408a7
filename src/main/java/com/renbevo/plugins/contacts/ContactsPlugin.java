package com.renbevo.plugins.contacts;

import com.renbevo.plugins.UnityPlugin;

/**
 * Registered by ActivityHelper; takes every callback through UnityPlugin's defaults.
 */
public class ContactsPlugin extends UnityPlugin {
	private static ContactsPlugin instance;

	private ContactsPlugin() {
	}

	/**
	 * Lazy single instance; not synchronized, so every caller stays on one thread.
	 */
	public static ContactsPlugin instance() {
		if(instance == null) {
			instance = new ContactsPlugin();
		}

		return instance;
	}
}
