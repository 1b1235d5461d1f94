/*
 * Serializable value holder for two strings and a tip flag that starts true.
 */
package com.lorlalia.sdk.inner.base;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    private String u;
    private String p;
    private boolean isTip = true;

    /**
     * The no-argument form sets both strings to "" so the getters never return null from it.
     */
    public LoginInfo() {
        u = "";
        p = "";
    }

    public LoginInfo(String u, String p) {
        this.u = u;
        this.p = p;
    }

    public LoginInfo(String u, String p, boolean isTip) {
        this(u, p);
        this.isTip = isTip;
    }

    public String getP() {
        return p;
    }

    public String getU() {
        return u;
    }

    public boolean isTip() {
        return isTip;
    }

    /**
     * A null argument is ignored and the previous value is kept. setU follows the same rule.
     */
    public void setP(String p) {
        if(p != null)
            this.p = p;
    }

    /**
     * Takes no argument and can only clear the flag; nothing here sets it back to true.
     */
    public void setTip() {
        this.isTip = false;
    }

    public void setU(String u) {
        if(u != null)
            this.u = u;
    }

}
