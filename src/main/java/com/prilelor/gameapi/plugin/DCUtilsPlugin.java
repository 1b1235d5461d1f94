package com.prilelor.gameapi.plugin;

import com.obnetia.framework.plugin.IUtilsPlugin;
import com.prilelor.gameapi.PRILELOR;

/**
 * Forwards the account-limit tip toggle to the PRILELOR singleton.
 */
public class DCUtilsPlugin implements IUtilsPlugin {

    @Override
    public void showAccountLimitsTips(boolean show) {
        PRILELOR.getInstance().showAccountLimitsTips(show);

    }
}
