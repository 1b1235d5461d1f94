/*
 * Sends a click on any view to the portrait UI's exit callback, the same call
 * PortraitActionClickListener makes.
 */
package com.lorlalia.sdk.inner.ui.Activity;

import android.view.View;

class PortraitRetryClickListener implements View.OnClickListener {
    final MainPortraitUI ui;
    PortraitRetryClickListener(MainPortraitUI ui) { this.ui = ui; }
    @Override
    public void onClick(View v) { this.ui.exitCallback.onExitRequested(); }
}
