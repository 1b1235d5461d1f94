/*
 * Describes one payment channel: its pay key, display name, icon name, numeric id and an optional
 * local icon URI. The pay key alone decides equality and hashing.
 */
package com.obnetia.framework.recharge;

import android.net.Uri;

public class DcPayChannelInfo {
    public String name;
    public int id;
    public String pay;
    public String ico;
    public Uri iconUri;

    public DcPayChannelInfo() {
        this.pay = "";
        this.name = "";
        this.ico = "";
        this.iconUri = null;
    }

    public DcPayChannelInfo(String pay, String name, String ico, int payId) {
        this.pay = pay;
        this.name = name;
        this.ico = ico;
        this.id = payId;
        this.iconUri = null;
    }

    @Override
    public boolean equals(Object obj) {
        // Casts without a type check, so comparing with null or with another type throws instead
        // of returning false.
        return this.pay.equals(((DcPayChannelInfo) obj).pay);
    }

    @Override
    public int hashCode() {
        return (this.pay == null) ? 0 : this.pay.hashCode();
    }

    @Override
    public String toString() {
        return "pay  :" + this.pay + "name:" + this.name + "ico:" + this.ico + "id :" + this.id + "iconUri :" + this.iconUri;
    }
}
