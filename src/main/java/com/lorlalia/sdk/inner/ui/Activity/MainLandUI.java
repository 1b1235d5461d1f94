/*
 * Builds a dialog with a close button over a WebView and shows it at once. The button and a
 * cancel, such as the back key, both ask the PayActivity to check the order through
 * closeAfterCheck, handing it the close step that calls the callback. The dialog is not dismissed
 * here. Callers reach the dialog and the WebView through the getters, and nothing is loaded into
 * the WebView here.
 */
package com.lorlalia.sdk.inner.ui.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The landscape pay dialog: the pay page and a close button. Closing, by the button or the back
 * key, checks the order first.
 */
public class MainLandUI {
    private final Dialog dialog;
    private final WebView webView;

    public interface LandDismissCallback {
        void onDialogClosed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public MainLandUI(final PayActivity activity, final LandDismissCallback callback) {
        // Made once and handed to both close paths, so the button and a cancel both end in the
        // same onDialogClosed.
        final Runnable close = new Runnable() {
            @Override
            public void run() {
                callback.onDialogClosed();
            }
        };
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button closeButton = new Button(activity);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.closeAfterCheck(close);
            }
        });
        layout.addView(closeButton);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links inside this WebView instead of handing them to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        layout.addView(webView);
        dialog = new Dialog(activity);
        dialog.setContentView(layout);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                activity.closeAfterCheck(close);
            }
        });
        // Shown from the constructor, so building a MainLandUI puts the dialog on screen.
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public WebView getWebView() {
        return webView;
    }
}
