/*
 * Names the current network type by using DcHttpUtil.getNetType's code as an index into NET_NAMES.
 */
package com.obnetia.framework.utils;

import android.content.Context;

import com.obnetia.framework.util.DcHttpUtil;

public class DeviceUtil {
    private static final String[] NET_NAMES = {"unknown", "wifi", "2g", "3g", "4g", "other"};

    /**
     * The name of DcHttpUtil.getNetType's code.
     */
    public static String getNetWork(Context context) {
        // The code must be 0 to 5; 1 gives "wifi" and 4 gives "4g".
        return NET_NAMES[DcHttpUtil.getNetType(context)];
    }
}
