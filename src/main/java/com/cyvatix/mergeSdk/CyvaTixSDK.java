/*
 * Gives the game's adapter one shared instance whose wd-prefixed methods forward to SdkCore's
 * single instance, so both share one state. Set the listener with wdSetSdkListener before
 * wdInital, because SdkCore answers through it without a null check. Of the lifecycle hooks, only
 * wdonDestroy reaches SdkCore; the others return at once.
 */
package com.cyvatix.mergeSdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.SdkCore;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;

/**
 * The merge SDK's face to the game's adapter; every call is handed to SdkCore. Lifecycle steps
 * this channel has no work for are accepted and do nothing.
 */
public class CyvaTixSDK {
    private static final CyvaTixSDK instance = new CyvaTixSDK();

    public static CyvaTixSDK getInstance() {
        return instance;
    }

    public void wdSetSdkListener(CyvaTixListener listener) {
        SdkCore.getInstance().setListener(listener);
    }

    /**
     * SdkCore.init receives the activity, app id and app key.
     */
    public void wdInital(Activity activity, boolean landscape, String appId, String appKey) {
        SdkCore.getInstance().init(activity, appId, appKey);
    }

    public void wdLogin() {
        SdkCore.getInstance().login();
    }

    public void wdLogout() {
        SdkCore.getInstance().logout();
    }

    public void wdPay(PayParams params, boolean showTip) {
        // Passes the purchase on. SdkCore keeps it as the order under way until the next pay.
        SdkCore.getInstance().pay(params);
    }

    public void wdSubmitExtraData(UserExtraData data) {
        SdkCore.getInstance().submitExtraData(data);
    }

    public void wdExit() {
        SdkCore.getInstance().exit();
    }

    public void wdRunOnMainThread(Runnable runnable) {
        // Runs through SdkCore.runOnUiThread, which posts to PlatformContext.onMain.
        SdkCore.getInstance().runOnUiThread(runnable);
    }

    public void wdonDestroy(Activity activity) {
        // Hides the float ball through SdkCore.onDestroy.
        SdkCore.getInstance().onDestroy();
    }

    public void wdonCreate(Activity activity) {
    }

    public void wdonStart(Activity activity) {
    }

    public void wdonRestart(Activity activity) {
    }

    public void wdonResume(Activity activity) {
    }

    public void wdonPause(Activity activity) {
    }

    public void wdonStop(Activity activity) {
    }

    public void wdonNewIntent(Intent intent) {
    }

    public void wdonActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void wdonConfigurationChanged(Configuration newConfig) {
    }

    public void wdonSaveInstanceState(Bundle outState) {
    }
}
