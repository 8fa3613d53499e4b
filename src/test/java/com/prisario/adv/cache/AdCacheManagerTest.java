/*
 * Checks that AdCacheManager gives out a preloaded interstitial only once and then loads a
 * replacement for the same key.
 */
package com.prisario.adv.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.prisario.adv.agent.AdAgent;
import com.prisario.adv.request.RequestBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {

	@Test
	public void cachedAdIsHandedOutOnceAndTheNextIsPreloaded() {
		Context context = RuntimeEnvironment.getApplication();
		RequestBuilder.init(context);
		AdCacheManager cache = new AdCacheManager(context);
		String key = "ADMOB_INTERSTITIAL_EXIT";
		cache.preload(key);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The first request returns the agent loaded during the idle second.
		AdAgent first = cache.getAd(key, true, true);
		assertEquals(AdAgent.STATE_LOADED, first.getState());
		// Handing it out sets the key back to LOADING, so a new load is under way.
		assertEquals(AdAgent.STATE_LOADING, cache.getStatus(key));
		// Until that load completes, the cache has nothing to give.
		assertNull(cache.getAd(key, true, true));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		AdAgent second = cache.getAd(key, true, true);
		assertNotNull(second);
		// The replacement is a different agent object.
		assertNotSame(first, second);
	}
}
