/*
 * Stand-in for the one-key phone sign-in service's listener (see OneKeyLoginManager).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
