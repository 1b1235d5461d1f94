/*
 * A modal loading dialog whose style and layout are looked up by resource name. showDialog builds
 * one on an activity, makes that activity its owner, shows it and returns it so the caller can
 * dismiss it later.
 */
package com.prilelor.gameapi.shanyan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.obnetia.framework.util.ResourcesUtil;

/**
 * Shown while the one-key sign-in page opens.
 */
public class ShanYanLoadingDialog extends Dialog {

    public ShanYanLoadingDialog(Context context) {
        super(context, ResourcesUtil.getStyleId(context, "PrileLor_ProgressDialog"));
        setContentView(ResourcesUtil.getLayoutId(context, "custom_loading_dialog"));
        // Only taps outside are ignored; cancelable is left as it is, so the back key can still
        // close the dialog.
        setCanceledOnTouchOutside(false);
    }

    public static ShanYanLoadingDialog showDialog(Activity activity) {
        ShanYanLoadingDialog dialog = new ShanYanLoadingDialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.show();
        return dialog;
    }
}
