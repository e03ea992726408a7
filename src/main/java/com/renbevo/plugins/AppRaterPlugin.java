/*
 * Decides, on each call to show, whether to ask the player to rate the app, and if so builds a
 * native rating dialog on the UI thread. The single shared instance keeps the context captured in
 * onCreate, which show needs, so onCreate must run before show. The launch count, the first-launch
 * time and an opt-out flag persist in shared preferences. Show updates the first two on every call
 * that gets past the opt-out check, and the dialog's buttons set the flag so that later calls
 * return at once.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvelio.best.android.R;
import com.unity3d.player.UnityPlayer;

public class AppRaterPlugin extends UnityPlugin {

	private static AppRaterPlugin instance;
	private String APP_URL = "lol";
	private Context theContext;
	private int DAYS_UNTIL_PROMPT = 1;
	private int LAUNCHES_UNTIL_PROMPT = 2;
	private int CREDITS_TO_AWARD = 500;
	private String GAME_OBJECT_NAME;

	protected static String TAG = "AppRater";
	
	private AppRaterPlugin()
	{}
	
	/**
	 * Lazily creates the single instance on the first call and returns that same object
	 * afterwards.
	 */
	public static AppRaterPlugin instance()
	{
		if( instance == null )
		{
			instance = new AppRaterPlugin();	
		}		
		return instance;
	}

	@Override
    public void onCreate(Activity unityActivity, UnityPlayer unityPlayer)
	{
		super.onCreate( unityActivity, unityPlayer );
		// This is the only place theContext is set, and show reads it, so onCreate must have run
		// before show is called.
		instance.setTheContext( getRootContext() );
    }

	/**
	 * The arguments overwrite the stored thresholds on every call, so each call is judged by the
	 * values it passes; the opt-out check still comes first.
	 */
	public void show(String app_name, String app_url, int daysUntilPrompt, int launchesUntilPrompt, int creditsToAward, String gameObjectName)
	{
		APP_URL = app_url;
		DAYS_UNTIL_PROMPT = daysUntilPrompt;
		LAUNCHES_UNTIL_PROMPT = launchesUntilPrompt;
		CREDITS_TO_AWARD = creditsToAward;
		GAME_OBJECT_NAME = gameObjectName;
	
		Log.i(TAG, "show " + app_name + " " + app_url + " daysUntilPrompt " + daysUntilPrompt + " launchesUntilPrompt " + launchesUntilPrompt + " creditsToAward " + creditsToAward );
	
        // Every key this class uses lives in the private "apprater" file.
        final SharedPreferences prefs = theContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once either dialog button has set this flag, every later call ends here without counting
        // the launch.
        if ( prefs.getBoolean("dontshowagain", false) )
		{
            return ; 
        }
        
        final SharedPreferences.Editor editor = prefs.edit();
        
        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        // The counter counts calls to show that pass the opt-out check, starting from 1 on the
        // first such call.
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first-launch time has been stored yet, so the current call's time becomes
        // the start of the waiting period.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        
        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The 24L makes the product long arithmetic, so large day counts don't overflow int.
            // With 1 day and 2 launches, the dialog first appears on the second or a later call
            // made at least 86,400,000 ms after the first call.
            if (System.currentTimeMillis() >= date_firstLaunch + 
                        (DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)) {
                // The dialog is posted to the UI thread and appears after this method returns; the
                // editor is handed over so its buttons can write the opt-out flag.
                showRateDialog(theContext, editor);
            }
        }
        
        // Commits the counter and the first-launch time whether or not the dialog was shown.
        editor.commit();
	}
	
	private void setTheContext( Context appContext )
	{
	   theContext = appContext;
	}

    private void showRateDialog(final Context context, final SharedPreferences.Editor editor)
    {
	   	// Dialog views must be created on the UI thread, so all construction runs inside this
	   	// Runnable.
	   	unityActivity.runOnUiThread(new Runnable()
	   	{	
       	   	public void run()
       	   	{
	    		final Dialog dialog = new Dialog(context);
	
	           	String titleI18n = unityActivity.getString( R.string.rate_game );
	        	String gameName = unityActivity.getString( R.string.best_Free_app_name );
	        	String rateGameDescription = unityActivity.getString( R.string.rate_game_description );
	        	String noThanks = unityActivity.getString( R.string.rate_game_no_thanks );	

	        	// The rate_game string is used as a format pattern with the game name as its
	        	// argument, and the result titles both the dialog and the rate button.
	        	String finalTitle = String.format( titleI18n, gameName );
	        	
	        	dialog.setTitle( finalTitle );
	
	        	LinearLayout ll = new LinearLayout(context);
	        	ll.setOrientation(LinearLayout.VERTICAL);
	        	
	        	TextView tv = new TextView(context);
	        	tv.setText(rateGameDescription);
	        	tv.setWidth(240);
	        	tv.setPadding(4, 0, 4, 10);
	        	ll.addView(tv);
	        	        	
	        	Button rateButton = new Button(context);
	        	rateButton.setText( finalTitle );
	        	rateButton.setOnClickListener(new View.OnClickListener() {
	        	    public void onClick(View v) {
	        	        // Both buttons set the opt-out flag; closing the dialog any other way
	        	        // leaves it unset, so a later qualifying call shows the dialog again.
	        	        if (editor != null) {
	        	            editor.putBoolean("dontshowagain", true);
	        	            editor.commit();
	        	        }         	
        	            // APP_URL is read at click time, so a later show call with a new URL
        	            // changes where an open dialog's button leads.
        	            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APP_URL)));
	        	        dialog.dismiss();
	        	    }
	        	});        
	        	ll.addView(rateButton);
	        	
	        	Button noThanksButton = new Button(context);
	        	noThanksButton.setText( noThanks );
	        	noThanksButton.setOnClickListener(new View.OnClickListener() 
	        	{
	        	    public void onClick(View v) 
	        	    {
		                if( editor != null ) 
		                {
	                		editor.putBoolean("dontshowagain", true);
	        	            editor.commit();
       	            }
	        	        dialog.dismiss();
	        	    }
	        	});
	        	ll.addView(noThanksButton);
	        	

	        	dialog.setContentView(ll);        
	        	dialog.show();
       	  	}
        });
    }    
}
