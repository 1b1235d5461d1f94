/*
 * Stand-in for the one-key phone sign-in service's listener (see OneKeyLoginManager).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
