/*
 * Reads and writes single string values in a named SharedPreferences file through one shared
 * instance; callers choose both the file and the open mode.
 */
package com.obnetia.framework.util;

import android.content.Context;

public class SharePreferencesHelper {
    private static final SharePreferencesHelper instance = new SharePreferencesHelper();

    public static SharePreferencesHelper getInstance() {
        return instance;
    }

    public String getCommonPreferences(Context context, int mode, String file, String key, String defValue) {
        return context.getSharedPreferences(file, mode).getString(key, defValue);
    }

    public void setCommonPreferences(Context context, int mode, String file, String key, String value) {
        // commit() writes synchronously and returns only once the value is stored, unlike apply().
        context.getSharedPreferences(file, mode).edit().putString(key, value).commit();
    }
}
