/*
 * Bridges calls from a payment web page back to native code. The close methods finish and release
 * the activity held by simplePActivity. The result methods build a JSON payload, show a toast and
 * pass a numeric code plus the payload to the JyslSDK result callback.
 */
package com.obnetia.simplepart.plugn;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.util.ProgressBarUtil;
import com.obnetia.framework.util.checkOrderId;
import com.obnetia.openapi.JyslSDK;
import com.obnetia.simplepart.simpleLoginAct;
import com.obnetia.simplepart.simplePActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PayJsplugin {
    public static final String ANDROIDJSPLUG = "androidPayJSPlug";

    @JavascriptInterface
    public static void backGame() {
        // Without an activity these methods return without doing anything, and clearing the holder
        // after finish makes a repeat call do nothing.
        if (simplePActivity.getActiviy() == null) {
            return;
        }
        simplePActivity.getActiviy().finish();
        simplePActivity.setActivity(null);
    }

    @JavascriptInterface
    public void errorBackGame() {
        // The progress bar is hidden before the null check, so it is dismissed even when no
        // activity is held.
        ProgressBarUtil.hideProgressBar(JyslSDK.getInstance().getActivity());
        if (simplePActivity.getActiviy() == null) {
            return;
        }
        simplePActivity.getActiviy().finish();
        simplePActivity.setActivity(null);


    }

    @JavascriptInterface
    public void payFail() {
        JSONObject jsonObject = new JSONObject();

        // A JSONException is only printed, so the callback still receives whatever fields were
        // added.
        try {
            jsonObject.put("state", -1);
            jsonObject.put("data", new JSONObject());
            jsonObject.put("error_msg", "支付失败"
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Toast.makeText(simplePActivity.getActiviy(), "支付失败", Toast.LENGTH_SHORT).show();
        // 11: payment failed
        JyslSDK.getInstance().getResultCallback().onResult(11, jsonObject);

    }

    @JavascriptInterface
    public void paySuccess() {
        JSONObject jsonObject = new JSONObject();

        try {

            // The amount is sent as a string through String.valueOf, while the other fields are
            // put as returned.
            jsonObject.put("uid", PrileLorConfig.sUid);
            jsonObject.put("account", PrileLorConfig.sAccount);
            jsonObject.put("cpOrderNo", simpleLoginAct.getPayParam().getCpBill());
            jsonObject.put("orderNo", simpleLoginAct.getPayParam().getOrderID());
            jsonObject.put("amount", String.valueOf(simpleLoginAct.getPayParam().getPrice()));
            jsonObject.put("extension", simpleLoginAct.getPayParam().getExtension());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Toast.makeText(simplePActivity.getActiviy(), "支付成功", Toast.LENGTH_SHORT).show();
        // The paid order ID is removed from checkOrderId's store before the success callback runs.
        checkOrderId.removeOrderId(JyslSDK.getInstance().getActivity(), simpleLoginAct.getPayParam().getOrderID());

        // 9: payment succeeded
        JyslSDK.getInstance().getResultCallback().onResult(9, jsonObject);

    }


}
