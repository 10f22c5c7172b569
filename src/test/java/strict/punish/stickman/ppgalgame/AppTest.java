/*
 * Robolectric tests that drive the app as a user would, from the launcher through Start to the
 * game screen, and check its ads, dialogs, toasts and intents. The stubs log every call under a
 * tag, and the tests count those lines with logs(). Each count covers only what happened since
 * ShadowLog was last cleared, which startGame does just before building the game screen. Tests
 * change MyAppConfig statics, so setUp saves them and tearDown writes them back. Activities are
 * built through start(), which follows the intent the previous screen recorded.
 */
package strict.punish.stickman.ppgalgame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.ads.AdListener;
import com.google.ads.AdView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Market link that the rate button, the back dialog's first item and the share text must all
	 * carry.
	 */
	private static final String MARKET = "market://details?id=strict.punish.stickman.ppgalgame";

	/**
	 * Copies of MyAppConfig statics taken in setUp; tearDown writes them back.
	 */
	private String admobId;
	private boolean isRefresh;
	private int refreshTime;
	private int clickTime;

	// Game screens of earlier tests keep their refresh timers: a fresh banner id per test keeps
	// their loads out of this test's count.
	@Before
	public void setUp() {
		admobId = MyAppConfig.admobId;
		isRefresh = MyAppConfig.isRefresh;
		refreshTime = MyAppConfig.RefreshTime;
		clickTime = MyAppConfig.ClickTime;
		MyAppConfig.admobId = admobId + System.nanoTime();
	}

	@After
	public void tearDown() {
		// These are statics shared by every test in the run, so a test that sets isRefresh to
		// false or RefreshTime to 100 would otherwise leave that value for the next test.
		MyAppConfig.admobId = admobId;
		MyAppConfig.isRefresh = isRefresh;
		MyAppConfig.RefreshTime = refreshTime;
		MyAppConfig.ClickTime = clickTime;
	}

	/**
	 * Counts exact matches of the message under the tag, so a load logged with another banner id,
	 * such as an earlier test's, is not counted.
	 */
	private static int logs(String tag, String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) count++;
		}
		return count;
	}

	private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
		// The intent must name an explicit component, since the class is loaded from that name;
		// setup() then takes the activity through create, start and resume before returning.
		Class<? extends Activity> type =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static ActivityController<? extends Activity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Goes through the package manager, so the test depends on the manifest's launcher entry,
		// not on a class named here.
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** The app as a user starts it: the launcher, then Start; logs begin at the game screen. */
	private static ActivityController<? extends Activity> startGame() throws Exception {
		Activity loading = launch().get();
		loading.findViewById(R.id.myStartButton).performClick();
		// Cleared after the click but before the game screen is built, so the loading screen's
		// banner load is left out of later counts.
		ShadowLog.clear();
		// The click only records the intent; the game screen exists once start() builds it.
		return start(shadowOf(loading).getNextStartedActivity());
	}

	private static MyGameActivity game() throws Exception {
		return (MyGameActivity) startGame().get();
	}

	private static AlertDialog pressKey(Activity activity, KeyEvent event) {
		activity.dispatchKeyEvent(event);
		// Returns the latest dialog shown so far, which is an earlier one if this key showed none.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void launcherShowsLoadingScreenWithBannerLoadedOnce() throws Exception {
		Activity activity = launch().get();
		assertTrue(activity instanceof LoadingActivity);
		LinearLayout layout = activity.findViewById(R.id.admobStartLayout);
		assertTrue(layout.getChildAt(0) instanceof AdView);
		// Idling first lets any load posted to the main looper run; expecting exactly one catches
		// a second load.
		shadowOf(getMainLooper()).idle();
		assertEquals(1, logs("AdMob", "loadAd " + MyAppConfig.admobId));
	}

	@Test
	public void startButtonOpensGameAndFinishesLaunchScreen() throws Exception {
		Activity loading = launch().get();
		loading.findViewById(R.id.myStartButton).performClick();
		// Checked before the game screen is built, so finishing happens within the click itself.
		assertTrue(loading.isFinishing());
		Activity game = start(shadowOf(loading).getNextStartedActivity()).get();
		assertTrue(game instanceof MyGameActivity);
	}

	@Test
	public void bootBroadcastReachesReceiverThroughManifest() {
		// The intent names no receiver, so it is delivered only if the manifest registers one for
		// boot completion.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(getMainLooper()).idle();
		// At boot SendDroid gets true as its last argument, against false when the game screen
		// starts it.
		assertEquals(1, logs("SendDroid", "SendDroid " + MyAppConfig.senddroidId + " "
				+ RuntimeEnvironment.getApplication().getPackageName() + " true"));
		assertEquals(1, logs("Leadbolt", "loadNotification " + MyAppConfig.leadboltNotifyId));
	}

	@Test
	public void webViewPlaysShippedGameWithJavaScriptAndPlugins() throws Exception {
		MyGameActivity game = game();
		WebView view = game.findViewById(R.id.gameStartView);
		assertTrue(view.getSettings().getJavaScriptEnabled());
		assertEquals(WebSettings.PluginState.ON, view.getSettings().getPluginState());
		assertEquals("file:///android_asset/strict_punish_stickman.swf", shadowOf(view).getLastLoadedUrl());
		// Throws if the asset named by GameName is not packaged, which fails the test.
		game.getAssets().open(MyAppConfig.GameName).close();
	}

	@Test
	public void bannerReloadsOnUiThreadEveryRefreshTimeOnlyWithIsRefresh() throws Exception {
		// With 100 ms between reloads, 350 ms of sleep allows three ticks, hence at least 3 loads
		// once the looper runs.
		MyAppConfig.RefreshTime = 100;
		ActivityController<? extends Activity> game = startGame();
		int loaded = logs("AdMob", "loadAd " + MyAppConfig.admobId);
		// The timer runs on real time, so the test sleeps. Its reloads wait on the main looper,
		// which is why the count stays the same until idle().
		Thread.sleep(350);
		assertEquals(loaded, logs("AdMob", "loadAd " + MyAppConfig.admobId));
		shadowOf(getMainLooper()).idle();
		assertTrue(logs("AdMob", "loadAd " + MyAppConfig.admobId) >= 3);

		game.pause().stop().destroy();
		// Lets a tick already in flight post its load, and the idle flushes it, so the count taken
		// next is final for the destroyed screen.
		Thread.sleep(150);
		shadowOf(getMainLooper()).idle();
		loaded = logs("AdMob", "loadAd " + MyAppConfig.admobId);
		Thread.sleep(350);
		shadowOf(getMainLooper()).idle();
		assertEquals(loaded, logs("AdMob", "loadAd " + MyAppConfig.admobId));

		MyAppConfig.isRefresh = false;
		// A new id keeps loads from the destroyed screen's timer out of the exact count of 1
		// below.
		MyAppConfig.admobId += "once";
		game();
		Thread.sleep(350);
		shadowOf(getMainLooper()).idle();
		assertEquals(1, logs("AdMob", "loadAd " + MyAppConfig.admobId));
	}

	@Test
	public void dismissalAfterPresentedAndLeftAdSetsGravity() throws Exception {
		LinearLayout layout = game().findViewById(R.id.admobLayout);
		AdView ad = (AdView) layout.getChildAt(0);
		// Reads the stub's private field by its name, so renaming listener in AdView breaks this
		// test.
		Field listener = AdView.class.getDeclaredField("listener");
		listener.setAccessible(true);
		((AdListener) listener.get(ad)).onPresentScreen(ad);
		((AdListener) listener.get(ad)).onDismissScreen(ad);
		// Present then dismiss, with no leave between, puts the banner at the bottom; the mask
		// keeps only the vertical part of the gravity.
		assertEquals(Gravity.BOTTOM, layout.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);

		// A click in the stub calls present, leave and dismiss in turn, so this dismissal follows
		// a leave and the layout takes WhichGravity.
		ad.performClick();
		assertEquals(MyAppConfig.WhichGravity, layout.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
	}

	@Test
	public void sendDroidStartsAndShowsAlertAdOnEveryResumeWithUmeng() throws Exception {
		ActivityController<? extends Activity> game = startGame();
		String id = MyAppConfig.senddroidId;
		assertEquals(1, logs("SendDroid", "SendDroid " + id + " " + game.get().getPackageName() + " false"));
		assertEquals(1, logs("SendDroid", "setEnabled " + id + " true"));
		// Two alert ads follow one start; each later resume adds exactly one, so pause and resume
		// bring the count to 3.
		assertEquals(2, logs("SendDroid", "showAlertAd " + id));
		assertEquals(1, logs("Umeng", "onResume MyGameActivity"));

		game.pause().resume();
		assertEquals(3, logs("SendDroid", "showAlertAd " + id));
		assertEquals(1, logs("Umeng", "onPause MyGameActivity"));
		assertEquals(2, logs("Umeng", "onResume MyGameActivity"));
	}

	@Test
	public void leadboltAndAirpushStartWithTheGame() throws Exception {
		game();
		assertEquals(1, logs("Leadbolt", "loadNotification " + MyAppConfig.leadboltNotifyId));
		assertEquals(1, logs("Leadbolt", "loadIcon " + MyAppConfig.leadboltIconId));
		assertEquals(1, logs("Airpush", "startPushNotification false"));
		assertEquals(1, logs("Airpush", "startIconAd"));
	}

	@Test
	public void reminderToastsComeFiveSecondsApart() throws Exception {
		// ClickTime 3 gives shownAt three slots, for toast counts 0 to 2, so a third toast would
		// index past the end and throw.
		MyAppConfig.ClickTime = 3;
		MyGameActivity game = game();
		long start = SystemClock.uptimeMillis();
		long[] shownAt = new long[MyAppConfig.ClickTime];
		// Each idleFor step advances the paused clock by 100 ms, over 30 s of simulated time. Each
		// slot keeps the first time its toast count was seen, so with the first toast by 5000 ms
		// the second must land exactly 5000 ms later.
		while (SystemClock.uptimeMillis() - start < 30000) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			int shown = ShadowToast.shownToastCount();
			if (shownAt[shown] == 0) shownAt[shown] = SystemClock.uptimeMillis();
		}
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(shownAt[1] - start <= 5000);
		assertEquals(5000, shownAt[2] - shownAt[1]);
		assertEquals(game.getString(R.string.notify_click_ad), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keysShowBackDialogAndFirstBackOpensSmartWall() throws Exception {
		MyGameActivity game = game();
		// A back press shows the dialog with the rank, cancel and exit items in that order and
		// starts the smart wall once.
		AlertDialog dialog = pressKey(game, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals(R.drawable.icon, shadow.getIconId());
		assertEquals(game.getString(R.string.back_title), shadow.getTitle());
		assertArrayEquals(new CharSequence[] {game.getString(R.string.back_rank),
				game.getString(R.string.back_cancel), game.getString(R.string.back_exit)}, shadow.getItems());
		assertEquals(1, logs("Airpush", "startSmartWallAd"));
		// Releasing back afterwards does not finish the screen.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(game.isFinishing());

		// A repeat count of 1 makes this a held key. It and the A key still show a dialog but
		// start no second smart wall, as the count of 1 below requires.
		KeyEvent held = KeyEvent.changeTimeRepeat(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), 1, 1);
		assertTrue(pressKey(game, held).isShowing());
		assertTrue(pressKey(game, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)).isShowing());
		assertEquals(1, logs("Airpush", "startSmartWallAd"));
	}

	@Test
	public void backDialogRateOpensMarketAndCancelCloses() throws Exception {
		MyGameActivity game = game();
		// Any key, here A, brings up the same dialog; item 0 opens the market page and item 1
		// dismisses it.
		AlertDialog dialog = pressKey(game, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		shadowOf(dialog).clickOnItem(0);
		Intent rate = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(MARKET, rate.getDataString());
		shadowOf(dialog).clickOnItem(1);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void rateAndShareButtons() throws Exception {
		MyGameActivity game = game();
		game.findViewById(R.id.myRate).performClick();
		Intent rate = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(MARKET, rate.getDataString());

		game.findViewById(R.id.myShare).performClick();
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// This overload of getParcelableExtra exists from API 33, so the test needs Robolectric
		// running at that level or higher.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(game.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The share text is the share_app string followed directly by Click Link: and the market
		// link, with no separator added.
		assertEquals(game.getString(R.string.share_app) + "Click Link: " + MARKET,
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void promoteButtonsOpenAirpushAndLeadboltWalls() throws Exception {
		MyGameActivity game = game();
		game.findViewById(R.id.myPromoteAirpush).performClick();
		assertEquals(1, logs("Airpush", "startSmartWallAd"));

		game.findViewById(R.id.myPromoteLeadbolt).performClick();
		// The Leadbolt wall is a plain view intent to a URL built from leadboltWallId, not a call
		// on the Leadbolt stub.
		Intent wall = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, wall.getAction());
		assertEquals("http://ad.leadboltads.net/show_app_wall?section_id=" + MyAppConfig.leadboltWallId,
				wall.getDataString());
	}
}
