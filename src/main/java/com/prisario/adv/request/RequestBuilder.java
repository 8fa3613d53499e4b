package com.prisario.adv.request;

import android.content.Context;

import com.lb.library.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The placements, read from the asset adv_groups.properties: each line is
 * {@code NAME = type, unit id, unit id...}.
 */
public class RequestBuilder {

	private static final Map<String, AdmobIdGroup> groups = new HashMap<>();

	public static void init(Context context) {
		groups.clear();
		Properties props = new Properties();
		try (InputStream in = context.getAssets().open("adv_groups.properties")) {
			props.load(in);
		} catch (IOException e) {
			LogUtils.logError("RequestBuilder", e);
		}
		for (String name : props.stringPropertyNames()) {
			String[] parts = props.getProperty(name).trim().split("\\s*,\\s*");
			groups.put(name, new AdmobIdGroup(name, Integer.parseInt(parts[0]),
					Arrays.asList(parts).subList(1, parts.length)));
		}
	}

	public static AdmobIdGroup getGroup(String name) {
		return groups.get(name);
	}

	public static boolean isPlacementValid(String name) {
		return groups.containsKey(name);
	}

	/**
	 * Ads and the gifts shown in their place are allowed once the placements are loaded.
	 */
	public static boolean isNetworkAllowed() {
		return !groups.isEmpty();
	}
}
