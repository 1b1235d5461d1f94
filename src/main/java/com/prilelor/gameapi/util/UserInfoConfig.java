/*
 * Four agreement page addresses, each built once at class load by appending a fixed path to
 * DcHttp.SDK_BASE_HOST; the official pair differs from the plain pair only in path.
 */
package com.prilelor.gameapi.util;

import com.obnetia.framework.util.DcHttp;

/**
 * The agreement and privacy pages shown on the sign-in pages, on the platform address.
 */
public class UserInfoConfig {
    /**
     * These fields are public and not final, so callers may replace them; a later change to
     * SDK_BASE_HOST does not reach values already built.
     */
    public static String officialUserInfoUrl = DcHttp.SDK_BASE_HOST + "/agreement/official_user.html";
    public static String officialPermissionUrl = DcHttp.SDK_BASE_HOST + "/agreement/official_privacy.html";
    public static String userInfoUrl = DcHttp.SDK_BASE_HOST + "/agreement/user.html";
    public static String permissionUrl = DcHttp.SDK_BASE_HOST + "/agreement/privacy.html";
}
