/*
 * Dialog button listener that dismisses the logoutDialog of the FloatMenuWindow it was built with,
 * whichever button was pressed.
 */
package com.lorlalia.sdk.inner.ui.Float;

import android.content.DialogInterface;

//注销取消
class DialogCancelListener implements DialogInterface.OnClickListener{

    final FloatMenuWindow menu;

    DialogCancelListener(FloatMenuWindow menu){
        this.menu = menu;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        menu.logoutDialog.dismiss();
    }
}
