/*
 * Calls each static entry point the game uses (AdvertisementFactory, AppWall_SDK,
 * RankGoogleServer) on a fully set-up AppActivity under Robolectric. It then checks the callbacks
 * recorded in NativeCalls.calls. The local HTTP server that serves the gift list is started in
 * setUp. start() builds the activity, waits for three gifts with their icon files, runs the main
 * looper for five seconds and clears the recorded calls, so each test sees only its own callbacks.
 * Posted ad answers and delayed tasks run only when a test advances the main looper with idle.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.prisario.adv.AdManager;
import com.prisario.adv.Ids;
import com.prisario.adv.agent.AdLoadQueue;
import com.prisario.adv.dialog.CustomProgressDialog;
import com.prisario.adv.dialog.RateDialog;
import com.prisario.adv.prefs.RatePrefs;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftDisplayActivity;
import com.prisario.appwall.Wait;
import com.prisario.appwall.util.AppWallImagePaths;

import org.cocos2dx.game.NativeCalls;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import appwall.server.AppWallServer;

/** Each job of the bridge, from the game's static entry point to the native callback it ends in. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
	/**
	 * Leaderboard id used for commits and for showing a board, and as the key of the offline score
	 * in SharedPreferences.
	 */
	private static final String BOARD = "CgkI8_GNxOwDEAIQAQ";

	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void setUp() {
		AppWallServer.start();
		// Ads are switched on before every test, since leaving the game switches them off.
		AdManager.getInstance().setAdsEnabled(true);
	}

	/** Starts the app as Android would and lets its loads settle. */
	private void start() throws InterruptedException {
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		// the gifts are loaded once their icons are on this app's disk
		Wait.until(() -> AppWall_SDK.getNum() == 3 && AppWallManager.getInstance().getGiftList().stream()
				.allMatch(gift -> new File(AppWallImagePaths.getImagePath(gift.getIconUrl())).isFile()));
		// Five seconds of looper time let the posted ad loads answer; the clear that follows drops
		// their load callbacks.
		idle(5);
		NativeCalls.calls.clear();
	}

	private static void idle(int seconds) {
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	@Test
	public void startSetsThePartsGoing() throws InterruptedException {
		start();
		// Both full-screen ads have loaded during start, and no sign-in has happened yet.
		assertTrue(AdvertisementFactory.isInterstitialAdvLoaded());
		assertTrue(AdvertisementFactory.isRewardAdvLoad());
		assertFalse(RankGoogleServer.islogin());
		// a 470 dp high screen at density 1 takes a 50 dp banner
		assertEquals(50, AdvertisementFactory.getInstance().getAdSizeHeightInPixel());
	}

	@Test
	public void enterAdCallsBackWhenItOpens() throws InterruptedException {
		start();
		AdvertisementFactory._showEnterfullAdv("menu");
		idle(1);
		// The callback carries the place name that was passed to _showEnterfullAdv.
		assertTrue(NativeCalls.calls.contains("EnterAdvShowCompelete(\"menu\")"));
		assertTrue(AdvertisementFactory.isEnterAdvExcuted());
	}

	@Test
	public void enterGiftOpensWhenNoAdLoadsInTime() throws InterruptedException {
		// A 60 s load delay keeps every ad from arriving, so the gift wall opens instead after six
		// seconds. The finally block restores 500 ms for the tests that follow.
		AdLoadQueue.setDelay(60000);
		try {
			start();
			AdvertisementFactory._showEnterfullAdv("menu");
			idle(6);
		} finally {
			AdLoadQueue.setDelay(500);
		}
		Intent gift = shadowOf(activity).getNextStartedActivity();
		assertEquals(GiftDisplayActivity.class.getName(), gift.getComponent().getClassName());
		// The callback is checked only after the gift activity has been built from its intent.
		Robolectric.buildActivity(GiftDisplayActivity.class, gift).setup();
		assertTrue(NativeCalls.calls.contains("EnterAdvShowCompelete(\"menu\")"));
	}

	@Test
	public void mainAdCallsBackOnCloseEachTime() throws InterruptedException {
		start();
		RatePrefs.setLaunchCount(activity, 2); // launch 1 is a gift turn
		// Each round must add exactly one callback, with an empty place name, so the list holds i
		// copies after round i.
		for (int i = 1; i <= 2; i++) {
			AdvertisementFactory._showfullScreenAdv();
			idle(1);
			assertEquals(Collections.nCopies(i, "EnterAdvShowCompelete(\"\")"), NativeCalls.calls);
		}
	}

	@Test
	public void exitRatesThenShowsTheAdThenLeaves() throws InterruptedException {
		start();
		boolean[] exited = {false};
		// Replacing exitAction records the exit instead of carrying it out.
		AdvertisementFactory.getInstance().exitAction = () -> exited[0] = true;
		AdvertisementFactory._showExitAdv();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate instanceof RateDialog);
		// Choosing exit on the rate dialog opens a progress dialog, which is dismissed and runs
		// exitAction within two seconds of looper time.
		rate.findViewById(Ids.adv_rate_exit).performClick();
		ShadowLooper.idleMainLooper();
		Dialog leave = ShadowDialog.getLatestDialog();
		assertTrue(leave instanceof CustomProgressDialog && leave.isShowing());
		assertFalse(exited[0]);
		idle(2);
		assertTrue(exited[0]);
		assertFalse(leave.isShowing());
		// ads are off once the game is leaving
		AdvertisementFactory._showEnterfullAdv("menu");
		idle(2);
		assertTrue(NativeCalls.calls.isEmpty());
	}

	@Test
	public void rewardedVideoRewardsClosesAndReloads() throws InterruptedException {
		start();
		// No callbacks come while the activity is paused. On resume, the reward of 10 coins, the
		// close and the reload arrive in that order.
		controller.pause();
		AdvertisementFactory._showRewardAdv();
		idle(1);
		assertTrue(NativeCalls.calls.isEmpty());
		controller.resume();
		idle(1);
		assertEquals(Arrays.asList("RewardedVideoComplete(\"coins\", 10)", "RewardedVideoClose()", "RewardedVideoAdvLoaded()"),
				NativeCalls.calls);
		assertTrue(AdvertisementFactory.isRewardAdvLoad());
	}

	@Test
	public void giftListNamesIconsOnDiskAndTouchOpensTheGift() throws InterruptedException {
		start();
		// loadGiftList runs before getGiftList. Records are split by | and fields by commas, with
		// field 0 the index and field 2 an icon file path.
		AppWall_SDK.loadGiftList();
		String[] records = AppWall_SDK.getGiftList().split("\\|");
		assertEquals(3, records.length);
		for (int i = 0; i < records.length; i++) {
			String[] fields = records[i].split(",");
			assertEquals(String.valueOf(i), fields[0]);
			assertTrue(new File(fields[2]).isFile());
		}
		assertTrue(records[0].startsWith("0,Card Tower,"));

		// Index 1 is the second record, whose store page is that of com.example.garden.
		AppWall_SDK.touchApp(1);
		// the latest started comes first: the gift's store page over the wall
		ShadowActivity shadow = shadowOf(activity);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.garden",
				shadow.getNextStartedActivity().getDataString());
		assertEquals(GiftDisplayActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signInCallsBackSuccess() throws InterruptedException {
		start();
		RankGoogleServer.loginRankCallback();
		idle(1);
		assertEquals(Collections.singletonList("loginCallback(\"success\")"), NativeCalls.calls);
		assertTrue(RankGoogleServer.islogin());
		// A sign-in result clears is_connecting even when its intent is null.
		RankGoogleServer.setIsConnecting(true);
		shadowOf(activity).callOnActivityResult(RankGoogleServer.RC_SIGN_IN, Activity.RESULT_OK, null);
		assertFalse(RankGoogleServer.is_connecting);
		RankGoogleServer.disconnect();
		assertFalse(RankGoogleServer.islogin());
		// a login waiting on the sign-in screen hears how it ended
		NativeCalls.calls.clear();
		// With the flag set before each result, a canceled sign-in reports fail and an OK one
		// reports success, in that order.
		RankGoogleServer.CallBackFalag = 1;
		shadowOf(activity).callOnActivityResult(RankGoogleServer.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
		RankGoogleServer.CallBackFalag = 1;
		shadowOf(activity).callOnActivityResult(RankGoogleServer.RC_SIGN_IN, Activity.RESULT_OK, null);
		idle(1);
		assertEquals(Arrays.asList("loginCallback(\"fail\")", "loginCallback(\"success\")"), NativeCalls.calls);
		assertTrue(RankGoogleServer.islogin());
	}

	@Test
	public void offlineBestScoreIsSubmittedOnConnect() throws InterruptedException {
		start();
		// Of the two offline commits, only the best score, 120, is kept, and nothing is sent
		// before login.
		RankGoogleServer.commit(BOARD, 120, true, false);
		RankGoogleServer.commit(BOARD, 90, true, false);
		idle(1);
		assertTrue(NativeCalls.calls.isEmpty());
		RankGoogleServer.login();
		idle(1);
		// Login submits the stored score and answers three times: the player's score, the centred
		// score and the top list.
		assertEquals(3, NativeCalls.calls.size());
		String mine = NativeCalls.calls.get(0);
		assertTrue(mine, mine.startsWith("mySocreReturn(\"" + BOARD + "\", \"") && mine.endsWith(",120,1\")"));
		assertTrue(NativeCalls.calls.get(1).startsWith("mySocreCenterReturn(\"" + BOARD + "\", \""));
		assertTrue(NativeCalls.calls.get(1).endsWith(",120,1\", 1)"));
		assertTrue(NativeCalls.calls.get(2).startsWith("topReturn(\"" + BOARD + "\", \""));
		// Once sent, the stored offline score for BOARD is reset to 0.
		assertEquals(0, activity.getSharedPreferences(RankGoogleServer.SAVE_ROOT_NODE, Context.MODE_PRIVATE).getInt(BOARD, -1));
		// the player's icon is cached as a PNG named after the icon uri
		String icon = mine.substring(mine.lastIndexOf('/') + 1, mine.lastIndexOf(",120,1"));
		assertTrue(new File(Cocos2dxHelper.getCocos2dxWritablePath(), icon + ".png").isFile());
	}

	@Test
	public void leaderboardsOpenTheirScreen() throws InterruptedException {
		start();
		RankGoogleServer.login();
		idle(1);
		RankGoogleServer.showLeaderboards(BOARD);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// The same request code, 10001, is used both for one board and for all boards.
		assertEquals(10001, started.requestCode);
		assertEquals(BOARD, started.intent.getStringExtra("leaderboard_id"));
		RankGoogleServer.getAllLeaderboards();
		assertEquals(10001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		assertTrue(RankGoogleServer.getConnectedPlayers());
	}
}
