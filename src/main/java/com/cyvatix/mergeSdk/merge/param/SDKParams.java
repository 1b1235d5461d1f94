/*
 * Flattens the app's meta-data into a string map when built, then lets SdkCore add values and read
 * them as text or as booleans.
 */
package com.cyvatix.mergeSdk.merge.param;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The merge SDK's settings: the app's meta-data, then the values wdInital gives, read by key.
 */
public class SDKParams {
    public static final String UPDATE_URL = "MERGE_UPDATE_URL";
    public static final String UPDATE_FORCE = "MERGE_UPDATE_FORCE";
    private final Map<String, String> values = new HashMap<String, String>();

    public SDKParams(Bundle metaData) {
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                // Every value becomes text, so a boolean true in meta-data reads back as "true"
                // and a number 1 as "1".
                values.put(key, String.valueOf(metaData.get(key)));
            }
        }
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    /**
     * The value kept under key, or "" when there is none.
     */
    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        // Only the text true, in any letter case, gives true. A missing key or "1" gives false.
        return Boolean.parseBoolean(values.get(key));
    }
}
