/*
 * Static lookups of device and app facts used with platform requests. Each falls back to an empty
 * or alternative value instead of throwing: the IMEI falls back to the ANDROID_ID, and the others
 * cover the model, the MAC, the OAID, an install-scoped UUID and the app's version.
 */
package com.obnetia.framework.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorlalia.sdk.LorlaLiaChannelApplication;
import org.xutils.x;

import java.util.UUID;

/**
 * Device facts sent with every platform request.
 */
public class DcDeviceUtil {

    /**
     * The IMEI where the device lets the app read it, else the ANDROID_ID.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        String imei = null;
        try {
            // getDeviceId throws SecurityException without the phone-state permission, and on
            // newer Android for most apps; the catch logs it and the ANDROID_ID is used.
            imei = ((TelephonyManager) x.app().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            DcLogUtil.d("getImei: " + e.getMessage());
        }
        return TextUtils.isEmpty(imei) ? getAndroidId() : imei;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Any failure here, such as a missing Wi-Fi service, gives an empty string.
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOaid() {
        return LorlaLiaChannelApplication.getOaid();
    }

    /**
     * An id made once per install and kept in the preferences.
     */
    public static String getOneDeviceId() {
        SharePreferencesHelper prefs = SharePreferencesHelper.getInstance();
        String id = prefs.getCommonPreferences(x.app(), Context.MODE_PRIVATE, "PrileLorData", "oneDeviceId", "");
        // The first call with nothing stored makes a random UUID and saves it, so later calls
        // return the same id until the app's data is cleared.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.setCommonPreferences(x.app(), Context.MODE_PRIVATE, "PrileLorData", "oneDeviceId", id);
        }
        return id;
    }

    public static String getVersionCode() {
        PackageInfo info = packageInfo();
        // When the package info can't be read, both version methods give "".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    @SuppressLint("HardwareIds")
    private static String getAndroidId() {
        return Settings.Secure.getString(x.app().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static PackageInfo packageInfo() {
        try {
            // Flags 0 asks for no extra package details, and a failed lookup gives null.
            return x.app().getPackageManager().getPackageInfo(x.app().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
