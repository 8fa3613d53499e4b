/*
 * Exercises the rate dialog and the leave dialog on a Robolectric activity. Each test reads the
 * newest dialog through ShadowDialog and clicks views by id. closed counts how often the rate
 * dialog's close action runs.
 */
package com.prisario.adv.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.adv.Ids;
import com.prisario.adv.prefs.RatePrefs;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.Wait;
import com.prisario.appwall.migration.GiftDatabase;
import com.lb.library.ActivityTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
	private Activity activity;
	/**
	 * JUnit makes a new instance for each test method, so the count starts at 0 in every test.
	 */
	private int closed;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// ActivityTracker is given the application before any dialog is shown.
		ActivityTracker.getInstance().init(activity.getApplication());
	}

	private Dialog show() {
		RateDialog.showRateDialog(activity, () -> closed++, false, false);
		// getLatestDialog returns the dialog that the call just opened.
		return ShadowDialog.getLatestDialog();
	}

	private void rate(Dialog dialog, int star) {
		((ViewGroup) dialog.findViewById(Ids.adv_rate_star_container)).getChildAt(star).performClick();
	}

	@Test
	public void giftCardFromTheSecondDialog() throws InterruptedException {
		GiftEntity gift = new GiftEntity();
		gift.setPackageName("com.example.gift");
		gift.setTitle("Gift game");
		gift.setVersion("1");
		// The gift is written both to the database and to the in-memory gift data that the dialog
		// reads.
		GiftDatabase.getInstance().saveGifts(Collections.singletonList(gift), false);
		AppWallManager.getInstance().getGiftData().insertGift(gift);
		// The first dialog shows no gift card; the second shows it with the gift's title.
		assertNull(show().findViewById(Ids.adv_rate_gift_container));
		TextView title = show().findViewById(Ids.adv_gift_title);
		assertEquals("Gift game", title.getText().toString());
		// the gift's raised show count is saved off the main thread; then no gift is left behind
		Wait.until(() -> GiftDatabase.getInstance().queryGifts(activity, "1").get(0).getRateCount() == 1);
		AppWallManager.getInstance().getGiftData().getGifts().remove(gift);
	}

	@Test
	public void lowRatingShowsThePrompt() {
		Dialog dialog = show();
		// The second star shows the prompt, leaves the rating no longer due and does not close the
		// dialog.
		rate(dialog, 1);
		assertEquals(View.VISIBLE, dialog.findViewById(Ids.adv_rate_prompt).getVisibility());
		assertFalse(RatePrefs.isRateDue(activity));
		assertEquals(0, closed);
	}

	@Test
	public void highRatingOpensTheStorePageAndCloses() {
		Dialog dialog = show();
		rate(dialog, 4);
		// The fifth star starts a view of this app's Play Store page, dismisses the dialog and
		// runs the close action once.
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), intent.getDataString());
		assertFalse(dialog.isShowing());
		assertEquals(1, closed);
	}

	@Test
	public void exitCloses() {
		Dialog dialog = show();
		// Exit closes the dialog without rating.
		dialog.findViewById(Ids.adv_rate_exit).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, closed);
	}

	@Test
	public void leaveDialogShowsAndDismissAllClearsIt() {
		CustomProgressDialog.showLeaveDialog(activity, true);
		Dialog first = ShadowDialog.getLatestDialog();
		// the dialog it replaces is told of its dismissal late, and leaves the new one shown
		CustomProgressDialog.showLeaveDialog(activity, true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Idling the main looper delivers the first dialog's late dismissal before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.isShowing());
		assertTrue(dialog.isShowing());
		// dismissAll closes the dialog that is still showing.
		CustomProgressDialog.dismissAll();
		assertFalse(dialog.isShowing());
	}
}
