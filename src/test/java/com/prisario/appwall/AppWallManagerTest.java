/*
 * Tests the AppWallManager singleton's gift list and gift clicks. Before each test, two parsed
 * gifts replace the shared in-memory gift data.
 */
package com.prisario.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.prisario.appwall.migration.GiftDatabase;
import com.prisario.appwall.util.GiftParser;
import com.lb.library.ActivityTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppWallManagerTest {

	private Application app;
	private List<GiftEntity> gifts;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ActivityTracker.getInstance().init(app);
		// Neither entry has countries or categories, so GiftParser keeps both for "US" and "card",
		// with indexes 0 and 1 taken from their positions.
		gifts = GiftParser.parse("[{\"package\":\"com.example.a\",\"title\":\"A\",\"icon\":\"http://mirror.example/a.png\"},"
				+ "{\"package\":\"com.example.b\",\"title\":\"B\",\"icon\":\"http://mirror.example/b.png\"}]", "US", "card", "1");
		AppWallManager.getInstance().getGiftData().replaceGifts(gifts);
	}

	@Test
	public void getGiftsLeavesOutWhatTheFilterAccepts() {
		gifts.get(0).setShowCount(5);
		// The filter accepts the first gift, so only the second is left in the result.
		List<GiftEntity> left = AppWallManager.getInstance().getRepository().getGifts(item -> item.getRateCount() >= 5);
		assertEquals(Collections.singletonList(gifts.get(1)), left);
		// Clearing the returned list does not change the manager's count of 2, so the result is a
		// separate list.
		left.clear();
		assertEquals(2, AppWallManager.getInstance().getCount());
	}

	@Test
	public void onGiftClickOpensStorePage() {
		// The gifts are saved to the database first, so the click has a stored row to mark.
		GiftDatabase.getInstance().saveGifts(gifts, false);
		AppWallManager.getInstance().onGiftClick(gifts.get(1));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.b", intent.getDataString());
		// The clicked gift's stored row, at position 1, is marked as submitted.
		assertTrue(GiftDatabase.getInstance().queryGifts(app, "1").get(1).isSubmitted());
	}
}
