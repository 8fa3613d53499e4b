package com.prisario.adv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

import com.prisario.adv.Layouts;
import com.prisario.adv.Styles;
import com.lb.library.LogUtils;

/**
 * Full-screen progress or leave overlay. At most one of each kind is held in the static fields,
 * and dismissing either clears both.
 */
public class CustomProgressDialog extends Dialog implements DialogInterface.OnDismissListener {
    private static CustomProgressDialog sProgressDialog;
    private static CustomProgressDialog sLeaveDialog;

    public CustomProgressDialog(Context context, int layoutId, boolean isFullscreen) {
        super(context, Styles.adv_custom_dialog);
        setContentView(layoutId);
        if (isFullscreen) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0f;
            getWindow().setAttributes(lp);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
    }

    /**
     * Dismisses both held dialogs. Each slot is cleared even when dismiss throws, so a failed
     * dismiss never leaves a stale reference.
     */
    public static void dismissAll() {
        try {
            if (sProgressDialog != null) {
                sProgressDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils.logError("CustomProgressDialog", e);
        }
        sProgressDialog = null;

        try {
            if (sLeaveDialog != null) {
                sLeaveDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils.logError("CustomProgressDialog", e);
        }
        sLeaveDialog = null;
    }

    /**
     * Dismisses only the dialogs whose context is this activity. A dialog from another activity
     * stays held.
     */
    public static void dismissForActivity(Activity act) {
        try {
            if (sProgressDialog != null && sProgressDialog.getContext() == act) {
                sProgressDialog.dismiss();
                sProgressDialog = null;
            }
        } catch (Exception e) {
            LogUtils.logError("CustomProgressDialog", e);
        }
        try {
            if (sLeaveDialog != null && sLeaveDialog.getContext() == act) {
                sLeaveDialog.dismiss();
                sLeaveDialog = null;
            }
        } catch (Exception e) {
            LogUtils.logError("CustomProgressDialog", e);
        }
    }

    /**
     * Clears any earlier dialog first so only one leave dialog exists. The context is cast to
     * Activity, so a non-activity context throws here.
     */
    public static void showLeaveDialog(Context context, boolean isFinish) {
        dismissAll();

        sLeaveDialog = new CustomProgressDialog(context, isFinish ? Layouts.adv_show_leave : Layouts.adv_show_leave_no_msg, true);
        // The dialog is built even when the activity is finishing, but it is shown only while the
        // activity is alive.
        if (context != null && !((Activity) context).isFinishing()) {
            sLeaveDialog.show();
        }
    }

    /**
     * Dismissing either held dialog clears both slots, so calling dismissAll from here is also what
     * resets the statics after a user or system dismissal. A dialog no longer held, whose dismissal
     * arrives late, leaves the dialogs shown since alone.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog == sProgressDialog || dialog == sLeaveDialog) {
            dismissAll();
        }
    }
}
