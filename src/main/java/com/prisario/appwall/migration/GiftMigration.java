/*
 * Moves app-wall data from the old music_preference SharedPreferences into the newer store: gift
 * entities go to GiftDatabase, and timing and version values go to GiftPrefs. migrate reads the
 * old values and calls migrateGiftList to parse the JSON gift list and copy per-package counters
 * and flags onto each entity. It then deletes the old keys and commits the new values. Nothing
 * runs unless GiftPrefs.isMigrated() is true and the old gift list exists, and all failures stay
 * inside migrate.
 */
package com.prisario.appwall.migration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.AppWallRequestParams;
import com.prisario.appwall.AppWallSettings;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.util.GiftParser;
import com.prisario.appwall.loader.GiftPrefs;
import com.lb.library.CollectionUtils;
import com.lb.library.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("ApplySharedPref")
public class GiftMigration {

    /**
     * Requires a Context for the old preferences and a request supplying the country and category
     * used to parse the gift list; a null context returns at once.
     */
    public static void migrate(Context context, AppWallRequestParams request) {
        if (context == null) {
            return;
        }
        if (!GiftPrefs.isMigrated()) {
            return;
        }
        try {
            SharedPreferences oldPreferences = context.getSharedPreferences("music_preference", Context.MODE_PRIVATE);
            String listJson = oldPreferences.getString("preference_appwall_data", null);
            // With no stored gift list nothing is read, deleted or written, including the
            // migration flag.
            if (listJson != null) {
                AppWallSettings settings = AppWallManager.getInstance().getSettings();
                String giftVersion = oldPreferences.getString("preference_gift_version", "");
                // Absent intervals fall back to the current AppWallSettings defaults, an absent
                // last update time to 0, and an absent version to an empty string.
                long interval = oldPreferences.getLong("preference_update_interval", settings.getDefaultInterval());
                long subInterval = oldPreferences.getLong("preference_update_subinterval", settings.getDefaultSubInterval());
                String lastUrl = oldPreferences.getString("preference_last_succeed_url", null);
                long lastTime = oldPreferences.getLong("preference_last_appwall_update", 0);
                // The list is saved first; if it throws, control jumps to the catch and skips the
                // key cleanup and the GiftPrefs commit, so the old keys and flag stay as they
                // were.
                migrateGiftList(request, oldPreferences, listJson, giftVersion);
                cleanOldPreferences(oldPreferences);
                // One commit writes the copied values together with migration set to false.
                GiftPrefs.getPreferences().edit()
                        .putLong("interval", interval)
                        .putLong("subInterval", subInterval)
                        .putString("lastUrl", lastUrl)
                        .putLong("lastTime", lastTime)
                        .putString("version", giftVersion)
                        .putBoolean("migration", false).commit();
            }
        } catch (Exception e) {
            if (LogUtils.debug) {
                e.printStackTrace();
            }
        } catch (Error e) {
            if (LogUtils.debug) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes old keys by prefix so the per-package entries, whose names end in a package name,
     * are removed along with the fixed ones; keys matching no prefix are kept, and nothing is
     * written when none match.
     */
    private static void cleanOldPreferences(SharedPreferences oldPreferences) {
        Map<String, ?> all = oldPreferences.getAll();
        if (all == null || all.isEmpty()) {
            return;
        }
        List<String> deleteKeyList = new ArrayList<>();
        Set<String> keySet = all.keySet();
        collectKeysWithPrefix(deleteKeyList, keySet, "preference_gift_version");
        collectKeysWithPrefix(deleteKeyList, keySet, "preference_update_interval");
        collectKeysWithPrefix(deleteKeyList, keySet, "preference_update_subinterval");
        collectKeysWithPrefix(deleteKeyList, keySet, "preference_appwall_data");
        collectKeysWithPrefix(deleteKeyList, keySet, "preference_last_appwall_update");
        collectKeysWithPrefix(deleteKeyList, keySet, "preference_clicked_packagenames");
        collectKeysWithPrefix(deleteKeyList, keySet, "preference_update_packagenames");
        collectKeysWithPrefix(deleteKeyList, keySet, "preference_image_base_url");
        collectKeysWithPrefix(deleteKeyList, keySet, "preference_last_succeed_url");
        collectKeysWithPrefix(deleteKeyList, keySet, "preference_rate_show_");
        collectKeysWithPrefix(deleteKeyList, keySet, "preference_display_count_");
        collectKeysWithPrefix(deleteKeyList, keySet, "preference_list_show_");
        if (!deleteKeyList.isEmpty()) {
            SharedPreferences.Editor editor = oldPreferences.edit();
            for (String key : deleteKeyList) {
                editor.remove(key);
            }
            editor.commit();
        }
    }

    /**
     * Rebuilds gift entities from the old JSON and copies per-package show counts and the
     * clicked/updated flags onto them. Any failure is logged in debug builds and then rethrown,
     * so migrate keeps the old data for its next run.
     */
    private static void migrateGiftList(AppWallRequestParams request, SharedPreferences oldPreferences, String listJson, String giftVersion) {
        try {
            List<GiftEntity> giftEntities = GiftParser.parse(listJson,
                    request.getCountry(), request.getCategory(), giftVersion);
            // 记录上次礼物操作
            if (giftEntities != null) {
                // Each list holds package names still to be matched; a matched name is removed so
                // only names with no gift remain.
                List<String> clickedPackageList = readClickedPackages(oldPreferences);
                List<String> updatedPackageList = readUpdatePackages(oldPreferences);
                for (GiftEntity entity : giftEntities) {
                    // Counters are read per package, defaulting to 0 when the old key is absent.
                    entity.setRateShowCount(oldPreferences.getInt("preference_rate_show_" + entity.getPackageName(), 0));
                    entity.setDisplayCount(oldPreferences.getInt("preference_display_count_" + entity.getPackageName(), 0));
                    entity.setListShowCount(oldPreferences.getInt("preference_list_show_" + entity.getPackageName(), 0));
                    // Example: with clicked list [a, b, a] and gifts a and c, gift a is marked
                    // clicked and the first a removed, leaving [b, a] for
                    // saveClickedAndUpdatePackages.
                    int index = clickedPackageList.indexOf(entity.getPackageName());
                    if (index >= 0) {
                        entity.setClicked(true);
                        clickedPackageList.remove(index);
                    }
                    index = updatedPackageList.indexOf(entity.getPackageName());
                    if (index >= 0) {
                        entity.setUpdated(true);
                        updatedPackageList.remove(index);
                    }
                }
                GiftDatabase.getInstance().saveGifts(giftEntities, true);
                // Leftover names, belonging to no parsed gift, are stored separately so their
                // clicked or updated state is kept.
                GiftDatabase.getInstance().saveClickedAndUpdatePackages(clickedPackageList, updatedPackageList);
            }
            if (LogUtils.debug) {
                Log.e("GiftMigration", "migrateGiftList giftEntities:" + CollectionUtils.size(giftEntities));
            }
        } catch (Exception e) {
            if (LogUtils.debug) {
                e.printStackTrace();
            }
            throw e;
        }
    }

    /**
     * Appends every key that starts with prefix; null keys are skipped.
     */
    private static void collectKeysWithPrefix(List<String> deleteKeyList, Set<String> keySet, String prefix) {
        for (String key : keySet) {
            if (key != null && key.startsWith(prefix)) {
                deleteKeyList.add(key);
            }
        }
    }

    private static List<String> readClickedPackages(SharedPreferences oldPreferences) {
        List<String> clickedPackageList = new ArrayList<>();
        String clickPackages = oldPreferences.getString("preference_clicked_packagenames", null);
        if (clickPackages != null) {
            // Example: a&&b& splits to a, an empty piece and b; the empty piece is skipped, giving
            // [a, b].
            String[] packages = clickPackages.split("&");
            for (String p : packages) {
                if (!TextUtils.isEmpty(p)) {
                    clickedPackageList.add(p);
                }
            }
        }
        return clickedPackageList;
    }

    private static List<String> readUpdatePackages(SharedPreferences oldPreferences) {
        List<String> updatePackageList = new ArrayList<>();
        String updatePackages = oldPreferences.getString("preference_update_packagenames", null);
        if (updatePackages != null) {
            // Same &-separated format as the clicked list, read from its own key.
            String[] packages = updatePackages.split("&");
            for (String p : packages) {
                if (!TextUtils.isEmpty(p)) {
                    updatePackageList.add(p);
                }
            }
        }
        return updatePackageList;
    }

}
