/*
 * Picks the app wall gift to show when no ad is available and opens it in GiftDisplayActivity. All
 * state is static: currentGift is kept while neither expired nor completed and for three displays.
 * shownCount holds its rate count, which drives rotation to the gift with the next higher rate
 * count and keeps that count out of the extra list passed alongside.
 */
package com.prisario.adv.shower;

import android.content.Context;

import com.prisario.adv.agent.AdAgentListener;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftDisplayActivity;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.data.GiftRepository;

import java.util.ArrayList;
import java.util.List;

public class GiftAdHelper {
    private static GiftEntity currentGift;
    private static int pendingCount;
    private static int shownCount;

    public static void showGift(Context context, AdAgentListener callback) {
        loadGift();
        GiftDisplayActivity.show(context, currentGift, getGiftList(), callback);
        onGiftShown();
    }

    public static boolean hasGift() {
        loadGift();
        return currentGift != null && !currentGift.isExpired() && !currentGift.isCompleted();
    }

    public static void onGiftShown() {
        pendingCount++;
        // after three displays the next call picks another gift
        if (pendingCount == 3) {
            pendingCount = 0;
            currentGift = null;
        }
    }

    public static void loadGift() {
        if (currentGift != null && !currentGift.isExpired() && !currentGift.isCompleted()) {
            return;
        }
        currentGift = null;
        GiftRepository repo = AppWallManager.getInstance().getRepository();
        if (repo == null) {
            return;
        }
        List<GiftEntity> gifts = repo.getGifts(new GiftUnfinishedFilter());
        if (gifts == null || gifts.size() == 0) {
            return;
        }
        // Takes the first gift whose rate count exceeds the last pick's, wrapping to the first;
        // e.g. with shownCount 2 and counts [1, 4, 5] it picks 4, next time 5, then 1.
        int i = 0;
        while (i < gifts.size()) {
            GiftEntity gift = gifts.get(i);
            if (gift.getRateCount() > shownCount) {
                currentGift = gift;
                break;
            }
            i++;
        }
        if (currentGift == null) {
            currentGift = gifts.get(0);
        }
        shownCount = currentGift.getRateCount();
    }

    private static ArrayList<GiftEntity> getGiftList() {
        ArrayList<GiftEntity> gifts = new ArrayList<>();
        GiftRepository repo = AppWallManager.getInstance().getRepository();
        if (repo == null) {
            return gifts;
        }
        List<GiftEntity> allGifts = repo.getGifts(new GiftPendingFilter());
        if (allGifts == null || allGifts.size() == 0) {
            return gifts;
        }
        int i = 0;
        // Stops at three extras and skips every gift sharing the current gift's rate count, so the
        // current gift is not listed twice; with no repository or no gifts the list is empty.
        while (i < allGifts.size() && gifts.size() < 3) {
            GiftEntity gift = allGifts.get(i);
            if (gift.getRateCount() != shownCount) {
                gifts.add(gift);
            }
            i++;
        }
        return gifts;
    }
}
