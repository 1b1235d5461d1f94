/*
 * Handles an exit request from the portrait UI by reporting PAY_EXIT to ControlUI first, then
 * finishing PayActivity.
 */
package com.lorlalia.sdk.inner.ui.Activity;

import com.sdk.inner.platform.ControlUI;

class PortraitExitListener implements MainPortraitUI.PortraitExitCallback {
    final PayActivity activity;
    PortraitExitListener(PayActivity activity) { this.activity = activity; }
    @Override
    public void onExitRequested() {
        ControlUI.getInstance().notifyPayResult(ControlUI.PAY_EXIT);
        this.activity.finish();
    }
}
