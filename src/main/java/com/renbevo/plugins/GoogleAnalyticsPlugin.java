/*
 * Sends Google Analytics data for the Unity activity: a timing hit for app start-up, and
 * advertising-id collection on the app tracker. Trackers are created lazily and cached in a static
 * map, one per TrackerName, so every call for the same name uses the same Tracker. onCreate also
 * records the launch intent's data URI for getPlayStoreURL.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvelio.best.android.R;
import com.evvelio.best.android.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class GoogleAnalyticsPlugin extends UnityPlugin
{
    public enum TrackerName
    {
        APP_TRACKER, // Tracker created from the property id.
        GLOBAL_TRACKER, // Tracker created from the global tracker XML.
    }

    private String PROPERTY_ID = "UA-XXXXXXXX-X";

    private static HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    private static GoogleAnalyticsPlugin instance;

    private long loadingTime = 0;
    private String uri;

    private GoogleAnalyticsPlugin()
    {
        TAG = "GB: GoogleAnalyticsPlugin";
    }

    public void sendTimeToGA()
    {
        // The activity must be a UnityPlayerNativeActivity, since its init time is read through a
        // cast. For example, an init time of 1000 ms and a current time of 4500 ms give a loading
        // time of 3500 ms.
        loadingTime = System.currentTimeMillis() - ( ( UnityPlayerNativeActivity ) unityActivity ).getInitTime();

        Log.i(TAG, "VVVVVVV App Loaded in: " + loadingTime);

        Tracker t = getTracker(TrackerName.APP_TRACKER);

        t.send(new HitBuilders.TimingBuilder()
                .setCategory("LoadingTime")
                .setValue(loadingTime)
                .setVariable("LoadingTime.StartApp")
                .setLabel("Loading Time")
                .build());

        // Asks the library to send queued hits now.
        GoogleAnalytics.getInstance( unityActivity ).dispatchLocalHits();
        Log.i(TAG, "time hit sent!! ");
    }

    public static GoogleAnalyticsPlugin instance()
    {
        if( instance == null )
        {
            instance = new GoogleAnalyticsPlugin();
        }
        return instance;
    }

    /**
     * Get the google analytics tracker
     */
    public Tracker getTracker( TrackerName trackerId )
    {
        // Only the first request for a name creates a tracker: APP_TRACKER from PROPERTY_ID, and
        // GLOBAL_TRACKER from the global_tracker XML resource.
        if( !mTrackers.containsKey( trackerId ) )
        {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance( unityActivity );
            Tracker tracker;
            if( trackerId == TrackerName.APP_TRACKER )
            {
                tracker = analytics.newTracker( PROPERTY_ID );
            }
            else
            {
                tracker = analytics.newTracker( R.xml.global_tracker );
            }

            mTrackers.put( trackerId, tracker );
        }
        return mTrackers.get( trackerId );
    }

    @Override
    public void onCreate( Activity unityActivity, UnityPlayer unityPlayer )
    {
        super.onCreate(unityActivity, unityPlayer);

        getTracker(TrackerName.APP_TRACKER).enableAdvertisingIdCollection(true);

        // Concatenating with "" turns a missing data URI into the text "null" rather than a null
        // reference.
        uri = "" + unityActivity.getIntent().getData();

        Log.i( TAG,  "Init the AppTracker!" );
    }

    public String getLoadingTime()
    {
        // Returns "0" until sendTimeToGA has stored a value.
        return loadingTime + "";
    }

    public String getPlayStoreURL()
    {
        return uri;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

}
