/*
 * Stand-in for the device identifier library (a device service, not served by any registry): after
 * InitEntry it reads the device's anonymous id, here the device's ANDROID_ID.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

public class JLibrary {
    private static boolean loaded;

    public static void InitEntry(Context context) {
        loaded = true;
    }

    /** Null before InitEntry, or when the device has no id to give. */
    public static String getOAID(Context context) {
        return loaded ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
    }
}
