/*
 * Application subclass that starts the device-identifier library and keeps the OAID it reports in
 * static state. attachBaseContext runs JLibrary.InitEntry first. onCreate then gives an OaidHelper
 * the OaidCallback, which writes oaid when a value arrives; isSupportOaid is only a flag that
 * other callers set.
 */
package com.lorlalia.sdk;

import android.app.Application;
import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.lorlalia.sdk.inner.utils.OaidHelper;

public class LorlaLiaChannelApplication extends Application {

    public static String oaid;

    private static boolean isSupportOaid ;

    private OaidHelper.OaidListener appIdsUpdater = new OaidCallback(this);

    /**
     * Returns null until OaidCallback has delivered a value, so callers must allow for it being
     * absent early on.
     */
    public static String getOaid(){
        return oaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        LorlaLiaChannelApplication.isSupportOaid = isSupportOaid;
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the library entry is called before OaidHelper is created.
        JLibrary.InitEntry(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        OaidHelper oaidHelper = new OaidHelper(this.appIdsUpdater);
        oaidHelper.init(this);
    }

}
