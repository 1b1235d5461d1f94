/*
 * Names the callbacks through which the merge SDK answers the game's adapter: one per finished
 * step, plus onResult for coded outcomes.
 */
package com.cyvatix.mergeSdk;

import com.cyvatix.mergeSdk.merge.verify.SDKToken;

/**
 * What the merge SDK tells the game's adapter. onResult codes: -10 init failed, -30 sign-in
 * failed, 40 sign-in cancelled, -50 pay failed, 60 pay cancelled, -70 sign-out failed.
 */
public interface CyvaTixListener {
    void onInit();

    void onLoginResult(SDKToken token);

    void onPayResult(String msg);

    void onLogout();

    void onExit();

    /**
     * Also gets channel codes that SdkCore does not map, passed through unchanged.
     */
    void onResult(int code, String msg);
}
