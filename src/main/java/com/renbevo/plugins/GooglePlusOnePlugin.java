/*
 * Overlays a Google +1 button layout on the Unity view and reports the player's choice to the
 * Unity object named "RatingsFlow". show inflates the layout, tags it, and wires its cancel and +1
 * buttons on the UI thread; hide finds the overlay again by that tag and removes it. A +1 that
 * needs another activity is finished in onActivityResult, which matches the request code used to
 * start that activity.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.plus.PlusOneButton;
import com.evvelio.best.android.R;
import com.unity3d.player.UnityPlayer;

public class GooglePlusOnePlugin extends UnityPlugin
{
	// Request code for the +1 intent.
	private static final int PLUS_ONE_REQUEST_CODE = 5573;
	
	private static GooglePlusOnePlugin instance;
	private String gameObjectName = "RatingsFlow";
	
	private GooglePlusOnePlugin()
	{
		TAG = "GooglePlusOnePlugin";
	}
	
	public static GooglePlusOnePlugin instance()
	{
		if( instance == null )
		{
			instance = new GooglePlusOnePlugin();
		}		
		return instance;
	}

	public void show( final String plusUrl )
	{
		Log.i( TAG, "show(" + plusUrl + ")" );

		// Inflation happens on the calling thread; only adding the overlay to the view tree and
		// wiring the buttons are posted to the UI thread.
		final View googlePlusOneView = unityActivity.getLayoutInflater().inflate( R.layout.google_plus_one, null );    	
    	// This is important to later find the view on the screen 
    	googlePlusOneView.setTag( "googlePlusOneView" );
	
		unityActivity.runOnUiThread(new Runnable(){
		  	public void run()
		  	{
				unityPlayer.addView(googlePlusOneView);
		    
				// The buttons are looked up only after the overlay has been added, since they live
				// in the inflated layout.
				Button cancelPlusOneButton = (Button) unityActivity.findViewById( R.id.cancelPlusOneButton );
				cancelPlusOneButton.setOnClickListener( new View.OnClickListener(){

					@Override
					public void onClick( View v ) 
					{
						Log.i( TAG, v.getId() + "!" );
						UnityPlayer.UnitySendMessage( gameObjectName, "CanceledGooglePlusOne", "" );
						hide();
					}});
					
				PlusOneButton plusOneButton = (PlusOneButton) unityActivity.findViewById( R.id.plus_one_button );
				String plusUrlSub = plusUrl.replace( "market://", "https://market.android.com/" );
				Log.i( TAG, plusUrl + " expanded to " + plusUrlSub );
				plusOneButton.initialize( plusUrlSub, 0 );
				
				plusOneButton.setOnPlusOneClickListener( new PlusOneButton.OnPlusOneClickListener() 
				{
				@Override
				public void onPlusOneClick(Intent intent) {
					Log.i( TAG, "onPlusOneClick!!!" );
					// A null intent means no further activity is needed, so the click is reported
					// at once; otherwise the result arrives later in onActivityResult. The overlay
					// is hidden in both cases.
					if( intent == null )
					{
						UnityPlayer.UnitySendMessage( gameObjectName, "ClickedGooglePlusOne", "" );
						hide();
					}
					else
					{
						unityActivity.startActivityForResult( intent, PLUS_ONE_REQUEST_CODE );
						hide();
					}
				}
				} );	
		  	}	
		});		
	}  
	
	public void hide()
	{
		// The lookup runs on the calling thread and the removal is posted to the UI thread; the
		// tag must match the one set in show.
		View googlePlusOneView = unityPlayer.getView().findViewWithTag( "googlePlusOneView" );
		unityActivity.runOnUiThread( new Runnable()
		{
			public void run()
			{
				unityPlayer.removeView( googlePlusOneView );
			}
		});
	}

	@Override
    public void onActivityResult( int requestCode, int resultCode, Intent data)
	{
		// Check which request returned
		Log.i( TAG, "onActivityResult!!!" );
		// Only a completed +1 with the request code used in show() is forwarded to Unity.
		if( requestCode == PLUS_ONE_REQUEST_CODE && resultCode == Activity.RESULT_OK )
		{
			UnityPlayer.UnitySendMessage( gameObjectName, "ClickedGooglePlusOne", "" );
		}
	}
}
