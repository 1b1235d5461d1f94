/*
 * Sends debug and error lines to Android's log, tagged DcSDK when the caller names no tag.
 */
package com.obnetia.framework.util;

import android.util.Log;

/**
 * The framework's log: one tag unless the caller names its own.
 */
public class DcLogUtil {
    private static final String TAG = "DcSDK";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf logs a null message as "null", where passing null straight to Log would
        // throw.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
