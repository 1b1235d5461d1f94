/*
 * String and JSON helpers that report failure by their result instead of throwing.
 */
package com.obnetia.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
    /**
     * Only null or zero length counts; a string of spaces is not empty here.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Parses lenient JSON text such as "{msg:'ok'}"; text that does not parse gives an empty object.
     */
    public static JSONObject toJSON(String str) {
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            DcLogUtil.e("toJSON error:" + str);
            return new JSONObject();
        }
    }
}
