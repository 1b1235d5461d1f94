/*
 * Hosts the web pay page and publishes the running instance in a static field, which getActiviy
 * returns.
 */
package com.obnetia.simplepart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnetia.simplepart.plugn.PayJsplugin;

/**
 * The web pay page: a WebView on the address it is started with, answering through PayJsplugin.
 */
public class simplePActivity extends Activity {
    public static final String EXTRA_URL = "url";
    private static Activity activity;

    public static Activity getActiviy() {
        return activity;
    }

    public static void setActivity(Activity act) {
        activity = act;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance replaces the static reference.
        setActivity(this);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // Adding the interface before loadUrl makes it available from the first page load.
        webView.addJavascriptInterface(new PayJsplugin(), PayJsplugin.ANDROIDJSPLUG);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
