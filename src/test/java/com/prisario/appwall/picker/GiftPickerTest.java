/*
 * Checks the order in which each picker mode from GiftManager.createPicker chooses among four
 * gifts, and how ScheduledTask ticks on Robolectric's main looper. Each pick sequence is written
 * as a string of gift indexes, so one assertion fixes the whole sequence.
 */
package com.prisario.appwall.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.util.AppWallImagePaths;
import com.lb.library.ActivityTracker;
import com.lb.library.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftPickerTest {

	/** The indexes of n picks over four available gifts, indexed 0-3, the first with its poster cached. */
	private static String order(int mode, int times, int n) {
		List<GiftEntity> gifts = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			GiftEntity gift = new GiftEntity();
			gift.setPackageName("p" + i);
			gift.setTitle("T" + i);
			gift.setIconUrl("http://mirror.example/i" + i + ".png");
			gift.setPosterUrl("http://mirror.example/p" + i + ".png");
			gift.setIndex(i);
			gift.setIconLoaded(true);
			gifts.add(gift);
		}
		// An empty file at the poster's image path is enough for the poster to count as cached.
		FileUtils.createFile(AppWallImagePaths.getImagePath(gifts.get(0).getPosterUrl()), false);
		GiftPicker picker = GiftManager.createPicker(mode, times, 1000);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			// The same picker is reused for every pick, so whatever it remembers from one pick
			// shapes the next; get returns the latest choice.
			picker.pick(gifts);
			sb.append(picker.get().getIndex());
		}
		return sb.toString();
	}

	@Test
	public void pickOrders() {
		ActivityTracker.getInstance().init(RuntimeEnvironment.getApplication());
		// The expected sequences: DEFAULT cycles 0 to 3, SEQUENTIAL returns to gift 0 between each
		// of the others, ZERO_PRIORITY stays on 0, PRIORITY cycles 1 to 3, and the two limited
		// modes with a times value of 2 give 010 and 1212.
		assertEquals("01230", order(DefaultGiftPicker.DEFAULT, 0, 5));
		assertEquals("01020301", order(SequentialGiftPicker.SEQUENTIAL, 0, 8));
		assertEquals("000", order(ZeroGiftPicker.ZERO_PRIORITY, 0, 3));
		assertEquals("12312", order(PriorityGiftPicker.PRIORITY, 0, 5));
		assertEquals("010", order(LimitedGiftPicker.LIMITED, 2, 3));
		assertEquals("1212", order(CountLimitedGiftPicker.COUNT_LIMITED, 2, 4));
	}

	@Test
	public void scheduledTaskTicksPausesAndResumes() {
		int[] ticks = {0};
		ScheduledTask task = new ScheduledTask(() -> ticks[0]++, 1000);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// A zero delay posts the first tick; idle runs it and the next 1000 ms brings the second,
		// which makes 2.
		task.startAfter(0);
		looper.idle();
		looper.idleFor(Duration.ofMillis(1000));
		assertEquals(2, ticks[0]);
		looper.idleFor(Duration.ofMillis(300));
		// Paused 300 ms into a period, the task makes no further ticks, however long the looper
		// runs.
		task.pause();
		looper.idleFor(Duration.ofMillis(5000));
		assertEquals(2, ticks[0]);
		// After resume a tick arrives within the next 1000 ms, then one every 1000 ms, giving 3
		// and then 4.
		task.resume();
		looper.idleFor(Duration.ofMillis(1000));
		assertEquals(3, ticks[0]);
		looper.idleFor(Duration.ofMillis(1000));
		assertEquals(4, ticks[0]);
	}
}
