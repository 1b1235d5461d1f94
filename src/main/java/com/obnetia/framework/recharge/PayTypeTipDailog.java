/*
 * Modal dialog showing a payment message with two buttons. The finsh button calls onFinshclick,
 * the other button calls onOtherclick, and tapping the message text itself calls onContinueclick.
 * Each click dismisses the dialog before the optional listener runs. setMessage sets the text and
 * picks a green or blue color from named color resources.
 */
package com.obnetia.framework.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnetia.framework.util.ResourcesUtil;

public class PayTypeTipDailog extends Dialog implements View.OnClickListener {
    private GameDialogListener listener;
    private Context mContext;
    private LinearLayout buttonLayout;
    private TextView messageTextView;
    private TextView title_icon;
    private Button finshBtn;
    private Button otherBtn;

    public PayTypeTipDailog(Context mContext) {
        super(mContext, ResourcesUtil.getStyleId(mContext, "PrileLor_ProgressDialog"));
        // Must be set before the lookups below. The two buttons are searched only inside
        // game_dialog_layout, so their ids must sit in that subtree or setOnClickListener throws
        // NullPointerException.
        this.setContentView(ResourcesUtil.getLayoutId(mContext, "prilelor_ptype_dialog_v2"));
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        this.mContext = mContext;
        this.buttonLayout = this.findViewById(ResourcesUtil.getViewID(mContext, "game_dialog_layout"));
        this.messageTextView = this.findViewById(ResourcesUtil.getViewID(mContext, "dialog_message"));
        this.messageTextView.setOnClickListener(this);
        this.title_icon = this.findViewById(ResourcesUtil.getViewID(mContext, "iv_logo"));
        this.finshBtn = this.buttonLayout.findViewById(ResourcesUtil.getViewID(mContext, "finsh"));
        this.finshBtn.setOnClickListener(this);
        this.otherBtn = this.buttonLayout.findViewById(ResourcesUtil.getViewID(mContext, "other"));
        this.otherBtn.setOnClickListener(this);
        // Outside touches do not close the dialog; the back key still can, and it calls no
        // listener method.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == this.finshBtn.getId()) {
            this.dismiss();
            if (this.listener != null) {
                this.listener.onFinshclick();
            }
        }
        if (view.getId() == this.otherBtn.getId()) {
            this.dismiss();
            if (this.listener != null) {
                this.listener.onOtherclick();
            }
        }
        if (view.getId() == this.messageTextView.getId()) {
            this.dismiss();
            if (this.listener != null) {
                this.listener.onContinueclick();
            }
        }
    }

    public void setDialogListener(GameDialogListener listener) {
        this.listener = listener;
    }

    /**
     * mContext is cast to Activity, so a dialog built with a non-Activity context throws
     * ClassCastException here.
     */
    public void setMessage(String msg, int colorType) {
        this.messageTextView.setText(msg);
        // 0 shows the message in green, anything else in blue
        if(colorType == 0) {
            this.messageTextView.setTextColor(ResourcesUtil.getColorState(((Activity) this.mContext), "prilelor_pay_green"));

        }else {
            this.messageTextView.setTextColor(ResourcesUtil.getColorState(((Activity) this.mContext), "prilelor_pay_blue"));
        }
    }

    public interface GameDialogListener {
           void onContinueclick();
           void onOtherclick();
           void onFinshclick();
    }
}
