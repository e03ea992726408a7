/*
 * Keeps one shared hub that owns a fixed list of Unity plugin singletons and passes each activity
 * callback it receives on to every plugin, in registration order. The private constructor
 * registers the plugins, and instance() creates the hub on its first call. The host activity calls
 * init first. init records the activity, stores the current locale tag in the app's private
 * preferences, and then runs each plugin's onCreate. The lifecycle, result, intent, click and
 * permission methods afterwards loop over the same list, and a getter exposes a constant build log
 * string.
 */
package com.renbevo.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.renbevo.plugins.AccountInfoPlugin;
import com.renbevo.plugins.AdIdPlugin;
import com.renbevo.plugins.AmplitudeExtensionPlugin;
import com.renbevo.plugins.AppIndexingPlugin;
import com.renbevo.plugins.AppRaterPlugin;
import com.renbevo.plugins.DeeplinkPlugin;
import com.renbevo.plugins.DeviceIdPlugin;
import com.renbevo.plugins.DeviceProperties;
import com.renbevo.plugins.FacebookPlugin;
import com.renbevo.plugins.GoogleAnalyticsPlugin;
import com.renbevo.plugins.GooglePlusOnePlugin;
import com.renbevo.plugins.HelpshiftPlugin;
import com.renbevo.plugins.InstalledAppsPlugin;
import com.renbevo.plugins.IntentPlugin;
import com.renbevo.plugins.LoadingDialogPlugin;
import com.renbevo.plugins.LocalNotificationsPlugin;
import com.renbevo.plugins.PinterestPlugin;
import com.renbevo.plugins.UnityPlugin;
import com.renbevo.plugins.contacts.ContactsPlugin;
import com.renbevo.plugins.gcm.RemoteNotificationPlugin;
import com.renbevo.plugins.webview.WebviewPlugin;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("all")
public class ActivityHelper {
	public static String TAG = "ActivityHelper";

	/**
	 * Null until the first call to instance(), which fills it once and returns it from then on.
	 */
	private static ActivityHelper instance;
	private String gameObjectName = "GAME_OBJECT_NAME";
	private Activity unityActivity;
	private UnityPlayer unityPlayer;
	/**
	 * The order of this list is the order in which every forwarded callback reaches the plugins;
	 * duplicates are not filtered, so a plugin added twice gets each callback twice.
	 */
	private ArrayList<UnityPlugin> plugins;
	/**
	 * Constant text returned unchanged by getGitHubLog; nothing in this class modifies it.
	 */
	private String githubLog = "4e0b01f Merge branch 'qa' of git.example:studio/game-client into qa\n7e0a022 AB - [DBL-727]\n65aa8f7 EF DBL-728 Fix Format exception when try to load a player prefs that didn't exist on previous version\naeff0e3 CD - [FORT-329] changed default bet in high roller to use the minimum high roller bet, rather than 2% of player balance\n89aa185 AB - [FORT-330]\n8245c80 AB - [DBL-727]\n3e76af1 Merge branch 'qa' of git.example:studio/game-client into qa\n8607845 AB - disabling VIP Friday for CLASSIC\nbf7b17c Catapults paytable bonus info prefab's bonus symbols now us symbols reference atlas instead of GalacticWins symbol atlas\neaad41f Merge branch 'qa' of git.example:studio/game-client into qa\nc144016 Catapult prefab revived and placed in the proper folder\n47d8a0e AB - [DBL-723], hopefully\n496191a AB - [DBL-723]\n5a5cacd TreasureSpins_Symbols updated with a padding of 2\n898fac9 Merge branch 'qa' of git.example:studio/game-client into qa\n2345841 FruitPayoutEffects now consider all possible symbol combinations; Fruits directional light system is now instanced into the scene when it is null -- the light destroys on scene change\n8060497 AB - [CLASSIC-199]\n557673f CD - [DBL-691] ftux change : all ftux returned to ending after lev 6 except for the ftux dropoff feature which drops off from lev 6 to lev 12\n6d393dc SymbolTransitionUI sprites now call makepixelperfect after setting their sprites so that Freescale can properly down scale its proportions\n2c75829 Merge branch 'qa' of git.example:studio/game-client into qa\n";

