/*
 * Confirm listener for closing the ball: calls the manager's removeTimerTask, removes the ball
 * from the manager's activity, then logs the platform out, in that order.
 */
package com.lorlalia.sdk.inner.ui.Float;

import android.content.DialogInterface;

import com.sdk.inner.platform.PlatformContext;

//关闭窗口点击确认事件
class FloatBallExitListener implements DialogInterface.OnClickListener{

    final FloatBallMgr manager;

    FloatBallExitListener(FloatBallMgr manager){
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        manager.removeTimerTask();
        manager.removeFloatball(manager.mActivity);
        PlatformContext.getInstance().logout();
    }
}
