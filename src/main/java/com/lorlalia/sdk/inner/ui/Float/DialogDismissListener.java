package com.lorlalia.sdk.inner.ui.Float;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{
    final FloatBallMgr manager;

    DialogDismissListener(FloatBallMgr manager){
        this.manager = manager;
    }

    /**
     * Dismisses the manager's logoutDialog whichever button was pressed; the button index is
     * ignored.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        manager.logoutDialog.dismiss();
    }
}
