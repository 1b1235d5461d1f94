/*
 * Reads the OAID once on the calling thread, records whether one was found, and passes a non-null
 * value to the listener.
 */
package com.lorlalia.sdk.inner.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.JLibrary;
import com.lorlalia.sdk.LorlaLiaChannelApplication;

/**
 * Asks the identifier library for the device's OAID and hands it to the listener when there is one.
 */
public class OaidHelper {
    private final OaidListener listener;

    public OaidHelper(OaidListener listener) {
        this.listener = listener;
    }

    public void init(Context context) {
        String oaid = JLibrary.getOAID(context);
        // The support flag is set before the listener runs, so the listener already sees it; a
        // null OAID sets the flag false and skips the listener.
        LorlaLiaChannelApplication.setIsSupportOaid(oaid != null);
        if (oaid != null) {
            listener.onOaidGet(oaid);
        }
    }

    public interface OaidListener {
        void onOaidGet(@NonNull String oaid);
    }
}
