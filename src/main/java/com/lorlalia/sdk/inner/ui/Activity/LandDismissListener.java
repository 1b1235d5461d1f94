/*
 * Closes the landscape pay screen when its dialog reports closing: dismisses landUI's dialog if
 * one exists, then finishes PayActivity.
 */
package com.lorlalia.sdk.inner.ui.Activity;

class LandDismissListener implements MainLandUI.LandDismissCallback {
    final PayActivity activity;
    LandDismissListener(PayActivity activity) { this.activity = activity; }
    @Override
    public void onDialogClosed() {
        if (this.activity.landUI.getDialog() != null) {
            this.activity.landUI.getDialog().dismiss();
        }

        this.activity.finish();
    }
}
