/*
 * Keeps one account-limit AlertDialog and reuses it across calls, rebuilding it only when the
 * SDK's current activity changes.
 */
package com.prilelor.gameapi;

import android.app.Activity;
import android.app.AlertDialog;

import com.obnetia.openapi.JyslSDK;

/**
 * The game API's shared helpers.
 */
public class PRILELOR {
    private static final PRILELOR instance = new PRILELOR();
    private AlertDialog limitsTip;

    public static PRILELOR getInstance() {
        return instance;
    }

    /**
     * Shows (true) or closes (false) the tip that the account is limited.
     */
    public void showAccountLimitsTips(boolean show) {
        if (!show) {
            if (limitsTip != null) {
                limitsTip.dismiss();
                // Clearing the field after dismissing makes the next show build a fresh dialog.
                limitsTip = null;
            }
            return;
        }
        Activity activity = JyslSDK.getInstance().getActivity();
        // The dialog belongs to the activity it was built on. Comparing its owner with JyslSDK's
        // current activity rebuilds it after init is called with another activity.
        if (limitsTip == null || limitsTip.getOwnerActivity() != activity) {
            limitsTip = new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("您的账号已被限制，请联系客服。")
                    .setPositiveButton("知道了", null)
                    .create();
            limitsTip.setOwnerActivity(activity);
        }
        limitsTip.show();
    }
}
