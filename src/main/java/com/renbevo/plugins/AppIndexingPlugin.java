/*
 * Registers the game's main page and each slot machine screen with Google App Indexing while the
 * activity is started. onCreate builds a GoogleApiClient for the App Index API. onStart connects
 * it and starts one view action for the main title and one for each machine. onStop ends the same
 * actions in the same order and then disconnects. The machine titles and web URLs are parallel
 * arrays paired by index, every action shares the one app URI, and the plugin gets these callbacks
 * through ActivityHelper, so onCreate must run before onStart or onStop.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.unity3d.player.UnityPlayer;

public class AppIndexingPlugin extends UnityPlugin {
    /**
     * Set once by instance(); with a private constructor no other copy is created.
     */
    private static AppIndexingPlugin instance;

    /**
     * Every action, main or per machine, uses this one URI as its app link, so all of them point
     * to the same in-app link.
     */
    static final Uri APP_URI = Uri.parse("android-app://com.evvelio.best.android/gamelink/slots.game.example");
    /**
     * Web link for the main title's action only; machine actions take their own entries from
     * machineWebUrls.
     */
    static final Uri WEB_URL = Uri.parse("http://slots.game.example/app");

    /**
     * Null until onCreate; onStart and onStop dereference it, so calling either of them first
     * throws NullPointerException.
     */
    private GoogleApiClient mClient;

    /**
     * Title of the main view action, which is started first and also ended first.
     */
    private String title = "SLOTS!";
    /**
     * Parallel to machineWebUrls: entry i here titles the page whose web URL is entry i there.
     * Both arrays hold 54 entries. The loops use this array's length, so a shorter URL array
     * throws ArrayIndexOutOfBoundsException and extra URLs are skipped.
     */
    private String[] machineTitles = new String[] {
            "SLOTS! - ZooTrip",
            "SLOTS! - CleopatrasFortune",
            "SLOTS! - ArabianNights",
            "SLOTS! - RobinHood",
            "SLOTS! - HotCash",
            "SLOTS! - RevolutionaryWar",
            "SLOTS! - OfficeAffairs",
            "SLOTS! - SirenSong",
            "SLOTS! - RomeoAndJuliet",
            "SLOTS! - WizardOfOz",
            "SLOTS! - HeavensCeiling",
            "SLOTS! - Monumental",
            "SLOTS! - RajasHarem",
            "SLOTS! - LadyOfRio",
            "SLOTS! - IndependenceDay",
            "SLOTS! - DucksFortune",
            "SLOTS! - WhiteWhalesWinnings",
            "SLOTS! - TwelfthNight",
            "SLOTS! - RockCity",
            "SLOTS! - LuckyCats",
            "SLOTS! - HollywoodGlamour",
            "SLOTS! - Elves",
            "SLOTS! - DiaMuertos",
            "SLOTS! - UnicornLegends",
            "SLOTS! - LordsLadies",
            "SLOTS! - LittleRedRidingHood",
            "SLOTS! - FatherOfTheGods",
            "SLOTS! - PrairiePassion",
            "SLOTS! - LadyGodiva",
            "SLOTS! - LordOfMagic",
            "SLOTS! - MonteCarlo",
            "SLOTS! - CarmensSong",
            "SLOTS! - OneHotPenny",
            "SLOTS! - LoveOnTheLam",
            "SLOTS! - DemolitionSpins",
            "SLOTS! - WingsOfThePhoenix",
            "SLOTS! - KittyGlitz",
            "SLOTS! - PrizedPups",
            "SLOTS! - NassauSun",
            "SLOTS! - AncientWonders",
            "SLOTS! - LoveSick",
            "SLOTS! - HenryV",
            "SLOTS! - WildGarden",
            "SLOTS! - BreakfastBuffet",
            "SLOTS! - FDR",
            "SLOTS! - Tempest",
            "SLOTS! - PlunderDownUnder",
            "SLOTS! - TheKrakenUnleashed",
            "SLOTS! - MagicShow",
            "SLOTS! - TheKingpin",
            "SLOTS! - SuperForce",
            "SLOTS! - OdinsEpic",
            "SLOTS! - SlotsOfFish",
            "SLOTS! - BlueBadges"
    };
    /**
     * Parsed afresh with Uri.parse at every start and stop; when adding or removing a machine,
     * keep the order in step with machineTitles or titles get paired with the wrong pages.
     */
    private String[] machineWebUrls = new String[] {
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiWm9vVHJpcCJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQ2xlb3BhdHJhc0ZvcnR1bmUifQ%3d%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQXJhYmlhbk5pZ2h0cyJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUm9iaW5Ib29kIn0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiSG90Q2FzaCJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUmV2b2x1dGlvbmFyeVdhciJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiT2ZmaWNlQWZmYWlycyJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU2lyZW5Tb25nIn0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUm9tZW9BbmRKdWxpZXQifQ%3d%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiV2l6YXJkT2ZPeiJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiSGVhdmVuc0NlaWxpbmcifQ%3d%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTW9udW1lbnRhbCJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUmFqYXNIYXJlbSJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTGFkeU9mUmlvIn0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiSW5kZXBlbmRlbmNlRGF5In0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRHVja3NGb3J0dW5lIn0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiV2hpdGVXaGFsZXNXaW5uaW5ncyJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiVHdlbGZ0aE5pZ2h0In0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUm9ja0NpdHkifQ%3d%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTHVja3lDYXRzIn0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiSG9sbHl3b29kR2xhbW91ciJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRWx2ZXMifQ%3d%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRGlhTXVlcnRvcyJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiVW5pY29ybkxlZ2VuZHMifQ%3d%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTG9yZHNMYWRpZXMifQ%3d%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTGl0dGxlUmVkUmlkaW5nSG9vZCJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRmF0aGVyT2ZUaGVHb2RzIn0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUHJhaXJpZVBhc3Npb24ifQ%3d%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTGFkeUdvZGl2YSJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTG9yZE9mTWFnaWMifQ%3d%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTW9udGVDYXJsbyJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQ2FybWVuc1NvbmcifQ%3d%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiT25lSG90UGVubnkifQ%3d%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTG92ZU9uVGhlTGFtIn0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRGVtb2xpdGlvblNwaW5zIn0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiV2luZ3NPZlRoZVBob2VuaXgifQ%3d%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiS2l0dHlHbGl0eiJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUHJpemVkUHVwcyJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTmFzc2F1U3VuIn0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQW5jaWVudFdvbmRlcnMifQ%3d%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTG92ZVNpY2sifQ%3d%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiSGVucnlWIn0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiV2lsZEdhcmRlbiJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQnJlYWtmYXN0QnVmZmV0In0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRkRSIn0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiVGVtcGVzdCJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiUGx1bmRlckRvd25VbmRlciJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiVGhlS3Jha2VuVW5sZWFzaGVkIn0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiTWFnaWNTaG93In0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiVGhlS2luZ3BpbiJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU3VwZXJGb3JjZSJ9",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiT2RpbnNFcGljIn0%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiU2xvdHNPZkZpc2gifQ%3d%3d",
            "http://slots.game.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiQmx1ZUJhZGdlcyJ9"
    };

    /**
     * Assigns the TAG field inherited from UnityPlugin to this class's own name.
     */
    private AppIndexingPlugin() {
        TAG = "AppIndexingPlugin";
    }

	/**
	 * Creates the only instance on first call; ActivityHelper's constructor calls this to register
	 * the plugin.
	 */
	public static AppIndexingPlugin instance() {
		if(instance == null) {
			instance = new AppIndexingPlugin();
		}

		return instance;
	}

    @Override
    public void onCreate(Activity activity, UnityPlayer unityPlayer) {
        // Base setup runs before the client is built.
        super.onCreate(activity, unityPlayer);
        // Uses the application context, so the client keeps no reference to this Activity; build()
        // only creates the client, and connecting waits for onStart.
        mClient = new GoogleApiClient.Builder(activity.getApplicationContext()).addApi(AppIndex.APP_INDEX_API).build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // connect() returns at once while the connection proceeds in the background, and the start
        // calls below are issued right after it.
        mClient.connect();
        // The main page comes first: title "SLOTS!", WEB_URL as web link and APP_URI as app link.
        Action viewAction = Action.newAction(Action.TYPE_VIEW, title, WEB_URL, APP_URI);
        AppIndex.AppIndexApi.start(mClient, viewAction);

        // One action per machine, pairing machineTitles[i] with machineWebUrls[i]; with 54
        // machines this loop makes 54 start calls, 55 in all with the main one.
        for(int i = 0; i < machineTitles.length; i++) {
            // The Uri and action are built anew on each pass and not stored, so onStop has to
            // rebuild the same values to end these actions.
            Action machineViewAction = Action.newAction(Action.TYPE_VIEW, machineTitles[i], Uri.parse(machineWebUrls[i]), APP_URI);
            AppIndex.AppIndexApi.start(mClient, machineViewAction);
        }
    }

    @Override
    public void onStop() {
        // Rebuilt from the same arguments as in onStart instead of being kept from it, so each end
        // call mirrors a start call; changing the title or URIs between start and stop would break
        // that pairing.
        Action viewAction = Action.newAction(Action.TYPE_VIEW, title, WEB_URL, APP_URI);
        AppIndex.AppIndexApi.end(mClient, viewAction);

        // Ends the machine actions in the same index order in which they were started.
        for(int i = 0; i < machineTitles.length; i++) {
            Action machineViewAction = Action.newAction(Action.TYPE_VIEW, machineTitles[i], Uri.parse(machineWebUrls[i]), APP_URI);
            AppIndex.AppIndexApi.end(mClient, machineViewAction);
        }

        // Disconnects only after every end call has been issued on the client; the base onStop
        // runs last, mirroring onStart, where the base runs first.
        mClient.disconnect();
        super.onStop();
    }
}
