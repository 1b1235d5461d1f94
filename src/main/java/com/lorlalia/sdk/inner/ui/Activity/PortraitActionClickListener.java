/*
 * Forwards a click on any view to the portrait UI's exit callback; the clicked view is ignored.
 */
package com.lorlalia.sdk.inner.ui.Activity;

import android.view.View;

class PortraitActionClickListener implements View.OnClickListener {
    final MainPortraitUI ui;
    PortraitActionClickListener(MainPortraitUI ui) { this.ui = ui; }
    @Override
    public void onClick(View v) { this.ui.exitCallback.onExitRequested(); }
}
