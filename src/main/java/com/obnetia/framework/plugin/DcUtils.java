/*
 * Holds one lazily built utils plugin and forwards showAccountLimitsTips to it. init builds the
 * plugin through DcFactory from the class name stored under UtilsJAR. Until that gives a non-null
 * plugin, showAccountLimitsTips only logs an error.
 */
package com.obnetia.framework.plugin;

import com.obnetia.framework.factory.DcFactory;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.PlatformConfig;

public class DcUtils {
    /**
     * Empty arrays used only as monitors: lock guards the creation of instance and lockPlugin
     * guards the creation of the plugin.
     */
    private static byte[] lock;
    private static byte[] lockPlugin;
    private static volatile DcUtils instance;
    private volatile IUtilsPlugin utilsPlugin;

    static {
        DcUtils.lock = new byte[0];
        DcUtils.instance = null;
        DcUtils.lockPlugin = new byte[0];
    }

    private DcUtils() {
        this.utilsPlugin = null;
    }

    public static DcUtils getInstance() {
        if (DcUtils.instance == null) {
            synchronized (DcUtils.lock) {
                if (DcUtils.instance == null) {
                    DcUtils.instance = new DcUtils();
                }
            }
        }
        return DcUtils.instance;
    }

    /**
     * Double-checked on the volatile field, so concurrent callers build at most one plugin. If the
     * factory returns null, the next init tries again.
     */
    public void init() {
        if (this.utilsPlugin == null) {
            synchronized (DcUtils.lockPlugin) {
                if (this.utilsPlugin == null) {
                    this.utilsPlugin = (IUtilsPlugin) DcFactory.newPlugin(PlatformConfig.getInstance().getData("UtilsJAR", ""));
                }
            }
        }
        DcLogUtil.d("DcUtils init");
    }

    public void showAccountLimitsTips(boolean showTips) {
        if (this.utilsPlugin != null) {
            this.utilsPlugin.showAccountLimitsTips(showTips);
        } else {
            DcLogUtil.e("showAccountLimitsTips no instance for utilsPlugin");
        }
    }
}
