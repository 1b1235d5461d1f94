/*
 * Passes a string to MD5Util and returns its UTF-8 MD5 hex.
 */
package com.obnetia.framework.utils;

import com.obnetia.framework.util.MD5Util;

public class StringUtil {
    public static String MD5(String str) {
        return MD5Util.getMd5(str);
    }
}
