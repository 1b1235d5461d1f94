/*
 * Builds and posts the payment service calls to the SDK server. Each request method reads app id,
 * key, android id and channel from the shared BaseInfo of PlatformContext, fills a JSON payload,
 * signs it with SdkUtils.createSign under the service name, and posts that name, appid, androidId,
 * sdkVersion, data and sign as form fields to apiUrl(); the reply's "state" and "data" objects go
 * into a StateData. getOrderInfo, getWeChatInfo and postPayUrl read BaseInfo.payParam, so it must
 * be set before they run, while the other methods take their inputs as arguments. Exceptions are
 * printed, never thrown, so callers must inspect the returned StateData.
 */
package com.sdk.inner.service;

import android.webkit.WebView;

import com.lorlalia.sdk.inner.base.BaseInfo;
import com.lorlalia.sdk.inner.base.PayParam;
import com.lorlalia.sdk.inner.http.BaseRequest;
import com.lorlalia.sdk.inner.http.HttpRequester;
import com.lorlalia.sdk.inner.http.StateData;
import com.lorlalia.sdk.inner.log.Logger;
import com.sdk.inner.platform.PlatformContext;
import com.lorlalia.sdk.inner.utils.SdkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayRequest extends BaseRequest {

    /**
     * Requests an order for the H5 pay flow from the sdk.pay.fororder service. Unlike the other
     * requests, udid comes from BaseInfo.UUID and the session id is sent as sid, while price and
     * server fields are not sent.
     */
    public StateData getH5OrderId(PayParam param) {
        StateData stateData = new StateData();
        // BaseInfo must be present: these reads sit outside the try, so a null one throws to the
        // caller instead of being caught.
        BaseInfo baseInfo = PlatformContext.getInstance().getBaseInfo();
        String channel = baseInfo.gChannnel;
        String appKey = baseInfo.gAppKey;
        String appId = baseInfo.gAppId;
        String androidId = baseInfo.androidId;
        String uid = baseInfo.UUID;
        String sessionId = baseInfo.gSessionId;

        JSONObject json = new JSONObject();
        try {
            json.put("username", param.getUserName());
            json.put("channel", channel);
            json.put("udid", uid);
            json.put("sid", sessionId);
            json.put("goodsName", param.getGoodsName());
            json.put("goodsID", param.getGoodsID());
            json.put("role", param.getRoleID());
            json.put("extends", param.getExtendstr());
            // Signing happens after every payload field is in place; a field added to json after
            // this line would be posted without being covered by the sign.
            String sign = SdkUtils.createSign("sdk.pay.fororder", appId, appKey, json);
            Logger.info("SIGN:" + sign);
            Map<String, String> params = new HashMap<String, String>();
            params.put("service", "sdk.pay.fororder");
            params.put("appid", appId);
            params.put("androidId", androidId);
            params.put("sdkVersion", "V1.0.0");
            params.put("data", json.toString());
            params.put("sign", sign);
            // The reply body is parsed as JSON; a non-JSON reply throws and is caught, leaving
            // state and data unset.
            String result = HttpRequester.getInstance().post(apiUrl(), params);
            Logger.info("getH5OrderId:" + result);
            JSONObject jsonObject = new JSONObject(result);
            stateData.state = jsonObject.optJSONObject("state");
            stateData.data = jsonObject.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stateData;

    }


    /**
     * Asks the sdk.pay.getAppOrder service for an app order, sending type as payChannel. All order
     * fields come from BaseInfo.payParam; if it is null, the first getter throws inside the try
     * and the StateData comes back with neither field set.
     */
    public StateData getOrderInfo(String type) {

        StateData stateData = new StateData();

        BaseInfo baseInfo = PlatformContext.getInstance().getBaseInfo();
        PayParam payParam = baseInfo.payParam;


        String gAppId = baseInfo.gAppId;
        String gAppKey = baseInfo.gAppKey;
        String androidId = baseInfo.androidId;


        JSONObject json = new JSONObject();
        try {
            json.put("username", payParam.getUserName());
            json.put("udid", payParam.getUid());
            json.put("price", payParam.getPrice());
            json.put("channel", baseInfo.gChannnel);
            json.put("payChannel", type);

            json.put("serverName", payParam.getServerName());
            json.put("serverId", payParam.getServerId());
            json.put("roleName", payParam.getRoleName());
            json.put("roleID", payParam.getRoleID());
            json.put("roleLevel", payParam.getRoleLevel());

            json.put("goodsName", payParam.getGoodsName());
            json.put("goodsID", payParam.getGoodsID());
            json.put("cpOrder", payParam.getCpOrder());
            json.put("extends", payParam.getExtendstr());

            Logger.info("data: " + json.toString());

            String sign = SdkUtils.createSign("sdk.pay.getAppOrder", gAppId, gAppKey, json);
            Logger.info("sign: " + sign);
            Map<String, String> params = new HashMap<String, String>();
            params.put("service", "sdk.pay.getAppOrder");
            params.put("appid", gAppId);
            params.put("androidId", androidId);
            params.put("sdkVersion", "V1.0.0");
            // forReferer and forNewWx are fixed "1" flags posted outside the data payload, so the
            // sign does not cover them.
            params.put("forReferer", "1");
            params.put("forNewWx", "1");
            params.put("data", json.toString());
            params.put("sign", sign);
            String result = HttpRequester.getInstance().post(apiUrl(), params);
            Logger.info("getOrderInfo:" + result);
            JSONObject jsonObject = new JSONObject(result);
            stateData.state = jsonObject.optJSONObject("state");
            stateData.data = jsonObject.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stateData;

    }

    /**
     * Loads the pay page in the given WebView by POSTing the body "&money=<price>" to payParam's
     * pay URL; a price of "6" sends the bytes of "&money=6". Nothing is returned and failures are
     * only printed.
     */
    public void postPayUrl(WebView wv) {
        try {
            BaseInfo baseInfo = PlatformContext.getInstance().getBaseInfo();
            String price = String.valueOf(baseInfo.payParam.getPrice());
            String payMoney = "&money=" + price;
            String url = baseInfo.payParam.getPayUrl();
            // getBytes() encodes with the platform's default charset.
            byte[] postData = payMoney.getBytes();
            wv.postUrl(url, postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the sdk.pay.getPayState service for the given purchase, signing only username, udid,
     * channel and price; unlike the order requests, payParam arrives as an argument rather than
     * from BaseInfo.
     */
    public StateData getPayState(PayParam payParam) {
        StateData stateData = new StateData();

        BaseInfo baseInfo = PlatformContext.getInstance().getBaseInfo();

        String gAppId = baseInfo.gAppId;
        String gAppKey = baseInfo.gAppKey;
        String androidId = baseInfo.androidId;
        String ipaynowAli = null;
        // Falls back to "0" when no "alipay_xz" value is configured
        if (SdkUtils.getConfigValue(PlatformContext.getInstance().getContext(), "alipay_xz") == null) {
            ipaynowAli = "0";
        } else {
            ipaynowAli = SdkUtils.getConfigValue(PlatformContext.getInstance().getContext(), "alipay_xz");
        }
        Logger.debug("ipaynowAli:" + ipaynowAli);
        JSONObject json = new JSONObject();
        try {
            json.put("username", payParam.getUserName());
            json.put("udid", payParam.getUid());
            json.put("channel", baseInfo.gChannnel);
            json.put("price", payParam.getPrice());

            String sign = SdkUtils.createSign("sdk.pay.getPayState", gAppId, gAppKey, json);
            Logger.info("sign:" + sign);
            Map<String, String> params = new HashMap<String, String>();
            params.put("service", "sdk.pay.getPayState");
            params.put("appid", gAppId);
            params.put("androidId", androidId);
            params.put("sdkVersion", "V1.0.0");
            // price travels both inside the signed data and as a separate unsigned form field.
            params.put("price", payParam.getPrice());
            params.put("data", json.toString());

            // Posted as an unsigned form field beside data, so it is not covered by the sign.
            params.put("alipay_xz", ipaynowAli);

            params.put("sign", sign);
            String result = HttpRequester.getInstance().post(apiUrl(), params);

            JSONObject jsonObject = new JSONObject(result);
            stateData.state = jsonObject.optJSONObject("state");
            stateData.data = jsonObject.optJSONObject("data");
            Logger.info("getPayState:" + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stateData;
    }


    /**
     * Builds the same signed sdk.pay.getAppOrder request as getOrderInfo, with the same payParam
     * fields and fixed flags; it differs only in logging, writing the parsed reply instead of the
     * payload, sign and raw result.
     */
    public StateData getWeChatInfo(String type) {
        StateData stateData = new StateData();
        BaseInfo baseInfo = PlatformContext.getInstance().getBaseInfo();
        String gAppId = baseInfo.gAppId;
        String gAppKey = baseInfo.gAppKey;
        String androidId = baseInfo.androidId;
        PayParam payParam = baseInfo.payParam;
        JSONObject json = new JSONObject();
        try {
            json.put("username", payParam.getUserName());
            json.put("udid", payParam.getUid());
            json.put("price", payParam.getPrice());
            json.put("channel", baseInfo.gChannnel);
            json.put("payChannel", type);

            json.put("serverName", payParam.getServerName());
            json.put("serverId", payParam.getServerId());
            json.put("roleName", payParam.getRoleName());
            json.put("roleID", payParam.getRoleID());
            json.put("roleLevel", payParam.getRoleLevel());

            json.put("goodsName", payParam.getGoodsName());
            json.put("goodsID", payParam.getGoodsID());
            json.put("cpOrder", payParam.getCpOrder());
            json.put("extends", payParam.getExtendstr());

            String sign = SdkUtils.createSign("sdk.pay.getAppOrder", gAppId, gAppKey, json);
            Map<String, String> params = new HashMap<String, String>();
            params.put("service", "sdk.pay.getAppOrder");
            params.put("appid", gAppId);
            params.put("androidId", androidId);
            params.put("sdkVersion", "V1.0.0");
            params.put("forReferer", "1");
            params.put("forNewWx", "1");
            params.put("data", json.toString());
            params.put("sign", sign);
            String result = HttpRequester.getInstance().post(apiUrl(), params);
            JSONObject jsonObject = new JSONObject(result);
            stateData.state = jsonObject.optJSONObject("state");
            stateData.data = jsonObject.optJSONObject("data");
            Logger.info("getWeChatInfo: " + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stateData;
    }

    /**
     * Looks up one order through the sdk.pay.query service; only the order id and channel are
     * signed, so nothing in payParam is needed.
     */
    public StateData checkPayResult(String order_id) {
        StateData stateData = new StateData();
        BaseInfo baseInfo = PlatformContext.getInstance().getBaseInfo();
        String gAppId = baseInfo.gAppId;
        String gAppKey = baseInfo.gAppKey;
        String androidId = baseInfo.androidId;
        JSONObject json = new JSONObject();
        try {
            // With a null order_id, JSONObject.put removes the key, so the posted and signed data
            // then holds only channel.
            json.put("order_id", order_id);
            json.put("channel", baseInfo.gChannnel);

            String sign = SdkUtils.createSign("sdk.pay.query", gAppId, gAppKey, json);
            Map<String, String> params = new HashMap<String, String>();
            params.put("service", "sdk.pay.query");
            params.put("appid", gAppId);
            params.put("androidId", androidId);
            params.put("sdkVersion", "V1.0.0");
            params.put("data", json.toString());
            params.put("sign", sign);
            String result = HttpRequester.getInstance().post(apiUrl(), params);
            JSONObject jsonObject = new JSONObject(result);
            stateData.state = jsonObject.optJSONObject("state");
            stateData.data = jsonObject.optJSONObject("data");
            Logger.info("checkPayResult: " + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return stateData;
    }


}
