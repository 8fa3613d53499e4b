package com.prisario.appwall.util;

import com.prisario.appwall.GiftEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the gift list, a JSON array of objects: "package", "title", "description", "icon" and
 * "poster" (image urls), "index" (default: the position), "endTime" (ms, optional), "excluded",
 * "blocked" (optional) and "countries" / "categories" (optional arrays naming where it is shown).
 */
public class GiftParser {

    /**
     * The gifts for the given country and category, each stamped with version; null if the text
     * is not a list.
     */
    public static List<GiftEntity> parse(String text, String country, String category, String version) {
        try {
            JSONArray array = new JSONArray(text);
            List<GiftEntity> gifts = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                if (!names(o.optJSONArray("countries"), country) || !names(o.optJSONArray("categories"), category)) {
                    continue;
                }
                GiftEntity gift = new GiftEntity();
                gift.setPackageName(o.optString("package", null));
                gift.setTitle(o.optString("title", null));
                gift.setDescription(o.optString("description", null));
                gift.setIconUrl(o.optString("icon", null));
                gift.setPosterUrl(o.optString("poster", null));
                gift.setIndex(o.optInt("index", i));
                gift.setEndTime(o.optLong("endTime"));
                gift.setExcluded(o.optBoolean("excluded"));
                gift.setBlocked(o.optBoolean("blocked"));
                gift.setVersion(version);
                gifts.add(gift);
            }
            return gifts;
        } catch (JSONException e) {
            return null;
        }
    }

    /** True when the entry names nothing, or names the value. */
    private static boolean names(JSONArray values, String value) {
        if (values == null || values.length() == 0) {
            return true;
        }
        for (int i = 0; i < values.length(); i++) {
            if (values.optString(i).equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}
