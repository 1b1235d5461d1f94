/*
 * Singleton for the channel's screens, all drawn on the activity kept in PlatformContext. openWeb
 * builds a WebView dialog whose URL carries the app id and the current session id. startPay
 * launches PayActivity for the order BaseSdk stored, and notifyPayResult relays a code to the
 * listener on the main thread. The float ball is added and removed through FloatBallMgr, and the
 * activity it was added to is remembered for removal.
 */
package com.sdk.inner.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlalia.sdk.inner.base.BaseInfo;
import com.lorlalia.sdk.inner.http.BaseRequest;
import com.lorlalia.sdk.inner.ui.Activity.PayActivity;
import com.lorlalia.sdk.inner.ui.Float.FloatBallMgr;
import com.lorlalia.sdk.inner.ui.UiConfig;

import java.io.File;
import java.util.Locale;

/**
 * The channel's UI: its web pages, the float ball, the pay page and the pay result.
 */
public class ControlUI {
    /**
     * These are the codes IListener.onPayResult documents for a paid, unpaid or abandoned pay
     * page.
     */
    public static final int PAY_PAID = 1;
    public static final int PAY_UNPAID = 0;
    public static final int PAY_EXIT = -152;
    private static final ControlUI instance = new ControlUI();
    /**
     * This is the activity the ball was added to, and null means no ball. With it, showFloatBall
     * adds at most one ball and hideFloatBall does nothing when none is shown.
     */
    private Activity floatBallActivity;

    public enum WEB_TYPE {
        USER, BBS, GAME, NEWS, GIFT, SERVICE
    }

    public static ControlUI getInstance() {
        return instance;
    }

    public void showWeb(WEB_TYPE type) {
        openWeb(type);
    }

    /**
     * The channel's page of that type for the session, in a WebView dialog; a download the page
     * starts goes to DownloadManager and is recorded for InstallApkReceiver.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void openWeb(WEB_TYPE type) {
        final Activity activity = PlatformContext.getInstance().getContext();
        BaseInfo info = PlatformContext.getInstance().getBaseInfo();
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                // The file is saved under its guessed name in the external storage's download
                // folder, and the download id is mapped to that name in UiConfig.downloadNames.
                request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/" + fileName)));
                long id = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                UiConfig.downloadNames.put(id, fileName);
            }
        });
        // The enum name in lower case picks the page, e.g. GIFT with app id 2001 and session s1
        // loads apiUrl() + "/web/gift?appid=2001&sid=s1"; after logout the sid is empty.
        webView.loadUrl(BaseRequest.apiUrl() + "/web/" + type.name().toLowerCase(Locale.ROOT)
                + "?appid=" + info.gAppId + "&sid=" + info.gSessionId);
        // Each call makes a new dialog, and nothing here dismisses an earlier one.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(webView);
        dialog.show();
    }

    public void notifyPayResult(final int code) {
        final PlatformContext platform = PlatformContext.getInstance();
        // Any thread may call this, because onMain runs the callback at once on the main thread or
        // posts it there.
        platform.onMain(new Runnable() {
            @Override
            public void run() {
                platform.getListener().onPayResult(code);
            }
        });
    }

    void startPay() {
        Context context = PlatformContext.getInstance().getContext();
        // The game activity starts the pay page with no extras; the order goes through
        // BaseInfo.payParam.
        context.startActivity(new Intent(context, PayActivity.class));
    }

    public void showFloatBall(Activity activity) {
        if (floatBallActivity == null) {
            // While a ball is shown, another call does nothing, even when it passes a different
            // activity.
            FloatBallMgr.getInstance().initFloatBall(activity);
            floatBallActivity = activity;
        }
    }

    public void hideFloatBall() {
        if (floatBallActivity != null) {
            // The timer is stopped before the ball is removed. The field is cleared even when
            // removal throws, so a later showFloatBall can add a new ball.
            FloatBallMgr.getInstance().removeTimerTask();
            try {
                FloatBallMgr.getInstance().removeFloatball(floatBallActivity);
            } catch (IllegalArgumentException removedByItsOwnLogout) {
                // the ball's logout confirm removes it before it logs out
            }
            floatBallActivity = null;
        }
    }
}
