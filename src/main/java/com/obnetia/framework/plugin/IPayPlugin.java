/*
 * One method hands a game's purchase to the pay plug-in.
 */
package com.obnetia.framework.plugin;

import com.obnetia.framework.bean.DcPayParam;

/**
 * Pay plug-in named by the "PayJAR" setting.
 */
public interface IPayPlugin {
    void pay(DcPayParam param);
}
