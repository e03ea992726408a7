/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which ships with
 * Unity and is in no registry. It is an empty FrameLayout: the engine and its rendering are not
 * here. UnitySendMessage writes each message the game would get to the log under the tag "Unity".
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public UnityPlayer(Context context) {
		super(context);
	}

	public View getView() {
		return this;
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
