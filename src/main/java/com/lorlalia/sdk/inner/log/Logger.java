/*
 * Static logging wrapper that writes to the Android log under one fixed tag.
 */
package com.lorlalia.sdk.inner.log;

import android.util.Log;

import com.sdk.inner.platform.LogConfig;

public class Logger {
    /**
     * Read once from LogConfig when the class loads. Because the field is public, callers can
     * toggle it later.
     */
    public static boolean enabled = LogConfig.isShowLog();

    public Logger() {
    }

    public static void info(String msg) {
        if(enabled) {
            Log.i("5awSDK", msg);
        }

    }

    public static void debug(String msg) {
        if(enabled) {
            Log.d("5awSDK", msg);
        }

    }

    /**
     * Like info and debug, this does nothing while enabled is false.
     */
    public static void error(String msg) {
        if(enabled) {
            Log.e("5awSDK", msg);
        }

    }
}
