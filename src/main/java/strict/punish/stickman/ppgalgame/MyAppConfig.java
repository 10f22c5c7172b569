package strict.punish.stickman.ppgalgame;

import android.view.Gravity;

/**
 * Static settings read by both activities and Receiver. RefreshTime is the banner Timer period:
 * 12000 reloads every 12 s. ClickTime 2 gives one reminder toast.
 */
public class MyAppConfig {
	
	/**
	 * Each id is passed unchanged to its ad SDK constructor.
	 */
	public static String senddroidId = "YOUR_SENDDROID_ID";
	public static String admobId = "YOUR_ADMOB_ID";
	public static String leadboltNotifyId = "YOUR_LEADBOLT_NOTIFY_ID";
	public static String leadboltIconId = "YOUR_LEADBOLT_ICON_ID";
	public static String leadboltWallId = "YOUR_LEADBOLT_WALL_ID";

	
	// Whether the AdMob banner refreshes automatically
	public static boolean isRefresh = true;
	// swf game file name
	public static String GameName = "strict_punish_stickman.swf";
	// Refresh interval in milliseconds
	public static int RefreshTime = 12000;
	
	// AdMob layout gravity after returning from a clicked ad
	public static int WhichGravity = Gravity.TOP;
	// Controls how many click-ad reminders are shown
	public static int ClickTime = 2;
}
