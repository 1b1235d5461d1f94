/*
 * Wraps DcHttp requests in DcHttp.HttpCallback handlers that turn replies into SuccessCallback
 * calls, numbered results on the SDK result callback, toasts, or debug logs. The user-facing
 * requests (order id, pay, login, pay order) show the shared progress bar before sending and hide
 * it in onComplete, while the logging requests send without any UI. authLogin stores the login
 * fields in PrileLorConfig, and payOrderId, sendArriveRole and sendPlayInfo read them later, so
 * those calls depend on a login having succeeded first. getNetType and jsonParam build request
 * data from the device and config instead of sending anything, and every JSON-array reply is
 * ignored.
 */
package com.obnetia.framework.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.utils.DeviceUtil;
import com.obnetia.openapi.JyslSDK;

import java.util.HashMap;
import java.util.SortedMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers around DcHttp requests. They show or hide the shared progress bar, copy login
 * state into PrileLorConfig, and pass results to a SuccessCallback or to the SDK result callback.
 */
public class DcHttpUtil {

    /**
     * Codes returned by getNetType: 0 when there is no active network, 1 for Wi-Fi, 2 to 4 for
     * mobile generations, and 5 for any other mobile subtype or connection type.
     */
    private static final int NET_TYPE_2G = 2;
    private static final int NET_TYPE_3G = 3;
    private static final int NET_TYPE_4G = 4;
    private static final int NET_TYPE_OTHER = 5;
    private static final int NET_TYPE_UNKNOW = 0;
    private static final int NET_TYPE_WIFI = 1;


    /**
     * Requests an order id for payParam through DcHttp.SdkPartneridOrderId and hands the reply
     * object to callback unchanged, hiding the progress bar in onComplete.
     */
    public static void SdkParentOrderId(SortedMap<String, String> params, DcPayParam payParam, final SuccessCallback callback){
        ProgressBarUtil.showProgressBar(JyslSDK.getInstance().getActivity());

        DcHttp.SdkPartneridOrderId(params, payParam, new DcHttp.HttpCallback() {
            @Override
            public void onComplete() {
                ProgressBarUtil.hideProgressBar(JyslSDK.getInstance().getActivity());
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // A null failure body forwards nothing, so callback then gets neither onSuccess
                // nor onFaile for this request.
                if(jsonObject != null){
                    callback.onFaile(jsonObject.toString());
                    System.out.println(jsonObject.toString());
                }
            }

            @Override
            public void onMessage(String msg) {
                // Messages are only printed to stdout and callback is not told about them.
                if(msg != null){
                    System.out.println(msg);
                }
            }
        });
    }


    /**
     * Same flow as SdkParentOrderId, but for the pay step keyed by out_order_id through
     * DcHttp.SdkPartneridPay.
     */
    public static void SdkParentPay(SortedMap<String, String> params, String out_order_id, final SuccessCallback callback){
        ProgressBarUtil.showProgressBar(JyslSDK.getInstance().getActivity());

        DcHttp.SdkPartneridPay(params, out_order_id, new DcHttp.HttpCallback() {
            @Override
            public void onComplete() {
                ProgressBarUtil.hideProgressBar(JyslSDK.getInstance().getActivity());
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // Only a non-null failure body reaches callback, passed as the text of the whole
                // JSON object.
                if(jsonObject != null){
                    callback.onFaile(jsonObject.toString());
                    System.out.println(jsonObject.toString());
                }
            }

            @Override
            public void onMessage(String msg) {
                if(msg != null){
                    System.out.println(msg);
                }
            }
        });
    }

