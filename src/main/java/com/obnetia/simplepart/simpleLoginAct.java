/*
 * A single static slot: starting a new payment replaces the previous one, and nothing here clears
 * it.
 */
package com.obnetia.simplepart;

import com.obnetia.framework.bean.DcPayParam;

/**
 * Keeps the purchase of the web payment under way, for PayJsplugin's answer.
 */
public class simpleLoginAct {
    private static DcPayParam payParam;

    public static DcPayParam getPayParam() {
        return payParam;
    }

    public static void setPayParam(DcPayParam param) {
        payParam = param;
    }
}
