/*
 * Prepares settings for Helpshift. In onCreate it stores the root context, reads the GCM sender id
 * from string resources, and marks the class as initialized only when that id is not empty.
 * onCreate sets the context through the static instance field, so instance() must have created the
 * object before onCreate runs.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.evvelio.best.android.R;
import com.unity3d.player.UnityPlayer;

public class HelpshiftPlugin extends UnityPlugin
{
	private static HelpshiftPlugin instance;
	String senderId;
	String regid;
	private Context theContext;
	private static boolean initialized;
	
	protected static String TAG = "GB: HelpshiftPlugin";
		
	public static HelpshiftPlugin instance()
	{
		if( instance == null )
		{
			instance = new HelpshiftPlugin();
		}		
		return instance;
	}
	
	public String getRegid()
	{
		return regid;
	}
	
	private HelpshiftPlugin() 
	{
	}

	@Override
	public void onCreate( Activity unityActivity, UnityPlayer unityPlayer ) 
	{
		Log.i( TAG, "onCreate!" );
		super.onCreate( unityActivity, unityPlayer );
		instance.setTheContext( getRootContext() );
		
		senderId = unityActivity.getResources().getString( R.string.com_helpshift_push_gcm_sender_id );
		Log.i( TAG, "onCreate - senderId > " + senderId );
		// An empty sender id leaves initialized false; the flag is static, so every caller sees
		// the same value.
		if( !senderId.equals( "" ) )
		{
			initialized = true;
		}
	}
	
	private void setTheContext( Context ctx )
	{
		theContext = ctx;
	}
}
