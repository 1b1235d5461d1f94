/*
 * Builds and at once shows the portrait pay dialog: a JavaScript-enabled web view filling the
 * space above two buttons, and each button's click listener is handed this object. Cancelling the
 * dialog asks the PayActivity to check the order. The dismiss callback runs only after that check
 * has reported its result on the main thread.
 */
package com.lorlalia.sdk.inner.ui.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The portrait pay dialog: the pay page over two buttons that leave the payment. The back key
 * closes it after checking the order.
 */
public class MainPortraitUI {
    final PortraitExitCallback exitCallback;
    private final Dialog dialog;
    private final WebView webView;

    public interface PortraitDismissCallback {
        void onDialogClosed();
    }

    public interface PortraitExitCallback {
        void onExitRequested();
    }

    /**
     * JavaScript is switched on for the page the web view loads, and the annotation silences the
     * lint warning about it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public MainPortraitUI(final PayActivity activity, final PortraitDismissCallback dismissCallback, PortraitExitCallback exitCallback) {
        this.exitCallback = exitCallback;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // A height of 0 with weight 1 gives the web view all the height the two buttons leave
        // over.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button back = new Button(activity);
        back.setText("返回游戏");
        back.setOnClickListener(new PortraitActionClickListener(this));
        layout.addView(back);
        Button retry = new Button(activity);
        retry.setText("稍后支付");
        retry.setOnClickListener(new PortraitRetryClickListener(this));
        layout.addView(retry);
        dialog = new Dialog(activity);
        dialog.setContentView(layout);
        // Dialog.cancel, for example from the back key, also dismisses the dialog, so the dialog
        // is already gone when the order check finishes.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                activity.closeAfterCheck(new Runnable() {
                    @Override
                    public void run() {
                        dismissCallback.onDialogClosed();
                    }
                });
            }
        });
        // The constructor shows the dialog, so it must run on the main thread while the activity
        // is alive.
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public WebView getWebView() {
        return webView;
    }
}
