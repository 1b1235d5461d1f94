/*
 * Modal dialog that asks why a payment was abandoned. Three reason views report codes 1, 2 and 3
 * through GameDialogListener.onclick, and a fourth view reports onCancelclick. Each click
 * dismisses the dialog first and then notifies the listener, if one was set through
 * setDialogListener. Views and resources are looked up by name through ResourcesUtil.
 */
package com.obnetia.framework.recharge;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obnetia.framework.util.ResourcesUtil;

public class PayTipDailog extends Dialog implements View.OnClickListener {
    private GameDialogListener listener;
    private Context mContext;
    private TextView dialog_abnormal_pay;
    private TextView dialog_cancle_pay;
    private TextView dialog_nowant_pay;
    private TextView dialog_wrongamount_pay;

    public PayTipDailog(Context context) {
        super(context, ResourcesUtil.getStyleId(context, "PrileLor_ProgressDialog"));
        this.mContext = context;
        // The content view must be set before the findViewById calls below, because they search
        // it. A layout that lacks any of the four ids makes the matching setOnClickListener throw
        // NullPointerException.
        this.setContentView(ResourcesUtil.getLayoutId(context, "prilelor_p_dialog_v2"));
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        this.dialog_abnormal_pay = this.findViewById(ResourcesUtil.getViewID(context, "dialog_abnormal_pay"));
        this.dialog_wrongamount_pay = this.findViewById(ResourcesUtil.getViewID(context, "dialog_wrongamount_pay"));
        this.dialog_nowant_pay = this.findViewById(ResourcesUtil.getViewID(context, "dialog_nowant_pay"));
        this.dialog_cancle_pay = this.findViewById(ResourcesUtil.getViewID(context, "dialog_cancle_pay"));
        this.dialog_abnormal_pay.setOnClickListener(this);
        this.dialog_wrongamount_pay.setOnClickListener(this);
        this.dialog_nowant_pay.setOnClickListener(this);
        this.dialog_cancle_pay.setOnClickListener(this);
        // Only outside touches are blocked; the back key can still cancel the dialog, and that
        // path calls no listener method.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        // dialog_abnormal_pay gives code 1, dialog_wrongamount_pay 2 and dialog_nowant_pay 3,
        // while dialog_cancle_pay calls onCancelclick instead; each branch dismisses before
        // calling the listener.
        if (view.getId() == this.dialog_abnormal_pay.getId()) {
            this.dismiss();
            if (this.listener != null) {
                this.listener.onclick(1);
            }
        }
        if (view.getId() == this.dialog_wrongamount_pay.getId()) {
            this.dismiss();
            if (this.listener != null) {
                this.listener.onclick(2);
            }
        }
        if (view.getId() == this.dialog_nowant_pay.getId()) {
            this.dismiss();
            if (this.listener != null) {
                this.listener.onclick(3);
            }
        }
        if (view.getId() == this.dialog_cancle_pay.getId()) {
            this.dismiss();
            if (this.listener != null) {
                this.listener.onCancelclick();
            }
        }
    }

    public void setDialogListener(GameDialogListener listener) {
        this.listener = listener;
    }

    public interface GameDialogListener {
         void onCancelclick();

         void onclick(int reason);
    }

}
