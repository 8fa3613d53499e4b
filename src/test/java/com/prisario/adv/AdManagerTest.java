/*
 * Drives the AdManager singleton on a Robolectric activity and advances the main looper by fixed
 * amounts of time to let loads and waits run. Recorder entries such as "show true false" mean the
 * shower got an ad and did not time out.
 */
package com.prisario.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prisario.adv.agent.AdLoadQueue;
import com.prisario.adv.request.AdRequests;
import com.prisario.adv.shower.TimeoutShower;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	/**
	 * The manager is a singleton, so its state carries over between tests; setUp resets the parts
	 * these tests depend on.
	 */
	private final AdManager manager = AdManager.getInstance();
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Re-initialising with a new AdAgent and resetting the enabled and full-screen flags keeps
		// one test's leftovers out of the next.
		manager.init(activity, new AdAgent());
		manager.setAdsEnabled(true);
		manager.setFullScreenShowing(false);
	}

	@Test
	public void preloadedInterstitialIsShownAndReplaysToTheShower() {
		manager.preloadAds("ADMOB_INTERSTITIAL_FEATURES");
		// The preload has not finished until the looper advances; one second is enough.
		assertFalse(manager.isAdLoaded("ADMOB_INTERSTITIAL_FEATURES", false));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(manager.isAdLoaded("ADMOB_INTERSTITIAL_FEATURES", false));
		Recorder shower = new Recorder();
		manager.showAd("ADMOB_INTERSTITIAL_FEATURES", shower);
		// The shower receives the already loaded ad, and the load is replayed before use, open and
		// close.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// the shower joined after the load, so the load is replayed to it
		assertEquals(Arrays.asList("show true false", "loaded true", "used", "opened", "closed"), shower.events);
		assertTrue(manager.isEnterAdShown());
	}

	@Test
	public void onDemandAdReachesTheShowerOrTimesOut() {
		Recorder loaded = new Recorder();
		manager.showAd("ADMOB_INTERSTITIAL_MAIN", loaded);
		// With nothing preloaded, the ad is loaded on demand within one idle second.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("show true false", "loaded true", "used", "opened", "closed"), loaded.events);

		// a long spacing between loads keeps the next load back past the wait
		AdLoadQueue.setDelay(60000);
		try {
			Recorder late = new Recorder();
			manager.showAd("ADMOB_INTERSTITIAL_MAIN", late);
			// After 4 s nothing has reached the shower. After 2 s more, 6 s in all, it is called
			// with no ad and the timeout flag set, so the wait ends between those two points.
			ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
			assertTrue(late.events.isEmpty());
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			assertEquals(Arrays.asList("show false true"), late.events);
		} finally {
			// The spacing is static, so it is restored in finally even when an assertion fails,
			// before later tests run.
			AdLoadQueue.setDelay(500);
		}

		manager.setAdsEnabled(false);
		Recorder disabled = new Recorder();
		manager.showAd("ADMOB_INTERSTITIAL_FEATURES", disabled);
		// With ads disabled, the shower is answered at once, before any idling, with no ad and no
		// timeout.
		assertEquals(Arrays.asList("show false false"), disabled.events);
	}

	@Test
	public void mainAdShowsAgainOnceTheFirstHasClosed() {
		manager.init(activity, new AdAgent()); // the second launch is no gift turn
		for (int i = 0; i < 2; i++) {
			// The full-screen flag is cleared before each request, so that each of the two
			// requests is allowed to show.
			manager.setFullScreenShowing(false);
			manager.showAd("ADMOB_INTERSTITIAL_MAIN", new TimeoutShower(activity));
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			assertTrue("ad " + i, manager.isEnterAdShown());
		}

		// while an ad is on screen, another request is refused and leaves the flag set
		manager.preloadAds("ADMOB_INTERSTITIAL_MAIN");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		manager.showAd("ADMOB_INTERSTITIAL_MAIN", new TimeoutShower(activity));
		boolean[] refused = {false};
		manager.showAd("ADMOB_INTERSTITIAL_MAIN", new TimeoutShower(activity).setOnClose(() -> refused[0] = true));
		// The refused request calls its shower's close action synchronously, inside showAd.
		assertTrue(refused[0]);
		assertTrue(AdRequests.isShowing());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The first ad counts as showing until the looper runs its close.
		assertFalse(AdRequests.isShowing());
	}
}
