/*
 * Shared integer result codes: positive values 1 to 3 are menu states, and negative values name
 * the operation that failed.
 */
package com.lorlalia.sdk.inner.base;

public class ReturnCode {
    public static final int MENU_HIDE = 2;
    public static final int MENU_NORMAL = 3;
    public static final int MENU_SHOW = 1;
    /**
     * Failure codes run from -1 for init down to -7 for register, one per operation.
     */
    public static final int COM_INIT_SDK_FAIL = -1;
    public static final int COM_LOGIN_ACCOUNT_FAIL = -2;
    public static final int COM_PAY_COIN_FAIL = -3;
    public static final int COM_LOGOUT_PLT_FAIL = -4;
    public static final int COM_ENTERGAME_FAIL = -5;
    public static final int COM_TRUENAME_FAIL = -6;
    public static final int COM_REGISTER_FAIL = -7;

    public ReturnCode() {
    }
}
