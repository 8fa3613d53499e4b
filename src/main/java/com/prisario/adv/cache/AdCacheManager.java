/*
 * Keeps one ad agent per placement loading in the background and hands it out on request. Agents
 * come from createAd, which starts their load at once. They sit in an AdMemoryCache that treats
 * failed agents as absent, and getAd removes an agent from the cache when it returns it, so each
 * cached agent is handed out once.
 */
package com.prisario.adv.cache;

import android.content.Context;

import com.prisario.adv.agent.AdAgent;
import com.prisario.adv.request.RequestBuilder;

public class AdCacheManager {
    private Context context;
    private AdMemoryCache cache;

    public AdCacheManager(Context context) {
        this.context = context;
        this.cache = new AdMemoryCache();
    }

    private AdAgent createAd(String key) {
        AdAgent adAgent = AdAgent.create(context, key);
        if (adAgent != null) {
            adAgent.load();
        }
        return adAgent;
    }

    public int getStatus(String placement) {
        AdAgent agent = cache.get(placement);
        return agent != null ? agent.getState() : AdAgent.STATE_NONE;
    }

    public AdAgent getAd(String key, boolean returnIfLoaded, boolean preload) {
        if (!RequestBuilder.isPlacementValid(key)) {
            return null;
        }
        AdAgent adAgent = null;
        boolean load = true;
        final AdAgent cachedAd = cache.get(key);
        if (cachedAd != null) {
            // By precedence this is !returnIfLoaded || state == STATE_LOADED: without the flag any
            // non-failed cached agent is taken, with it only a loaded one.
            if (returnIfLoaded && cachedAd.getState() == AdAgent.STATE_LOADED || !returnIfLoaded) {
                cache.remove(key);
                adAgent = cachedAd;
            } else {
                // the cached ad is still loading, so no new one is started
                load = false;
            }
        } else if (!returnIfLoaded) {
            adAgent = createAd(key);
        }

        // Caches a fresh loading agent; with an empty cache and returnIfLoaded false this makes a
        // second agent besides the one returned.
        if (load && preload) {
            AdAgent agent = createAd(key);
            if (agent != null) {
                cache.put(key, agent);
            }
        }
        return adAgent;
    }

    public void preload(String key) {
        if (!RequestBuilder.isPlacementValid(key)) {
            return;
        }
        if (cache.get(key) == null) {
            AdAgent adAgent = createAd(key);
            cache.put(key, adAgent);
        }
    }
}
