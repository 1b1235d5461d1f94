/*
 * Caches one ProgressDialog per activity in a WeakHashMap, so show and hide on the same activity
 * reach the same dialog, and a dropped activity's entry can be collected.
 */
package com.obnetia.framework.util;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One progress dialog per activity, shown while a request runs.
 */
public class ProgressBarUtil {
    private static final Map<Activity, ProgressDialog> dialogs = new WeakHashMap<Activity, ProgressDialog>();

    public static void showProgressBar(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = dialogs.get(activity);
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中...");
            // Not cancelable: only hideProgressBar closes it, so every show needs a matching hide.
            dialog.setCancelable(false);
            dialogs.put(activity, dialog);
        }
        dialog.show();
    }

    public static void hideProgressBar(Activity activity) {
        ProgressDialog dialog = activity == null ? null : dialogs.get(activity);
        // Hiding on an activity that never showed a dialog, or whose dialog is already closed,
        // does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
