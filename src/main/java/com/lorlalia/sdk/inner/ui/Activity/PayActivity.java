/*
 * Fetches an H5 order on a worker thread, then on the main thread either reports failure and
 * finishes, or stores the order id, sets the pay URL and opens the landscape or portrait dialog.
 * The dialogs call back into closeAfterCheck, which checks the stored order id on another worker
 * thread and posts the result and the close step back to the main thread.
 */
package com.lorlalia.sdk.inner.ui.Activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.lorlalia.sdk.inner.base.PayParam;
import com.lorlalia.sdk.inner.base.ReturnCode;
import com.lorlalia.sdk.inner.http.BaseRequest;
import com.lorlalia.sdk.inner.http.StateData;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformContext;
import com.sdk.inner.service.PayRequest;

/**
 * The channel's pay page: asks the server for an H5 order, then shows its pay page in a dialog
 * that suits the orientation. Leaving reports PAY_EXIT; closing asks the server whether the order
 * was paid and reports that.
 */
public class PayActivity extends Activity {
    MainLandUI landUI;
    MainPortraitUI portraitUI;
    /**
     * Bound to the main looper so results from the worker threads are posted back to where the UI
     * may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays empty until a good order arrives, and closeAfterCheck sends whatever it holds at that
     * moment.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PayParam payParam = PlatformContext.getInstance().getBaseInfo().payParam;
        // The order request runs off the main thread, where Android forbids network calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StateData order = new PayRequest().getH5OrderId(payParam);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPayPage(order, payParam);
                    }
                });
            }
        }).start();
    }

    private void showPayPage(StateData order, PayParam payParam) {
        // On a failed order no dialog is shown: the failure is reported and the activity finishes.
        if (!BaseRequest.isOk(order)) {
            ControlUI.getInstance().notifyPayResult(ReturnCode.COM_PAY_COIN_FAIL);
            finish();
            return;
        }
        orderId = order.data.optString("orderId");
        payParam.setPayUrl(order.data.optString("payUrl"));
        WebView webView;
        // Orientation is read once here, so only one of landUI and portraitUI is ever set and the
        // other stays null.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landUI = new MainLandUI(this, new LandDismissListener(this));
            webView = landUI.getWebView();
        } else {
            portraitUI = new MainPortraitUI(this, new PortraitDismissListener(this), new PortraitExitListener(this));
            webView = portraitUI.getWebView();
        }
        new PayRequest().postPayUrl(webView);
    }

    /**
     * Asks the server whether the order was paid, reports PAY_PAID or PAY_UNPAID, then closes.
     */
    void closeAfterCheck(final Runnable close) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StateData result = new PayRequest().checkPayResult(orderId);
                // optInt gives 0 for a missing status, so only an ok answer with data and status 1
                // counts as paid, while a failed request or status 0 reports PAY_UNPAID.
                final boolean paid = BaseRequest.isOk(result) && result.data != null && result.data.optInt("status") == 1;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ControlUI.getInstance().notifyPayResult(paid ? ControlUI.PAY_PAID : ControlUI.PAY_UNPAID);
                        // The close step runs only after the result has been reported.
                        close.run();
                    }
                });
            }
        }).start();
    }
}
