/*
 * Builds and shows the rating dialog, keeping the one last shown in a static slot so
 * dismissInstance can close it from anywhere. The constructor counts each build in RatePrefs and
 * may add a gift card picked from the app wall repository. Star taps arrive as onRate from
 * RateStarsController. A star index of three or more opens the store page and, like the exit
 * button, dismisses the dialog and runs onClose, while lower indexes only reveal the prompt view.
 * A plain dismissal clears the slot without running onClose.
 */
package com.prisario.adv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.adv.Drawables;
import com.prisario.adv.Ids;
import com.prisario.adv.Layouts;
import com.prisario.adv.prefs.RatePrefs;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.bitmap.AppWallBitmapLoader;
import com.prisario.appwall.data.GiftRepository;
import com.prisario.appwall.util.AppWallImagePaths;
import com.lb.library.LogUtils;
import com.lb.library.ScreenUtils;
import com.lb.library.concurrent.ThreadPool;

import java.util.List;

public class RateDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener, RateStarsController.OnRateListener {
    private static RateDialog sInstance;
    private boolean useAltStyle;
    private boolean largeLayout;
    private Activity activity;
    private Runnable onClose;

    public RateDialog(Activity activity, Runnable onClose, boolean useAltStyle, boolean largeLayout) {
        super(activity, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.onClose = onClose;
        this.activity = activity;
        this.useAltStyle = useAltStyle;
        this.largeLayout = largeLayout;
        setContentView(this.useAltStyle ? (this.largeLayout ? Layouts.adv_rate_dialog_large_b : Layouts.adv_rate_dialog_b) : (this.largeLayout ? Layouts.adv_rate_dialog_large : Layouts.adv_rate_dialog));
        if (AppWallManager.getInstance().getSettings().isRateEnabled()) {
            // Counted only while rating is enabled in the app wall settings; a stored 0 becomes 1
            // on the first build, which the check below leaves without a gift.
            int rateCount = RatePrefs.getRateDialogCount(getContext()) + 1;
            RatePrefs.setRateDialogCount(getContext(), rateCount);
            // the gift is only offered from the second time the dialog is built
            if (rateCount > 1) {
                showGift();
            }
        }

        // The controller is not kept in a field; the star views hold it as their click listener,
        // and its listener is this dialog.
        new RateStarsController(findViewById(Ids.adv_rate_star_container), this.useAltStyle).setListener(this);
        findViewById(Ids.adv_rate_exit).setOnClickListener(this);
        setOnDismissListener(this);
    }

    /**
     * Clears the slot in finally, so a failing dismiss is only logged and the slot still ends up
     * null.
     */
    public static void dismissInstance() {
        try {
            if (sInstance != null) {
                sInstance.dismiss();
            }
        } catch (Exception e) {
            LogUtils.logError("RateDialog", e);
        } finally {
            sInstance = null;
        }
    }

    /**
     * A null or finishing activity gets no dialog, and onClose is then never run.
     */
    public static void showRateDialog(Activity activity, Runnable onClose, boolean useAltStyle, boolean largeLayout) {
        if (activity != null && !activity.isFinishing()) {
            sInstance = new RateDialog(activity, onClose, useAltStyle, largeLayout);
            sInstance.show();
        }
    }

    /**
     * Runs on every display; the closing setBackgroundDrawableResource leaves the style's
     * drawable, not the transparent ColorDrawable, as the window background.
     */
    private void applyWindowStyle(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.computeScaledWidth(getContext(), 0.9f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(useAltStyle ? Drawables.adv_rate_dialog_bg_b : Drawables.adv_rate_dialog_bg);
    }

    /**
     * Tags the container with the gift so onClick can tell a gift tap from the exit button and
     * pass the entity to AppWallManager.
     */
    private void bindGift(GiftEntity item, View container) {
        ImageView icon = container.findViewById(Ids.adv_gift_icon);
        TextView title = container.findViewById(Ids.adv_gift_title);
        TextView desc = container.findViewById(Ids.adv_gift_des);
        AppWallBitmapLoader.display(icon, item.getIconUrl());
        title.setText(item.getTitle());
        desc.setText(item.getDescription());
        container.setTag(item);
        container.setOnClickListener(this);
    }

    /**
     * Returns early with no repository, no gifts, or no gift container in the layout; the show
     * count is raised before the container lookup, so it counts even when nothing is bound.
     */
    private void showGift() {
        GiftRepository repo = AppWallManager.getInstance().getRepository();
        if (repo == null) {
            return;
        }
        // RateGiftFilter's accept decides the gifts here; the returned list must allow remove and
        // add, since it is reordered below.
        List<GiftEntity> gifts = repo.getGifts(new RateGiftFilter(this));

        if (gifts == null || gifts.isEmpty()) {
            return;
        }
        GiftEntity finalGift = null;
        // A first gift with a rate count of 0 is moved to the end, so it is tried last and is no
        // longer the fallback.
        if (gifts.get(0).getRateCount() == 0) {
            gifts.add(gifts.remove(0));
        }
        int lastCount = -1;
        // Takes the first gift whose show count is 0, not a multiple of 3, or below the previous
        // one; e.g. counts [3, 6, 3] skip 3 and 6 and pick the last, whose 3 is below 6. If all
        // are nonzero multiples of 3 in non-decreasing order, the first gift is used.
        for (int i = 0; i < gifts.size(); ++i) {
            GiftEntity gift = gifts.get(i);
            int showCount = gift.getShowCount();
            if (showCount == 0 || showCount % 3 != 0 || lastCount != -1 && showCount < lastCount) {
                finalGift = gift;
                break;
            } else {
                lastCount = showCount;
            }
        }
        if (finalGift == null) {
            finalGift = gifts.get(0);
        }
        // The raised count is set on the entity here, then the gift goes to RateGiftTask, which
        // calls GiftDatabase.update off the main thread.
        finalGift.setShowCount(finalGift.getShowCount() + 1);
        ThreadPool.getExecutor().execute(new RateGiftTask(this, finalGift));
        ViewStub stub = findViewById(Ids.adv_rate_stub);
        View giftContainer;
        // Inflates the stub while it is still in the layout; with no stub, or one already inflated
        // and detached, the container is looked up by its own id.
        if (stub != null && stub.getParent() != null) {
            giftContainer = stub.inflate();
        } else {
            giftContainer = findViewById(Ids.adv_rate_gift_container);
        }
        if (giftContainer == null) {
            return;
        }
        bindGift(finalGift, giftContainer);
    }

    @Override
    public void onRate(int rate) {
        // Any star tap marks the app rated, so the dialog is not due again.
        RatePrefs.setRated(getContext(), true);
        // rate is the zero-based star index: indexes 0 to 2 only show the prompt and leave the
        // dialog open, while index 3, the fourth star, or higher opens the store page.
        if (rate < 3) {
            findViewById(Ids.adv_rate_prompt).setVisibility(View.VISIBLE);
        } else {
            AppWallImagePaths.openUrl(getContext(), "https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
            dismissInstance();
            if (this.onClose != null) {
                this.onClose.run();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The exit button closes the dialog and runs onClose; for ChainShower that callback is
        // what shows the waiting ad.
        if (Ids.adv_rate_exit == v.getId()) {
            dismissInstance();
            if (onClose != null) {
                onClose.run();
            }
        } else if (v.getTag() != null && v.getTag() instanceof GiftEntity) {
            GiftEntity item = (GiftEntity) v.getTag();
            AppWallManager.getInstance().onGiftClick(item);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only the slot is reset; onClose is not run here, so closing the dialog any way other
        // than the exit button or a high star leaves the callback unrun.
        sInstance = null;
    }

    @Override
    public void show() {
        // Window styling is applied after super.show, on every call.
        super.show();
        if (getWindow() != null) {
            applyWindowStyle(getWindow());
        }
    }
}
