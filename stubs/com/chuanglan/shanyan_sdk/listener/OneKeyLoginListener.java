/*
 * Stand-in for the one-key phone sign-in service's listener (see OneKeyLoginManager).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