	/**
	 * Registers twenty plugin singletons, so building the hub also builds every plugin through its
	 * own instance() call; none of them gets onCreate until init runs.
	 */
	private ActivityHelper() {
		plugins = new ArrayList<UnityPlugin>();

		addPlugin(PinterestPlugin.instance());
		addPlugin(LocalNotificationsPlugin.instance());
		addPlugin(LoadingDialogPlugin.instance());
		addPlugin(IntentPlugin.instance());
		addPlugin(InstalledAppsPlugin.instance());
		addPlugin(HelpshiftPlugin.instance());
		addPlugin(GooglePlusOnePlugin.instance());
		addPlugin(RemoteNotificationPlugin.instance());
		addPlugin(GoogleAnalyticsPlugin.instance());
		addPlugin(DeviceProperties.instance());
		addPlugin(AccountInfoPlugin.instance());
		addPlugin(AdIdPlugin.instance());
		addPlugin(DeviceIdPlugin.instance());
		addPlugin(DeeplinkPlugin.instance());
		addPlugin(ContactsPlugin.instance());
		addPlugin(AppRaterPlugin.instance());
		addPlugin(AppIndexingPlugin.instance());
		addPlugin(AmplitudeExtensionPlugin.instance());
		addPlugin(WebviewPlugin.instance());
		addPlugin(FacebookPlugin.instance());
	}

	/**
	 * Returns the single hub, constructing it and all its plugins only on the first call.
	 */
	public static ActivityHelper instance() {
		if(instance == null) {
			instance = new ActivityHelper();
		}

		return instance;
	}

	/**
	 * Must run before the other forwarded callbacks, because plugins do their setup in onCreate;
	 * AppIndexingPlugin, for one, builds the client that its onStart and onStop use.
	 */
	public void init(Activity activity, UnityPlayer unityPlayer) {
		this.unityActivity = activity;
		// Builds a tag such as "en-US" from language "en" and country "US"; when the country is
		// empty the tag stays just "en".
		String currentLanguage = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry();
		if(!country.equals("")) {
			currentLanguage = currentLanguage + "-" + country;
		}
		SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(),
				Context.MODE_PRIVATE);
		// A missing key reads as a single space, which no built tag can equal, so the first run
		// stores the tag; later runs write only when the device locale has changed.
		String savedLanguage = prefs.getString("i18n", " ");
		if(!currentLanguage.equals(savedLanguage)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("i18n", currentLanguage);
			// commit writes synchronously, so the new tag is saved before any plugin's onCreate
			// below runs; its boolean result is ignored.
			editor.commit();
		}

		// Passes the init argument, not a stored field, as the player, so each plugin receives the
		// same activity and player.
		for(UnityPlugin plugin: plugins) {
			plugin.onCreate(this.unityActivity, unityPlayer);
		}
	}

	//
	// Listeners
	//
	public void onClick(View v) {
		// Every plugin receives every click, whichever view was clicked.
		for(UnityPlugin plugin: plugins) {
			plugin.onClick(v);
		}
	}

	public void onDestroy() {
		for(UnityPlugin plugin: plugins) {
			plugin.onDestroy();
		}
	}
	
	public void onPause() {
		for(UnityPlugin plugin: plugins) {
			plugin.onPause();
		}
	}
	
	public void onResume() {
		for(UnityPlugin plugin: plugins) {
			plugin.onResume();
		}
	}
	
	public void onStart() {
		for(UnityPlugin plugin: plugins) {
			plugin.onStart();
		}
	}
	
	public void onStop() {
		for(UnityPlugin plugin: plugins) {
			plugin.onStop();
		}
	}

	/**
	 * Every plugin receives every result, whatever its requestCode, so each plugin must pick out
	 * its own requests.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for(UnityPlugin plugin: plugins) {
			plugin.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onNewIntent(Intent intent) {
		for(UnityPlugin plugin: plugins) {
			plugin.onNewIntent(intent);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Logs once per call before the result goes to all plugins, which makes missing permission
		// callbacks easy to spot in logcat.
		Log.i(TAG, "onRequestPermissionsResult");
		for(UnityPlugin plugin: plugins) {
			plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	//
	// Utils
	//
	public void addPlugin(UnityPlugin plugin) {
		// A plugin added after init never receives onCreate, since init loops only once over the
		// plugins present at that time.
		plugins.add(plugin);
	}

	//This method returns the newline-separated git log bundled with the build
	public String getGitHubLog() {
		return githubLog;
	}
}
