/*
 * Timer task that posts a HANDLER_TYPE_HIDE_LOGO message to FloatBallMgr's handler, so the work
 * runs on that handler's thread instead of the timer's.
 */
package com.lorlalia.sdk.inner.ui.Float;

import android.os.Message;

import java.util.TimerTask;

class FloatBallMessageTask extends TimerTask {

    final FloatBallMgr manager;

    FloatBallMessageTask(FloatBallMgr manager) {
        this.manager = manager;
    }

    public void run() {
        Message message = manager.mHander.obtainMessage();
        message.what = manager.HANDLER_TYPE_HIDE_LOGO;
        manager.mHander.sendMessage(message);
    }
}
