/*
 * In-memory map from placement key to ad agent, with no size limit.
 */
package com.prisario.adv.cache;

import com.prisario.adv.agent.AdAgent;

import java.util.HashMap;

public class AdMemoryCache {
    private HashMap<String, AdAgent> entries;

    public AdMemoryCache() {
        entries = new HashMap<>();
    }

    public AdAgent get(String key) {
        AdAgent adAgent = entries.get(key);
        // A failed agent stays in the map but reads as absent, so preload and getAd replace it.
        return adAgent == null || adAgent.getState() >= AdAgent.STATE_FAILED ? null : adAgent;
    }

    public void put(String key, AdAgent agent) {
        entries.put(key, agent);
    }

    public void remove(String key) {
        entries.remove(key);
    }
}
