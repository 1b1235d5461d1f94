/*
 * When the portrait dialog reports it closed, dismisses portraitUI's dialog if it still exists,
 * then finishes PayActivity; a null dialog is skipped.
 */
package com.lorlalia.sdk.inner.ui.Activity;

class PortraitDismissListener implements MainPortraitUI.PortraitDismissCallback {
    final PayActivity activity;
    PortraitDismissListener(PayActivity activity) { this.activity = activity; }
    @Override
    public void onDialogClosed() {
        if (this.activity.portraitUI.getDialog() != null) {
            this.activity.portraitUI.getDialog().dismiss();
        }

        this.activity.finish();
    }
}
