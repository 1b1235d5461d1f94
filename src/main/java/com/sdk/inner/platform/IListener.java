/*
 * The callback the channel keeps in PlatformContext. BaseSdk and ControlUI call it through
 * PlatformContext.onMain, while init reports a missing key on the caller's own thread.
 */
package com.sdk.inner.platform;

import com.lorlalia.sdk.inner.base.LoginResult;

/**
 * What the channel tells its caller.
 */
public interface IListener {
    void onLoginResult(LoginResult result);

    /**
     * Called from PlatformContext.logout after the session id has been cleared.
     */
    void onLogout();

    /**
     * ControlUI.PAY_PAID, ControlUI.PAY_UNPAID when the pay page closed unpaid, ControlUI.PAY_EXIT
     * when the player left it, or ReturnCode.COM_PAY_COIN_FAIL when no order could be made.
     */
    void onPayResult(int code);

    /**
     * A failed step: a negative ReturnCode and the reason.
     */
    void onResult(int code, String msg);
}
