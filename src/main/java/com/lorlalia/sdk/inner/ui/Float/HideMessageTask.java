/*
 * Timer task that posts an empty HANDLER_TYPE_CANCEL_ANIM message to FloatBallMgr's handler on
 * each run.
 */
package com.lorlalia.sdk.inner.ui.Float;

import java.util.TimerTask;

//悬浮助手定时器需要执行的任务
class HideMessageTask extends TimerTask {

    final FloatBallMgr manager;

    HideMessageTask(FloatBallMgr manager) {
        this.manager = manager;
    }

    public void run() {
        manager.mHander.sendEmptyMessage(manager.HANDLER_TYPE_CANCEL_ANIM);
    }
}
