/*
 * Reads deep-link data from the activity's intent and holds it until Unity collects it. On create
 * and on each resume, the fetch methods copy the view URI's host and query, plus the notification
 * and referrer extras, into fields. The intent is then marked with a "processed" extra so the same
 * intent is not read twice. onNewIntent swaps in a new intent for the next resume to read. Each
 * getter hands its value over once and clears it, so a second call returns null until new data is
 * fetched.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class DeeplinkPlugin extends UnityPlugin
{
	private static DeeplinkPlugin instance;
	private String action;
	private String parameters;
	private String notificationData;
	private String swipedNotification;
	private String referal;
    /**
     * Static so that setInstallReferrer can store a value before the instance exists; fetchReferal
     * uses it only when the intent carries neither referrer extra, and then clears it.
     */
    private static String installReferrer = null;

	private DeeplinkPlugin()
	{
		action = "";
		parameters = "";
		notificationData = "";
		swipedNotification = "";
		referal = "";

		TAG = "DeeplinkPlugin";
	}

	public static DeeplinkPlugin instance()
	{
		if( instance == null )
		{
			instance = new DeeplinkPlugin();
		}
		return instance;
	}

	@Override
	public void onCreate( Activity unityActivity, UnityPlayer unityPlayer )
	{
		super.onCreate( unityActivity, unityPlayer );

		// The fetches must come before invalidateCurrentIntent, since each one checks the
		// "processed" marker and would skip the intent once it is set.
		fetchAction();
		fetchNotificationData();
		fetchSwipedNotification();
		fetchReferal();

		invalidateCurrentIntent();
	}

	@Override
	public void onNewIntent( Intent intent )
	{
		// Replacing the activity's intent lets onResume read the new one, which has no "processed"
		// marker yet.
		unityActivity.setIntent( intent );
	}

	@Override
	public void onResume()
	{
		fetchAction();
		fetchNotificationData();
		fetchSwipedNotification();
		fetchReferal();

		invalidateCurrentIntent();
	}

	private boolean isIntentValid()
	{
		// An intent counts as unread until invalidateCurrentIntent adds the "processed" extra.
		return !unityActivity.getIntent().hasExtra( "processed" );
	}

	private void invalidateCurrentIntent()
	{
		if( !unityActivity.getIntent().hasExtra( "processed" ) )
		{
			unityActivity.getIntent().putExtra( "processed", "processed" );
		}
	}

	private void fetchAction()
	{
		Log.i( TAG, "DEEPLINK NATIVE FETCH ACTION!" );
		if (unityActivity.getIntent().getAction() != null && unityActivity.getIntent().getAction().equals(Intent.ACTION_VIEW) &&
				isIntentValid() )
		{
			Uri uri = unityActivity.getIntent().getData();
			action = uri.getHost();

			Log.i( TAG,  "DEEPLINK NATIVE ACTION: " + action );

			Set<String> queryParameters = null;
			// Uri.getQueryParameterNames exists only from Honeycomb on, so older systems use the
			// local parser below.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				queryParameters = uri.getQueryParameterNames();
			}
			else
			{
				queryParameters = getQueryParameterNames( uri );
			}

			StringBuffer buffer = new StringBuffer();
			for( String parameter : queryParameters )
			{
				buffer.append( parameter + ":" + uri.getQueryParameter( parameter ) + "," );
			}
			if( buffer.length() > 0 )
			{
				// Drops the comma after the last pair; with no query the buffer stays empty and
				// parameters becomes "".
				buffer.deleteCharAt( buffer.length() - 1 );
			}

			parameters =  buffer.toString();
		}
	}

	private void fetchNotificationData()
	{
		if( isIntentValid() &&  unityActivity.getIntent().hasExtra( "gameData" ) )
		{
			notificationData = unityActivity.getIntent().getStringExtra( "gameData" );
			unityActivity.getIntent().removeExtra( "gameData" );
		}
	}

	private void fetchSwipedNotification()
	{
		if( isIntentValid() &&  unityActivity.getIntent().hasExtra( "notification_type" ) )
		{
			swipedNotification = unityActivity.getIntent().getStringExtra( "notification_type" );
			unityActivity.getIntent().removeExtra( "notification_type" );
		}
	}

	private void fetchReferal()
	{
		// The order of precedence is the "referrer" extra, then the "referal" extra, then the
		// stored install referrer; only the first one found is taken and removed.
		if( isIntentValid() )
		{
			if( unityActivity.getIntent().hasExtra("referrer") )
			{
				referal = unityActivity.getIntent().getStringExtra("referrer");
				unityActivity.getIntent().removeExtra("referrer");
			}
			else if( unityActivity.getIntent().hasExtra("referal") )
			{
				referal = unityActivity.getIntent().getStringExtra("referal");
				unityActivity.getIntent().removeExtra("referal");
			}
			else if( installReferrer != null )
			{
				referal = installReferrer;
				installReferrer = null;
			}
		}
	}

	public String getAction()
	{
		// Hands the value over once: the field is cleared, so the next call returns null unless a
		// fetch has stored a new action.
		String temp = action;
		action = null;
		return temp;
	}

	public String getActionParameters()
	{
		String temp = parameters;
		parameters = null;
		return temp;
	}

	public String getNotificationData()
	{
		String temp = notificationData;
		notificationData = null;
		return temp;
	}

	public String getSwipedNotification()
	{
		String temp = swipedNotification;
		swipedNotification = null;
		return temp;
	}

	public String getReferal()
	{
		String temp = referal;
		referal = null;
		return temp;
	}

	public static void setInstallReferrer( String referrer )
	{
	    installReferrer = referrer;
	}

	/**
	 * Return a Set of all the parameter names in the query component of
	 * the URI.  The returned Set is not live -- it is not backed by the
	 * Uri and is not affected by Uri changes.
	 *
	 * @return a Set of parameter names
	 */
	private Set<String> getQueryParameterNames(Uri uri) {
		if (uri==null) {
			throw new InvalidParameterException("Can't get parameter from a null Uri");
		}

		if (uri.isOpaque()) {
			throw new UnsupportedOperationException("This isn't a hierarchical URI.");
		}

		String query = uri.getEncodedQuery();
		if (query == null) {
			return Collections.emptySet();
		}

		Set<String> names = new LinkedHashSet<String>();
		int start = 0;
		// Walks the encoded query one '&'-separated segment at a time and takes the text before
		// the first '=' (or the whole segment) as the name. For "a=1&b&c=3", the segment "a=1"
		// gives "a", "b" has no '=' before the next '&' and so gives "b", and "c=3" gives "c". A
		// duplicate name keeps its first position because of the LinkedHashSet.
		do {
			int next = query.indexOf( '&', start );
			int end = (next == -1) ? query.length() : next;

			int separator = query.indexOf( '=', start );
			// An '=' found past the end of this segment belongs to a later pair, so the name runs
			// to the end of the segment.
			if (separator > end || separator == -1) {
				separator = end;
			}

			String name = query.substring(start, separator);
			names.add(Uri.decode(name));

			// Move start to the next name.
			start = end + 1;
		} while (start < query.length());

		return Collections.unmodifiableSet(names);
	}

}
