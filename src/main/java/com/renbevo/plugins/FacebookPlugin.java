/*
 * Connects Unity to the Facebook SDK. It fetches the app-scoped third-party user id on a
 * background task and reports it to a Unity object, opens share and message dialogs, and logs app
 * activation. The UiLifecycleHelper built in onCreate receives each lifecycle event and activity
 * result and tracks the dialogs opened by shareDialog and messageDialog, so onCreate must run
 * before those are used. GAME_OBJECT_NAME is shared state that each public call overwrites and
 * that is read when results are reported.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AppEventsLogger;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.widget.FacebookDialog;
import com.unity3d.player.UnityPlayer;

public class FacebookPlugin extends UnityPlugin
{
	private static FacebookPlugin instance;
	private static String TAG = "FacebookPlugin";
	private String appId = "YOUR_FACEBOOK_APP_ID";
	private String GAME_OBJECT_NAME;
	private UiLifecycleHelper uiHelper;

	private FacebookPlugin()
	{
	}

	public static FacebookPlugin instance()
	{
		if( instance == null )
		{
			instance = new FacebookPlugin();
		}
		Log.i( TAG, "FacebookPlugin::instance()" );
		return instance;
	}

	/**
	 * Unity receives "OnFacebookRequestAppUserId" with either the id or "fail"; while appId still
	 * equals its initial value, no request is made and "fail" is sent at once.
	 */
	public void requestAppUserId( String gameObjectName )
	{
		GAME_OBJECT_NAME =  gameObjectName;

		if (appId.equals("YOUR_FACEBOOK_APP_ID"))
		{
		// We'll reach this line if the user didn't replace the default (YOUR_FACEBOOK_APP_ID) string
			UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "OnFacebookRequestAppUserId", "fail");
		}
		else
		{
			requestIdAsync();
		}
	}

	private void requestIdAsync()
	{
		// Each call starts a new task. Unity hears the result through the request callback, or "fail"
		// if the request can't be built or run.
		new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground( Void... params )
			{
				try
				{
					// The request is run synchronously on the task's background thread through
					// executeAndWait, so the UI thread is not blocked.
					Request request = Request.newCustomAudienceThirdPartyIdRequest( null, getRootContext(), appId, new Request.Callback()
					{
						@Override
						public void onCompleted( Response response )
						{
							// The result defaults to "fail" and is replaced only when the response
							// has a graph object. The message goes to GAME_OBJECT_NAME as it
							// stands when the callback runs, so the most recent caller's object
							// receives it.
							String app_user_id = "fail";
							GraphObject graphObject = response.getGraphObject();
							if (graphObject != null)
							{
								// The id was retrieved from Facebook as expected.
								Log.i( TAG, "2jhtw34m it worked the first time " + app_user_id );
								app_user_id = (String)graphObject.getProperty("custom_audience_third_party_id");
							}

							// After we have retrieve it, send the message to Unity.
							UnityPlayer.UnitySendMessage( GAME_OBJECT_NAME, "OnFacebookRequestAppUserId", app_user_id );
						}
					} );

					request.executeAndWait();
				}
				catch ( Exception e )
				{
					// Any exception while building or running the request is reported to Unity as
					// "fail", so the caller gets an answer on this path too.
					Log.e( TAG, "Couldnt request facebook app id " + e );
					UnityPlayer.UnitySendMessage( GAME_OBJECT_NAME, "OnFacebookRequestAppUserId", "fail" );
				}

				return "done";
			}

			@Override
			protected void onPostExecute( String msg )
			{
				Log.i( TAG, "Done getting the Id" );
			}
		}.execute( null, null, null );
	}

	public boolean canShareDialog()
	{
		Log.i( TAG, "FacebookPlugin::canShareDialog()" );
		// Asks the SDK whether a share dialog can be presented on this device; shareDialog relies
		// on this check and returns false when it fails.
		if( FacebookDialog.canPresentShareDialog( unityActivity.getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG ) )
		{
			Log.i( TAG, "canPresentShareDialog -> true" );
			return true;
		} else
		{
			Log.i( TAG, "canPresentShareDialog -> false" );
			return false;
		}
	}

	public boolean shareDialog( String gameObjectName, String linkUrl, String picUrl )
	{
		GAME_OBJECT_NAME = gameObjectName;
		Log.i( TAG, "FacebookPlugin::shareDialog( " + gameObjectName + ", " + linkUrl + ", " + picUrl + " )" );
		if( canShareDialog() )
		{
			Log.i( TAG, "FacebookPlugin::SHARING!" );

			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder( unityActivity )
					.setLink( linkUrl )
					.setPicture(picUrl)
					.build();

			// present() opens the dialog and returns a pending call; tracking it lets uiHelper
			// match the later activity result to this dialog in onActivityResult.
			uiHelper.trackPendingDialogCall( shareDialog.present() );
			return true;
		}
		return false;
	}

	public boolean canMessageDialog()
	{
		Log.i( TAG, "FacebookPlugin::canMessageDialog()" );
		if( FacebookDialog.canPresentMessageDialog( unityActivity.getApplicationContext(), FacebookDialog.MessageDialogFeature.MESSAGE_DIALOG ) )
		{
			Log.i( TAG, "canMessageDialog -> true" );
			return true;
		} else
		{
			Log.i( TAG, "canMessageDialog -> false" );
			return false;
		}
	}

	public boolean messageDialog( String gameObjectName, String linkUrl, String picUrl )
	{
		GAME_OBJECT_NAME = gameObjectName;
		Log.i( TAG, "FacebookPlugin::messageDialog( " + gameObjectName + ", " + linkUrl + ", " + picUrl + " )" );
		if( canMessageDialog() )
		{
			Log.i( TAG, "FacebookPlugin::MESSAGING!" );

			FacebookDialog messageDialog = new FacebookDialog.MessageDialogBuilder( unityActivity )
					.setLink( linkUrl )
					.setPicture(picUrl)
					.build();

			// Tracked the same way as the share dialog, so its result also reaches
			// onActivityResult.
			uiHelper.trackPendingDialogCall( messageDialog.present() );
			return true;
		}
		return false;
	}

	@Override
	public void onCreate( Activity unityActivity, UnityPlayer unityPlayer )
	{
		super.onCreate( unityActivity, unityPlayer );

		// The helper is created with no session callback and no saved state. Every lifecycle
		// method below forwards to it, so it must exist before onResume, onPause or onDestroy run.
		uiHelper = new UiLifecycleHelper(unityActivity, null);
		uiHelper.onCreate(null);
	}

	@Override
	public void onResume()
	{
		uiHelper.onResume();

		try
		{
			// A failure in activation logging is logged and swallowed, so the resume goes on.
			AppEventsLogger.activateApp( unityActivity, appId );
		}
		catch( Exception e )
		{
			Log.e(TAG, "com.facebook.AppEventsLogger.activateApp failed " + e.getMessage());
		}


	}

	@Override
	public void onPause()
	{
		uiHelper.onPause();
	}

	@Override
	public void onDestroy()
	{
		uiHelper.onDestroy();
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// Dialog results are only logged; Unity is not told whether a share or a message
		// completed.
		uiHelper.onActivityResult( requestCode, resultCode, data, new FacebookDialog.Callback()
		{
			@Override
			public void onError( FacebookDialog.PendingCall pendingCall, Exception error, Bundle data )
			{
				Log.i( TAG, "uiHelper.onActivityResult - ERROR!" );
				Log.e( TAG, String.format( "Error: %s", error.toString() ) );
			}

			@Override
			public void onComplete( FacebookDialog.PendingCall pendingCall, Bundle data )
			{
				Log.i( TAG, "uiHelper.onActivityResult - Success!" );
			}
		} );
	}
}