    /**
     * Sends the login params and, on success, stores the user in PrileLorConfig, tells callback,
     * reports result code 3 to the SDK result callback, and then opens the message connection.
     */
    public static void authLogin(SortedMap<String, String> params, final SuccessCallback callback){
        ProgressBarUtil.showProgressBar(JyslSDK.getInstance().getActivity());
        DcHttp.SdkAuthLogin(params, new DcHttp.HttpCallback() {
            @Override
            public void onComplete() {
                ProgressBarUtil.hideProgressBar(JyslSDK.getInstance().getActivity());
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onSuccess(final JSONObject jsonObject) {
                // getString throws JSONException when user_id or token is absent. The catch below
                // only prints the trace, so any config fields already set stay set, and callback,
                // result 3 and the message connection are all skipped.
                try {
                    // The user_id value fills sUid, sAccount and sNewUid. payOrderId checks sUid,
                    // and the role reports send sNewUid.
                    PrileLorConfig.sUid = jsonObject.getString("user_id");
                    PrileLorConfig.sAccount = jsonObject.getString("user_id");
                    PrileLorConfig.sNewUid = jsonObject.getString("user_id");
                    PrileLorConfig.sToken = jsonObject.getString("token");
                    // optString gives "" when username is missing, and an empty sUserName keeps
                    // sendArriveRole and sendPlayInfo from sending anything.
                    PrileLorConfig.sUserName = jsonObject.optString("username");

                    // callback sees the raw reply before result 3 is reported.
                    callback.onSuccess(jsonObject);

                    JSONObject object = new JSONObject();
                    object.put("uid", jsonObject.getString("user_id"));
                    object.put("userid", jsonObject.getString("user_id"));
                    object.put("account", jsonObject.getString("user_id"));
                    object.put("token", jsonObject.getString("token"));
                    // A missing openid gives "", so result 3 and the message connection still
                    // follow the config fields and the caller's callback.
                    object.put("extra", new JSONObject(new HashMap<String, String>() {
                        {
                            put("openid", jsonObject.optString("openid"));
                        }
                    }));

                    // Result code 3 carries uid, userid and account (all the user_id value),
                    // token, and an extra object holding openid.
                    JyslSDK.getInstance().getResultCallback().onResult(3, object);

                    MessageService.getConnet(JyslSDK.getInstance().getActivity());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // The failure text is the reply's msg value, or "" when the reply is null or has
                // no msg key; for example, {"code":1} gives "".
                if(callback != null){
                    callback.onFaile(jsonObject != null ?jsonObject.has("msg") ? jsonObject.optString("msg"): "": "");
                }
            }

            @Override
            public void onMessage(String msg) {
                // Any message from the login request is reported as result code 4 with a fixed
                // login-failure msg, whatever text msg holds.
                JyslSDK.getInstance().getResultCallback().onResult(
                        4,StringUtil.toJSON("{msg:'登录失败'}"));
            }
        });
    }

    /**
     * Maps the active network to one of the NET_TYPE codes. For example, Wi-Fi gives 1, an LTE
     * mobile connection gives 4, and no active network gives 0.
     */
    public static int getNetType(Context context) {
        int netType = NET_TYPE_UNKNOW;
        @SuppressLint("ServiceCast") ConnectivityManager
                connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when nothing is connected, so the early return yields
        // NET_TYPE_UNKNOW.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return  netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NET_TYPE_WIFI;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            // Mobile subtypes are grouped by generation: GPRS, EDGE, iDEN, CDMA and 1xRTT count as
            // 2G; UMTS, the HSPA variants, EVDO and eHRPD count as 3G; and LTE counts as 4G.
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    netType = NET_TYPE_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    netType = NET_TYPE_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = NET_TYPE_4G;
                    break;
                default:
                    // Unlisted subtypes fall back to the subtype name, so a TD-SCDMA, WCDMA or
                    // CDMA2000 name in any letter case still counts as 3G, and everything else
                    // counts as other.
                    String subTypeName = networkInfo.getSubtypeName();
                    if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                            || subTypeName.equalsIgnoreCase("WCDMA")
                            || subTypeName.equalsIgnoreCase("CDMA2000")) {
                        netType = NET_TYPE_3G;
                    } else {
                        netType = NET_TYPE_OTHER;
                    }
            }
        } else {
            // Connections that are neither Wi-Fi nor mobile, such as Ethernet, are reported as
            // other.
            netType = NET_TYPE_OTHER;
        }
        return netType;
    }



    /**
     * Sends the init request without a progress bar, and the reply's sdk_help flag sets
     * PrileLorConfig.is_Logo before callback is told.
     */
    public static void init(final SuccessCallback callback){
        DcHttp.SdkInit(new DcHttp.HttpCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                String sdkhelp = jsonObject.optString("sdk_help");

                // "0" sets is_Logo to 2 and "1" sets it to 1. A missing key gives "" from
                // optString, and that or any other value leaves is_Logo as it was.
                if(sdkhelp.equals("0")){
                    PrileLorConfig.is_Logo = 2;
                }else if(sdkhelp.equals("1")){
                    PrileLorConfig.is_Logo = 1;
                }

                if(callback != null)
                    callback.onSuccess(jsonObject);

                DcLogUtil.d("init Success : game_id = "+PrileLorConfig.JYSL_GAMEID + " partner_id = "+PrileLorConfig.JYSL_PARTNERID);
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // On failure, callback gets "" whatever the reply held, and then result code 2 is
                // reported with a fixed init-failure msg.
                if(callback != null)
                    callback.onFaile("");
                JSONObject object = new JSONObject();
                try {
                    object.put("msg", "初始化失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JyslSDK.getInstance().getResultCallback().onResult(2, object);

                DcLogUtil.d("init Fail : game_id = " + PrileLorConfig.JYSL_GAMEID + " partner_id = " + PrileLorConfig.JYSL_PARTNERID);
            }

            @Override
            public void onMessage(String msg) {
                // Server messages during init are shown as a toast on the SDK activity.
                ToastUtil.showToast(JyslSDK.getInstance().getActivity(), msg);
            }
        });
    }

    /**
     * Collects game, channel and device fields plus the given role values into one JSON object for
     * a request body.
     */
    public static JSONObject jsonParam(String role_id,String server_id,String role_level){
        JSONObject params = new JSONObject();
        try {
            // The PlatformConfig lookups fall back to "" for the game, partner and package keys,
            // and to "0" for ad_code and inter_mode.
            params.put("game_id", PlatformConfig.getInstance().getData("JYSL_GAMEID",""));
            params.put("partner_id", PlatformConfig.getInstance().getData("JYSL_PARTNERID",""));
            params.put("ad_code", PlatformConfig.getInstance().getData("AK_CHANNEL_ID","0"));
            params.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG",""));
            params.put("uuid", DcDeviceUtil.getImei());
            // idfv is always sent empty and device is fixed at "1".
            params.put("idfv","");
            params.put("dname", DcDeviceUtil.getDeviceName());
            params.put("oneuuid", DcDeviceUtil.getOneDeviceId());
            params.put("inter_mode", PlatformConfig.getInstance().getData("AK_INTER_MODE","0"));
            params.put("mac", DcDeviceUtil.getMac(JyslSDK.getInstance().getActivity()));
            params.put("device","1");
            params.put("role_id",role_id);
            params.put("server_id",server_id);
            params.put("role_level",role_level);
            params.put("net_type",DeviceUtil.getNetWork(JyslSDK.getInstance().getActivity()));
            params.put("os_ver",android.os.Build.VERSION.RELEASE);
            params.put("existuser",PrileLorConfig.JYSL_SEXISTUSER);
            params.put("sdk_ver", "5.3.5");
            params.put("vCode", DcDeviceUtil.getVersionCode());
            params.put("vName",DcDeviceUtil.getVersionName());
            // install is read from the private PrileLorData preferences under key PrileLorInstall,
            // and defaults to "1" when unset.
            params.put("install", SharePreferencesHelper.getInstance().getCommonPreferences(JyslSDK.getInstance().getActivity(), Context.MODE_PRIVATE, "PrileLorData", "PrileLorInstall", "1"));
            params.put("package", JyslSDK.getInstance().getActivity().getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Creates a server order for payParam under the logged-in sUid. With no uid, it instead shows
     * a re-login toast and logs out without sending anything.
     */
    public static void payOrderId(final Context context, String order_id, final DcPayParam payParam, final SuccessCallback callback){
        if(PrileLorConfig.sUid == null || TextUtils.isEmpty(PrileLorConfig.sUid)){

            // The toast is skipped when the SDK has no activity, but logout still runs.
            if(JyslSDK.getInstance().getActivity() != null){
                Toast.makeText(JyslSDK.getInstance().getActivity(), "支付状态异常请重新登录!",Toast.LENGTH_SHORT).show();
            }

            JyslSDK.getInstance().logout();

        }else{
            ProgressBarUtil.showProgressBar(JyslSDK.getInstance().getActivity());

            // The price is sent in its string form, and the second argument is passed as an empty
            // string.
            DcHttp.SdkPayOrder(PrileLorConfig.sUid,
                                        "",
                                        payParam.getProductId(),
                                        payParam.getProductName(),
                                        payParam.getProductDesc(),
                                        payParam.getPrice()+"",
                                        payParam.getRoleId(),
                                        payParam.getRoleName(),
                                        payParam.getCpBill(),
                                        payParam.getExtension(),
                                        payParam.getServerId(),
                                        payParam.getServerName(), new DcHttp.HttpCallback() {
                                    @Override
                                    public void onComplete() {
                                        ProgressBarUtil.hideProgressBar(JyslSDK.getInstance().getActivity());
                                    }

                                    @Override
                                    public void onSuccess(JSONArray jsonArray) {

                                    }

                                    @Override
                                    public void onSuccess(JSONObject jsonObject) {
                                        if(callback != null){
                                            callback.onSuccess(jsonObject);
                                        }
                                    }

                                    @Override
                                    public void onFail(JSONObject jsonObject) {
                                        // A failed order first sends a pay_make_order_error event
                                        // with empty id and user name, and then reports result
                                        // code 11 to the SDK result callback.
                                        sendEvent("pay_make_order_error", "event", "", "");
                                        JSONObject object = new JSONObject();
                                        try {
                                            object.put("uid", PrileLorConfig.sUid);
                                            object.put("account", PrileLorConfig.sAccount);
                                            // cpOrderNo and cpBill both carry getCpBill. amount
                                            // keeps the price as text, while price is cast to int,
                                            // which drops any fraction.
                                            object.put("cpOrderNo", payParam.getCpBill());
                                            object.put("orderNo", payParam.getOrderID());
                                            object.put("amount", payParam.getPrice()+"");
                                            object.put("extension", payParam.getExtension());
                                            object.put("cpBill", payParam.getCpBill());
                                            object.put("productId", payParam.getProductId());
                                            object.put("productName", payParam.getProductName());
                                            object.put("price", (int)payParam.getPrice());
                                            object.put("payType", payParam.getPayType());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        JyslSDK.getInstance().getResultCallback().onResult(11, object);

                                        if(callback != null){
                                            // callback gets the whole failure reply as text, after
                                            // result 11 has been reported.
                                            callback.onFaile(jsonObject.toString());
                                        }

                                    }

                                    @Override
                                    public void onMessage(String msg) {
                                        // Messages are toasted on the context passed in, not on
                                        // the SDK activity.
                                        ToastUtil.showToast(context, msg);
                                    }
                    });
        }
    }

    /**
     * Reports the arrive_role_page event with the stored user id and name. Nothing is sent until a
     * login has set a non-empty sUserName.
     */
    public static void sendArriveRole() {
        if (!PrileLorConfig.sUserName.equals("")) {
            String id = "";
            String username = "";
            try {
                id = PrileLorConfig.sNewUid;
                username = PrileLorConfig.sUserName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Results are only logged and failures are dropped.
            DcHttp.SdkArriveRoleLog("event", "arrive_role_page",id,username, new DcHttp.HttpCallback() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onSuccess(JSONArray jsonArray) {

                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    DcLogUtil.d("Send ArriveRole" + jsonObject.toString());
                }

                @Override
                public void onFail(JSONObject jsonObject) {

                }

                @Override
                public void onMessage(String msg) {
                    DcLogUtil.d(msg);
                }
            });
        }
    }

    /**
     * Reports the role and server details from roleParam, tagged with level, under the same
     * non-empty sUserName gate as sendArriveRole.
     */
    public static void sendPlayInfo(final DcRoleParam roleParam, final String level) {
        if (!PrileLorConfig.sUserName.equals("")) {
            String id = "";
            String username = "";
            try {
                id = PrileLorConfig.sNewUid;
                username = PrileLorConfig.sUserName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The role level is sent as a string built by concatenation, and the reply only
            // produces log lines.
            DcHttp.SdkLog(level, id, username, roleParam.getRoleId(), roleParam.getRoleLevel() + "", roleParam.getRoleName(), roleParam.getServerId(), roleParam.getServerName(), new DcHttp.HttpCallback() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onSuccess(JSONArray jsonArray) {

                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    DcLogUtil.d(level + "Send playInfo" + roleParam.toString());
                }

                @Override
                public void onFail(JSONObject jsonObject) {

                }

                @Override
                public void onMessage(String msg) {
                    DcLogUtil.d(msg);
                }
            });
        }
    }

    /**
     * Sends an event log and does not wait on its result. DcHttp takes level before event, the
     * reverse of this method's parameter order, and success and messages are only logged.
     */
    public static void sendEvent(final String event,final String level, String id, String username) {
        DcHttp.SdkEventLog(level, event, id, username, new DcHttp.HttpCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                DcLogUtil.d(level + " Send event " + event);
            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }

            @Override
            public void onMessage(String msg) {
                DcLogUtil.d(msg);
            }
        });
    }

    /**
     * Same as sendEvent, but through the crash-event request SdkCrashEventLog.
     */
    public static void sendCrashEvent(final String event,final String level, String id, String username) {
        DcHttp.SdkCrashEventLog(level, event, id, username, new DcHttp.HttpCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                DcLogUtil.d(level + " Send crash event " + event);
            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }

            @Override
            public void onMessage(String msg) {
                DcLogUtil.d(msg);
            }
        });
    }

    /**
     * Forwards mapArray, partner_order, cpuserid and roleParam to SdkPush. Every outcome is only
     * logged, prefixed with event.
     */
    public static void sendPushEvent(final String event, SortedMap<String, String> mapArray,String partner_order , String cpuserid,DcRoleParam roleParam) {
        DcHttp.SdkPush(mapArray, partner_order, cpuserid, roleParam, new DcHttp.HttpCallback() {
            @Override
            public void onComplete() {
                DcLogUtil.d(event +" SdkPush onComplete + ");
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                DcLogUtil.d(event +" SdkPush onSuccess + " + jsonObject);
            }

            @Override
            public void onFail(JSONObject jsonObject) {

                DcLogUtil.d(event +" SdkPush onFail + " + jsonObject);
            }

            @Override
            public void onMessage(String msg) {
                DcLogUtil.d(event +" SdkPush onMessage + " + msg);
            }
        });
    }

    /**
     * Same logging-only pattern as sendPushEvent, for SdkPushSign with mobile and orderid.
     */
    public static void sendPushTokenEvent(final String event, SortedMap<String, String> params,String mobile , String orderid,DcRoleParam roleParam) {
        DcHttp.SdkPushSign(params, mobile, orderid, roleParam, new DcHttp.HttpCallback() {
            @Override
            public void onComplete() {
                DcLogUtil.d(event +" SdkPushSign onComplete");
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                DcLogUtil.d(event +" SdkPushSign onSuccess + " + jsonObject);
            }

            @Override
            public void onFail(JSONObject jsonObject) {

                DcLogUtil.d(event +" SdkPushSign onFail + " + jsonObject);
            }

            @Override
            public void onMessage(String msg) {
                DcLogUtil.d(event +" SdkPushSign onMessage + " + msg);
            }
        });
    }

    /**
     * Calls sendCreateBoxHasInstall with no arguments and logs each outcome.
     */
    public static void sendCreateBoxEvent() {
        DcHttp.sendCreateBoxHasInstall(new DcHttp.HttpCallback() {
            @Override
            public void onComplete() {
                DcLogUtil.d(" create box onComplete + ");
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                DcLogUtil.d("create box onSuccess + " + jsonObject);
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                DcLogUtil.d(" create box onFail + " + jsonObject);
            }

            @Override
            public void onMessage(String msg) {
                DcLogUtil.d(" create box onMessage + " + msg);
            }
        });
    }
    /**
     * Result interface for the request wrappers. onSuccess gets the reply object as returned.
     * onFaile gets text that is "" from init, the msg value or "" from login, or the whole failure
     * JSON from the order and pay requests.
     */
    public interface SuccessCallback{
        void onSuccess(JSONObject object);
        void onFaile(String msg);
    }
}
