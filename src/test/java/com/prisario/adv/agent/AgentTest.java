/*
 * Loads AdMob interstitial and banner agents under Robolectric and checks which load results reach
 * a listener.
 */
package com.prisario.adv.agent;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.prisario.adv.Recorder;
import com.prisario.adv.request.AdmobIdGroup;
import com.prisario.adv.request.RequestBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AgentTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds an interstitial over the given unit ids, records its listener calls and gives the
	 * load 2 s of main-looper time.
	 */
	private Recorder load(String... unitIds) {
		AdAgent agent = new InterstitialAdAgent(context, new AdmobIdGroup("T", 2, Arrays.asList(unitIds)));
		Recorder recorder = new Recorder();
		agent.addListener(recorder);
		agent.load();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return recorder;
	}

	@Test
	public void failedUnitFallsBackAndOnlyTheLastFailureReports() {
		// Each call to load yields exactly one event: a failed first unit followed by "ok" reports
		// only success, and two failures report a single "loaded false".
		assertEquals(Arrays.asList("loaded true"), load("fail-1", "ok").events);
		assertEquals(Arrays.asList("loaded false"), load("fail-1", "fail-2").events);
	}

	@Test
	public void bannerLoadsIntoItsContainer() {
		// RequestBuilder is initialised before the banner is created from its key.
		RequestBuilder.init(context);
		BannerAdAgent banner = (BannerAdAgent) AdAgent.create(context, "ADMOB_BANNER");
		FrameLayout container = new FrameLayout(context);
		banner.setContainer(container);
		banner.load();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// After one second the banner's state is USED and its AdView is the container's first
		// child.
		assertEquals(AdAgent.STATE_USED, banner.getState());
		assertEquals(AdView.class, container.getChildAt(0).getClass());
		// a refresh of the shown banner that fails to load leaves it shown
		banner.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		assertEquals(AdAgent.STATE_USED, banner.getState());
		assertEquals(AdView.class, container.getChildAt(0).getClass());
	}
}
