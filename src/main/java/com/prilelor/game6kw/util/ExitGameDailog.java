/*
 * Shows a centered confirm dialog whose views are looked up by resource name when it is
 * constructed. Setters then adjust the title, button labels, colors, visibility and message. The
 * user's choice is reported through GameDialogListener: either button first dismisses the dialog,
 * then calls onclick or onCancelclick. The color setters cast the stored context to Activity, so
 * the dialog must be built from an Activity for them to work.
 */
package com.prilelor.game6kw.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnetia.framework.util.ResourcesUtil;

/**
 * Two-button confirm dialog. The layout "prilelor_game_dialog_v2" must provide game_dialog_layout,
 * dialog_message and tv_logo, and the "sure" and "cancel" buttons inside game_dialog_layout. If
 * any is missing, the constructor throws a NullPointerException.
 */
public class ExitGameDailog extends Dialog implements View.OnClickListener {
    private TextView messageTextView;
    private LinearLayout buttonLayout;
    /**
     * commintBtn leads to onclick and cancelBtn to onCancelclick.
     */
    private Button commintBtn, cancelBtn;
    /**
     * Stays null until setDialogListener is called; clicks still dismiss the dialog either way.
     */
    private GameDialogListener listener;
    /**
     * Kept for resource lookups by name and for the Activity cast in the color setters.
     */
    private Context mContext;
    private TextView title_tv;

    public ExitGameDailog(Context context) {
        super(context, ResourcesUtil.getStyleId(context, "PrileLor_ProgressDialog"));
        mContext = context;

        setContentView(ResourcesUtil.getLayoutId(context, "prilelor_game_dialog_v2"));

        // Changing the window attributes after setContentView centers the dialog on screen.
        getWindow().getAttributes().gravity = Gravity.CENTER;

        buttonLayout = findViewById(ResourcesUtil.getViewID(mContext, "game_dialog_layout"));
        messageTextView = findViewById(ResourcesUtil.getViewID(mContext, "dialog_message"));
        title_tv = findViewById(ResourcesUtil.getViewID(mContext, "tv_logo"));

        // Both buttons are searched only inside buttonLayout, so they must be descendants of
        // game_dialog_layout.
        commintBtn = buttonLayout.findViewById(ResourcesUtil.getViewID(mContext, "sure"));
        commintBtn.setOnClickListener(this);
        cancelBtn = buttonLayout.findViewById(ResourcesUtil.getViewID(mContext, "cancel"));
        cancelBtn.setOnClickListener(this);

        // Only outside touches are disabled; back still cancels, and that path never reaches the
        // listener.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {

        // Matching is by view id in two independent checks; with distinct ids exactly one of them
        // runs.
        if (view.getId() == commintBtn.getId()) {
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closed.
            dismiss();
            if (listener != null)
                listener.onclick();
        }

        if (view.getId() == cancelBtn.getId()) {
            dismiss();
            if (listener != null)
                listener.onCancelclick();
        }
    }

    /**
     * The left text goes to the commit button and the right text to the cancel button, besides the
     * title.
     */
    public void replaceResource(String title,String left,String right){
        title_tv.setText(title);
        commintBtn.setText(left);
        cancelBtn.setText(right);
    }
    public void setCancelButtonMsg(String str) {
        cancelBtn.setText(str);
    }

    public void setCancelButtonMsgColor(String color) {

        // A context that is not an Activity makes this cast throw a ClassCastException.
        cancelBtn.setTextColor(ResourcesUtil.getColorState((Activity) mContext, color));
    }

    public void setCancelButtonShow(boolean show) {
        // GONE rather than INVISIBLE, so a hidden cancel button takes no space in the layout.
        if (show)
            cancelBtn.setVisibility(View.VISIBLE);
        else
            cancelBtn.setVisibility(View.GONE);
    }

    public void setCommitButtonMsg(String str) {
        commintBtn.setText(str);
    }

    public void setCommitButtonMsgColor(String color) {
        commintBtn.setTextColor(ResourcesUtil.getColorState((Activity) mContext, color));
    }

    public void setDialogListener(GameDialogListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        // A null or empty message hides the message view entirely instead of showing blank text.
        if (message != null && message.length() > 0) {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(message);
            // The line count is only known after layout, so alignment is chosen just before
            // drawing: one line is centered, more lines are left-aligned. The listener removes
            // itself after that first draw, and returning true lets the draw go ahead.
            messageTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    messageTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // A line count of zero also falls into the centered branch.
                    if (messageTextView.getLineCount() <=1) {
                        messageTextView.setGravity(Gravity.CENTER);
                    } else {
                        messageTextView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    }
                    return true;
                }
            });
        } else {
            messageTextView.setVisibility(View.GONE);
        }
    }

    public void setTextMsgColor(String color) {
        messageTextView.setTextColor(ResourcesUtil.getColorState((Activity) mContext, color));
    }

    public interface GameDialogListener {
        void onclick();

        void onCancelclick();
    }
}
