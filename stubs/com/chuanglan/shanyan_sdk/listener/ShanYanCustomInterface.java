/*
 * Stand-in for the one-key phone sign-in service's custom view click (see OneKeyLoginManager).
 */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
