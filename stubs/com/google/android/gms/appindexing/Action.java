/*
 * Stand-in for play-services-appindexing's Action, which no registry here serves: a view action
 * on one screen, with its title, web URL and app URI.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {
	public static final String TYPE_VIEW = "http://schema.org/ViewAction";

	private final String description;

	private Action(String description) {
		this.description = description;
	}

	public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
		return new Action(type + " " + title + " " + webUrl + " " + appUri);
	}

	@Override
	public String toString() {
		return description;
	}
}
