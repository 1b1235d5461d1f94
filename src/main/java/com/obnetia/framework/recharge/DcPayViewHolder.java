/*
 * DcRechargeSelectActivity makes the views, passes the holder to
 * DcPayChannelList.setPayChannelShow and reads channelId when the row is tapped.
 */
package com.obnetia.framework.recharge;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of the pay channel list.
 */
public class DcPayViewHolder {
    public TextView name;
    public ImageView icon;
    public String channelId;
    public int iChannelId;
}
