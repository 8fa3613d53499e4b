/*
 * Checks GiftMigration.migrate, which moves the gift list and per-package counters from the old
 * music_preference SharedPreferences into GiftDatabase and GiftPrefs. The test seeds the old keys
 * and migrates. It then checks the gifts saved under the old version with their counters and
 * flags, and saves a newer list to see those values carried over. Last, it calls migrate again
 * with new old data to show that it acts only once.
 */
package com.prisario.appwall.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.prisario.appwall.AppWallRequestParams;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.loader.GiftPrefs;
import com.prisario.appwall.util.GiftParser;
import com.lb.library.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftMigrationTest {

	/**
	 * Builds a JSON array with one entry per package, each titled T with an icon URL on the mirror
	 * host. A comma goes in front of every entry but the first, since the builder holds only "["
	 * until then, so list("a", "c") gives [{...a...},{...c...}].
	 */
	private static String list(String... packages) {
		StringBuilder sb = new StringBuilder("[");
		for (String p : packages) {
			sb.append(sb.length() > 1 ? "," : "").append("{\"package\":\"").append(p)
					.append("\",\"title\":\"T\",\"icon\":\"http://mirror.example/data/images/").append(p).append(".png\"}");
		}
		return sb.append("]").toString();
	}

	@Test
	public void migratesOnce() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityTracker.getInstance().init(app);
		SharedPreferences old = app.getSharedPreferences("music_preference", Context.MODE_PRIVATE);
		AppWallRequestParams request = new AppWallRequestParams();
		// "e" is shown in the request's country only, "f" in its category only
		String data = list("a", "b", "e", "f")
				.replace("\"package\":\"e\"", "\"package\":\"e\",\"countries\":[\"" + request.getCountry() + "\"]")
				.replace("\"package\":\"f\"", "\"package\":\"f\",\"categories\":[\"" + request.getCategory() + "\"]");
		// The counter keys end in a package name, so a's rate count 4, e's display count 2 and f's
		// list-show count 3 should reappear on those gifts. The clicked list names a and c,
		// although c is not in the data.
		old.edit().putString("preference_appwall_data", data).putString("preference_gift_version", "7")
				.putLong("preference_update_interval", 5).putInt("preference_rate_show_a", 4)
				.putInt("preference_display_count_e", 2).putInt("preference_list_show_f", 3)
				.putString("preference_clicked_packagenames", "a&&c&").putString("preference_update_packagenames", "b")
				.putString("music_volume", "kept").commit();
		GiftMigration.migrate(app, request);

		List<GiftEntity> gifts = GiftDatabase.getInstance().queryGifts(app, "7");
		// All four are kept, because e and f match the request's country and category.
		assertEquals(4, gifts.size());
		// Indexes follow the data order a, b, e, f, so index 0 is a, 2 is e and 3 is f.
		assertEquals(4, gifts.get(0).getRateCount());
		assertEquals(2, gifts.get(2).getDisplayCount());
		assertEquals(3, gifts.get(3).getListShowCount());
		assertTrue(gifts.get(0).isClicked() && !gifts.get(0).isUpdated());
		assertTrue(gifts.get(1).isUpdated() && !gifts.get(1).isClicked());
		// Only the unrelated music_volume key is left, as every migrated key is removed from the
		// old file.
		assertEquals(Collections.singleton("music_volume"), old.getAll().keySet());
		assertFalse(GiftPrefs.isMigrated());
		assertEquals("7", GiftPrefs.getVersion());
		assertEquals(5, GiftPrefs.getInterval(0));

		// a later list keeps the counts of "a" and marks "c", clicked before it was listed
		GiftDatabase.getInstance().saveGifts(GiftParser.parse(list("a", "c"), "US", "card", "8"), false);
		gifts = GiftDatabase.getInstance().queryGifts(app, "8");
		assertEquals(4, gifts.get(0).getRateCount());
		assertTrue(gifts.get(1).isClicked());

		// runs once
		old.edit().putString("preference_appwall_data", list("d")).putString("preference_gift_version", "9").commit();
		GiftMigration.migrate(app, new AppWallRequestParams());
		assertTrue(GiftDatabase.getInstance().queryGifts(app, "9").isEmpty());
		assertEquals("7", GiftPrefs.getVersion());
		assertTrue(old.contains("preference_appwall_data"));
	}
}
