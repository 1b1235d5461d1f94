/*
 * Forwards every SDK callback and query unchanged to the SdkCore singleton, giving callers one
 * lazily created facade. It keeps no state beyond that reference.
 */
package com.cyvatix.mergeSdk.merge;

import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.param.SDKParams;
import com.cyvatix.mergeSdk.merge.verify.SDKToken;

public class absImpl {
    /**
     * Set by the first getInstance call and returned by every later one.
     */
    private static absImpl instance;


    /**
     * Taken once in the constructor; every method delegates here, so all results and side effects
     * are SdkCore's own.
     */
    private SdkCore sdk;

    private absImpl() {
        sdk = SdkCore.getInstance();
    }

    /**
     * The first call builds the instance; later calls return that same one.
     */
    public static absImpl getInstance() {
        if (instance == null) {
            instance = new absImpl();
        }
        return instance;
    }

    public void onInit() {
        sdk.onInit();
    }

    public void onResult(int resultCode, String msg) {
        sdk.onResult(resultCode, msg);
    }

    public void onLogout() {
        sdk.onLogout();
    }

    public void onExit() {
        sdk.onExit();
    }

    public void onPayResult(String orderId, int state) {
        sdk.onPayResult(orderId, state);
    }

    public void onLoginResult(String sdkToken) {
        sdk.onLoginResult(sdkToken);
    }

    public void showToast(String msg) {
        sdk.showToast(msg);
    }

    public SDKParams getSDKParams() {
        return sdk.getSDKParams();
    }

    public String getChannelInfo() {
        return sdk.getChannelInfo();
    }

    public String onPayNotify(String orderId, int state) {
        return sdk.onPayNotify(orderId, state);
    }

    public String getUserID() {
        return sdk.getUserID();
    }

    public Bundle getMetaData() {
        return sdk.getMetaData();
    }

    public String getOrderID() {
        return sdk.getOrderID();
    }

    public SDKToken getSDKToken() {
        return sdk.getSDKToken();
    }

    public String getSDKUserID() {
        return sdk.getSDKUserID();
    }

    public void onLoginOther() {
        sdk.onLoginOther();
    }

}
