/*
 * Static helpers for request signing, for reading the channel settings file and for starting an
 * APK install. The settings are read from assets at most once, under a class lock, and kept for
 * the whole process.
 */
package com.lorlalia.sdk.inner.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.obnetia.framework.util.MD5Util;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

public class SdkUtils {
    private static final String CONFIG_FILE = "channel_config.properties";
    private static Properties config;

    /**
     * MD5 of service, appId, the data's members as key=value joined by "&" in key order, and
     * appKey. For example {b:2,a:1} signs "svc" + "id" + "a=1&b=2" + "key".
     */
    public static String createSign(String service, String appId, String appKey, JSONObject data) {
        List<String> keys = new ArrayList<String>();
        for (Iterator<String> it = data.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        // Collections.sort orders keys by UTF-16 code, so capitals come first: keys a and B join
        // as B=...&a=.... Empty data leaves only service + appId + appKey.
        Collections.sort(keys);
        StringBuilder joined = new StringBuilder();
        for (String key : keys) {
            // append(Object) writes each value's toString, so nested objects and arrays appear as
            // their JSON text.
            joined.append(joined.length() == 0 ? "" : "&").append(key).append('=').append(data.opt(key));
        }
        return MD5Util.getMd5(service + appId + joined + appKey);
    }

    /**
     * A value of the channel settings file assets/channel_config.properties; a JVM system property
     * of the same name takes its place. Null for a missing key, or for a null context before the
     * file was read.
     */
    public static String getConfigValue(Context context, String key) {
        // The system property is checked on every call, both before and after the file is loaded.
        String override = System.getProperty(key);
        if (override != null) {
            return override;
        }
        synchronized (SdkUtils.class) {
            // Loading happens at most once: after a read error the partly filled or empty
            // Properties is still stored, so later calls give null for its missing keys without
            // trying again.
            if (config == null && context != null) {
                Properties read = new Properties();
                // A UTF-8 reader lets the file hold non-Latin text, which Properties.load on a
                // byte stream would read as ISO-8859-1.
                try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), "UTF-8")) {
                    read.load(reader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                config = read;
            }
        }
        return config == null ? null : config.getProperty(key);
    }

    public static void installApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android 7.0 a file: URI handed to another app throws FileUriExposedException, so a
        // content URI from FileProvider is used instead and read permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a declared FileProvider whose paths cover the file, or
            // getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
