/*
 * Channel SDK entry point built on BaseSdk and kept as a single shared instance.
 */
package com.lorlalia.sdk;

import com.sdk.inner.platform.BaseSdk;

public class LorlaLiaChannelSDK extends BaseSdk {

    private static LorlaLiaChannelSDK instance = null;

    private LorlaLiaChannelSDK() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LorlaLiaChannelSDK getInstance() {
        if (instance == null) {
            instance = new LorlaLiaChannelSDK();
        }
        return instance;
    }
}
