/*
 * Flattens the top level of a JSON object into a map of strings, for callers that want plain
 * key-value pairs.
 */
package com.obnetia.framework.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDateCacheUtil {
    /**
     * A JSON object's members as strings; text that is not an object gives an empty map.
     */
    public static Map<String, String> getMapForJson(String json) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns numbers and booleans into their text, and nested objects or
                // arrays into their JSON text.
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            // After a parse failure the error is logged and the map built so far is returned.
            DcLogUtil.e("getMapForJson error:" + json);
        }
        return map;
    }
}
