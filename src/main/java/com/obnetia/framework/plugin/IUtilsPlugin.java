/*
 * One method passes the show-tips flag to the utils plug-in.
 */
package com.obnetia.framework.plugin;

/**
 * Utils plug-in named by the "UtilsJAR" setting.
 */
public interface IUtilsPlugin {
    void showAccountLimitsTips(boolean showTips);
}
