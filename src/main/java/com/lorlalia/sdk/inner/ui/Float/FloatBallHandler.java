/*
 * Handles FloatBallMgr2's delayed message: closes the menu first when menuShown is set, then tucks
 * the logo half past the screen edge with the message's x and y.
 */
package com.lorlalia.sdk.inner.ui.Float;

import android.os.Handler;
import android.os.Message;

class FloatBallHandler extends Handler {

    final FloatBallMgr2 manager;

    FloatBallHandler(FloatBallMgr2 manager){
        this.manager = manager;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!manager.menuShown) {
            manager.applyLogoPadding(msg.arg1, msg.arg2);
            return;
        }
        manager.hideMenu();
        manager.applyLogoPadding(msg.arg1, msg.arg2);
    }

}
