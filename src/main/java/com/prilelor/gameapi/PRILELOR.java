package com.prilelor.gameapi;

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
                limitsTip = null;
            }
            return;
        }
        if (limitsTip == null) {
            limitsTip = new AlertDialog.Builder(JyslSDK.getInstance().getActivity())
                    .setTitle("提示")
                    .setMessage("您的账号已被限制，请联系客服。")
                    .setPositiveButton("知道了", null)
                    .create();
        }
        limitsTip.show();
    }
}
