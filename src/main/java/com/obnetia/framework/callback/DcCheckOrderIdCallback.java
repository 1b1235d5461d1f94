/*
 * Keeps one static listener: setting a new one replaces the old, and the getter returns null until
 * one is set.
 */
package com.obnetia.framework.callback;

import org.json.JSONObject;

/**
 * Holds the one listener that receives the answers of the pending-order checks.
 */
public class DcCheckOrderIdCallback {
    private static onCheckOrderListener checkOrderListener;

    public static onCheckOrderListener getCheckOrderListener() {
        return checkOrderListener;
    }

    public static void setCheckOrderListener(onCheckOrderListener listener) {
        checkOrderListener = listener;
    }

    public interface onCheckOrderListener {
        void onFinished(int state, String msg, JSONObject obj);
    }
}
