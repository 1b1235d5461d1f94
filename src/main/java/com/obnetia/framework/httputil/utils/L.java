/*
 * Sends error text to Android's log under the OkHttp tag, but only while debug is true.
 */
package com.obnetia.framework.httputil.utils;

import android.util.Log;

public class L {
    private static boolean debug = false;

    public static void e(String string) {
        if (debug) {
            Log.e("OkHttp", string);
        }
    }
}
