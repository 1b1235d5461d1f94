/*
 * Builds the pay channel dialog in code: a title and one tappable row for each entry of
 * DcPayChannelList's server list, with each row's holder filled by setPayChannelShow. A tap stores
 * the pending order, hands the purchase to simpleLoginAct, starts simplePActivity on the pay URL
 * and dismisses the dialog. Cancelling instead reports result 11 through the SDK's result
 * callback. setDcPayParam must be called before any row is tapped.
 */
package com.obnetia.framework.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.util.DcHttp;
import com.obnetia.framework.util.ResourcesUtil;
import com.obnetia.framework.util.ScreenUtils;
import com.obnetia.framework.util.StringUtil;
import com.obnetia.framework.util.checkOrderId;
import com.obnetia.openapi.JyslSDK;
import com.obnetia.simplepart.simpleLoginAct;
import com.obnetia.simplepart.simplePActivity;

/**
 * Lists the pay channels the server offered, one row each. A tap records the order and opens the
 * web pay page for that channel; closing without a choice reports result 11.
 */
public class DcRechargeSelectActivity extends Dialog implements DialogInterface.OnCancelListener {
    /**
     * Static, so every instance shares it and it stays set until it is replaced; it must not be
     * null by the time a row is tapped.
     */
    private static DcPayParam dcPayParam;
    private final Activity activity;

    public DcRechargeSelectActivity(Activity activity) {
        super(activity, ResourcesUtil.getStyleId(activity, "PrileLor_ProgressDialog"));
        this.activity = activity;
    }

    public static void setDcPayParam(DcPayParam payParam) {
        dcPayParam = payParam;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value from ScreenUtils.toDip(activity, 12) pads the list on all sides, the top of
        // each row and the left of each name.
        int padding = ScreenUtils.toDip(activity, 12);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText("请选择支付方式");
        list.addView(title);
        // Index i tells setPayChannelShow which entry a row shows, and an empty list gives a
        // dialog with only the title.
        for (int i = 0; i < DcPayChannelList.getServerPayList().size(); i++) {
            final DcPayViewHolder holder = new DcPayViewHolder();
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, padding, 0, 0);
            holder.icon = new ImageView(activity);
            row.addView(holder.icon, ScreenUtils.toDip(activity, 32), ScreenUtils.toDip(activity, 32));
            holder.name = new TextView(activity);
            holder.name.setPadding(padding, 0, 0, 0);
            row.addView(holder.name);
            DcPayChannelList.setPayChannelShow(activity, holder, i);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(holder);
                }
            });
            list.addView(row);
        }
        setContentView(list);
        setOnCancelListener(this);
    }

    private void choose(DcPayViewHolder holder) {
        checkOrderId.addOrderId(activity, dcPayParam.getOrderID(), dcPayParam);
        simpleLoginAct.setPayParam(dcPayParam);
        Intent intent = new Intent(activity, simplePActivity.class);
        intent.putExtra(simplePActivity.EXTRA_URL, DcHttp.SdkPay(PrileLorConfig.sUid, dcPayParam.getOrderID(), holder.channelId));
        activity.startActivity(intent);
        // dismiss does not run the cancel listener, so choosing a channel never reports result 11;
        // only a cancel, such as from the back key, does.
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付取消'}"));
    }
}
