/*
 * Keeps at most one LoadingDialog in a static field, opened on AppManager's top activity; show
 * replaces any dialog that is still up.
 */
package com.gartarex.ksbk.baseprojectlib.util;

import android.app.Activity;

import com.gartarex.ksbk.baseprojectlib.UI.LoadingDialog;

/**
 * One loading dialog at a time, shown over the current activity.
 */
public class LoadingDialogUtil {

    private static LoadingDialog dialog;

    public static void show(String message) {
        show(message, true);
    }

    public static void show(String message, boolean cancelable) {
        // Closes the earlier dialog first, so two dialogs never stack.
        dismiss();
        Activity activity = AppManager.getInstance().currentActivity();
        // With no usable activity nothing is shown, and the field stays null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new LoadingDialog(activity);
        dialog.setCancelable(cancelable);
        dialog.show(message);
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
