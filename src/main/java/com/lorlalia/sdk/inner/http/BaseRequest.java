/*
 * Gives the channel's service requests their address and a shared success test.
 */
package com.lorlalia.sdk.inner.http;

import com.lorlalia.sdk.inner.utils.SdkUtils;
import com.sdk.inner.platform.PlatformContext;

/**
 * Base of the channel's service requests, all form posts to one address.
 */
public class BaseRequest {
    public static final String DEFAULT_API_URL = "https://api.gamesdk.example";

    /**
     * The channel API address: the setting API_URL, or DEFAULT_API_URL.
     */
    public static String apiUrl() {
        String url = SdkUtils.getConfigValue(PlatformContext.getInstance().getContext(), "API_URL");
        // Only null falls back to DEFAULT_API_URL; any value the setting holds is used as given.
        return url == null ? DEFAULT_API_URL : url;
    }

    public static boolean isOk(StateData stateData) {
        // Success needs a state object whose code is 1. optInt reads a missing or non-numeric code
        // as 0, which fails.
        return stateData.state != null && stateData.state.optInt("code") == 1;
    }
}
