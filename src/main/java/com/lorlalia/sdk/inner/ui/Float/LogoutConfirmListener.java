/*
 * Confirm button for logout: logs the platform out, then destroys the FloatBallMgr2 singleton,
 * closing its menu and window and clearing it for rebuilding.
 */
package com.lorlalia.sdk.inner.ui.Float;

import android.content.DialogInterface;

import com.sdk.inner.platform.PlatformContext;

//注销确认
class LogoutConfirmListener implements DialogInterface.OnClickListener{

    final FloatMenuWindow menu;

    LogoutConfirmListener(FloatMenuWindow menu){
        this.menu = menu;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        PlatformContext.getInstance().logout();
        FloatBallMgr2.getInstance().destroy();
    }
}
