/*
 * Connects the framework's pay plugin interface to the proxy SDK. pay hands the whole parameter
 * object to the ProxyPluginSDK singleton. payOrderId builds a key-sorted map from channel account
 * fields and order details, then asks DcHttpUtil for a parent order id. On failure it reports to
 * the framework-wide result callback and then to the caller's callback; on success only the
 * caller's callback gets the JSON.
 */
package com.prilelor.game6kw.plugin;

import android.content.Context;

import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.plugin.IPayPlugin;
import com.obnetia.framework.util.DcHttpUtil;
import com.obnetia.framework.util.StringUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.game6kw.ProxyPluginSDK;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class ProxyPayPlugin implements IPayPlugin {


    @Override
    public void pay(DcPayParam param) {
        ProxyPluginSDK.getInstance().pay(param);
    }


    public static void payOrderId(final Context context, String sdk_uid, String sdk_token, String sdk_imei, String dc_udid, String dc_uid, DcPayParam payParams, DcHttpUtil.SuccessCallback callback) {
        // TreeMap keeps keys in ascending string order whatever the insertion order, so
        // "channel_imei" precedes "channel_token" and "channel_uid". Values are untyped because of
        // the raw type.
        SortedMap parameters = new TreeMap<>();
        parameters.put("channel_uid", sdk_uid);
        parameters.put("channel_token", sdk_token);
        parameters.put("channel_imei", sdk_imei);
        parameters.put("deviceId", dc_udid);
        parameters.put("userID", dc_uid);

        parameters.put("productId", payParams.getProductId());
        parameters.put("productName", payParams.getProductName());
        // Concatenating with "" stores the price's string form rather than a number.
        parameters.put("money", payParams.getPrice() + "");
        parameters.put("roleID", payParams.getRoleId());
        parameters.put("roleName", payParams.getRoleName());
        parameters.put("extension", payParams.getExtension());

        DcHttpUtil.SdkParentOrderId(parameters, payParams, new DcHttpUtil.SuccessCallback() {
            @Override
            public void onFaile(String error) {

                // Failure notifies the framework result callback with code 11 first, before the
                // caller's callback.
                JyslSDK.getInstance().
                        getResultCallback().
                        onResult(11, StringUtil.toJSON("{msg:'获取订单号失败'}"));
                // The caller's callback is optional, and a null callback is simply skipped in both
                // outcomes.
                if (callback != null) {
                    callback.onFaile(error);
                }

            }

            @Override
            public void onSuccess(JSONObject json) {

                if (callback != null) {
                    callback.onSuccess(json);
                }
            }
        });
    }
}
