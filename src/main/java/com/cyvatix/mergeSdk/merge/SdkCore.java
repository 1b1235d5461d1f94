/*
 * Sits between CyvaTixSDK and the channel SDK. Calls go down as channel requests built from the
 * merge parameter objects. The channel's answers reach ChannelListener, which forwards them to
 * absImpl, and this class's on* methods turn answers into CyvaTixListener calls. One shared
 * instance holds the state: the activity and settings from init, the sign-in token, and the last
 * purchase. Call setListener before any answer can arrive, and init before onInit or getMetaData,
 * since these read what init stores.
 */
package com.cyvatix.mergeSdk.merge;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.cyvatix.mergeSdk.CyvaTixListener;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.param.SDKParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.verify.SDKToken;
import com.lorlalia.sdk.LorlaLiaChannelListener;
import com.lorlalia.sdk.LorlaLiaChannelSDK;
import com.lorlalia.sdk.inner.base.ExtraData;
import com.lorlalia.sdk.inner.base.LoginResult;
import com.lorlalia.sdk.inner.base.PayParam;
import com.lorlalia.sdk.inner.base.ReturnCode;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The merge core: starts the channel SDK, hands it sign-in, pay, role reports and sign-out, and
 * turns the channel's answers (brought back through absImpl) into CyvaTixListener calls.
 */
public class SdkCore {
    private static final SdkCore instance = new SdkCore();
    /** True while an update dialog holds back the init answer. */
    public boolean updatePending;
    /**
     * Set by setListener. Every answer method calls it directly.
     */
    private CyvaTixListener listener;
    private Activity activity;
    private SDKParams sdkParams;
    /**
     * Set by a parsed sign-in answer and cleared on sign-out. While it is null, the user getters,
     * and the uid and user name sent with pay, are empty strings.
     */
    private SDKToken sdkToken;
    /**
     * The last purchase handed to pay, kept so later answers can name its order and its notify
     * address.
     */
    private PayParams payParams;

    public static SdkCore getInstance() {
        return instance;
    }

    public void setListener(CyvaTixListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity, String appId, String appKey) {
        // Stored first, because getMetaData on the next line reads this activity.
        this.activity = activity;
        sdkParams = new SDKParams(getMetaData());
        // The given app id and key are put after the meta-data, so they replace meta-data entries
        // of the same names.
        sdkParams.put("appId", appId);
        sdkParams.put("appKey", appKey);
        // onInit is reached through absImpl only when the channel's init returns true. A false
        // return starts no init answer here.
        if (LorlaLiaChannelSDK.getInstance().init(activity, appId, appKey, new ChannelListener())) {
            absImpl.getInstance().onInit();
        }
    }

    public void login() {
        LorlaLiaChannelSDK.getInstance().login();
    }

    public void logout() {
        LorlaLiaChannelSDK.getInstance().logout();
    }

    public void pay(PayParams params) {
        // Kept before the channel request is built, so getOrderID names this order when the pay
        // answer arrives.
        payParams = params;
        PayParam pay = new PayParam();
        // The uid and user name come from the sign-in token; without a token both are empty.
        pay.setUid(getSDKUserID());
        pay.setUserName(sdkToken == null ? "" : sdkToken.getUsername());
        // The float price is sent as text: 6 becomes "6.0".
        pay.setPrice(String.valueOf(params.getPrice()));
        pay.setGoodsID(params.getProductID());
        pay.setGoodsName(params.getProductName());
        pay.setRoleID(params.getRoleID());
        pay.setRoleName(params.getRoleName());
        pay.setRoleLevel(params.getRoleLevel());
        pay.setServerId(params.getServerID());
        pay.setServerName(params.getServerName());
        // The game's order id travels as the channel's cpOrder, and its extension as extendstr.
        pay.setCpOrder(params.getOrderID());
        pay.setExtendstr(params.getExtension());
        LorlaLiaChannelSDK.getInstance().pay(pay);
    }

    public void submitExtraData(UserExtraData data) {
        // Only user, role, level, server and extension are copied. dataType and roleCTime stay
        // behind, and rechargeLV keeps its default, so every report becomes the same channel
        // enterGame call.
        ExtraData extra = new ExtraData();
        extra.setUid(data.getUserID());
        extra.setUserName(data.getUserName());
        extra.setRoleID(data.getRoleID());
        extra.setRoleName(data.getRoleName());
        extra.setRoleLV(data.getRoleLevel());
        extra.setServerID(data.getServerID());
        extra.setServerName(data.getServerName());
        extra.setExtendstr(data.getExtension());
        LorlaLiaChannelSDK.getInstance().enterGame(extra);
    }

    /**
     * This channel shows no exit page of its own: the game's adapter asks the player.
     */
    public void exit() {
    }

    public void onDestroy() {
        // Hides the float ball that a successful sign-in put up.
        ControlUI.getInstance().hideFloatBall();
    }

    /**
     * With an update address in the settings the update dialog comes first, and the init answer
     * waits for continueAfterUpdate; a forced update never answers.
     */
    public void onInit() {
        // getString gives an empty string for a missing setting, so an app without the update
        // address answers init at once.
        final String url = sdkParams.getString(SDKParams.UPDATE_URL);
        if (url.isEmpty()) {
            listener.onInit();
            return;
        }
        // From here on, continueAfterUpdate answers init only after updatePending has been set
        // back to false.
        updatePending = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // UPDATE_FORCE must read true, in any letter case, to pick SimpleUpdateDialog. A
                // missing value or any other value gives UpdateDialog.
                if (sdkParams.getBoolean(SDKParams.UPDATE_FORCE)) {
                    new SimpleUpdateDialog(activity, url).show();
                } else {
                    new UpdateDialog(activity, url).show();
                }
            }
        });
    }

    public void continueAfterUpdate() {
        // While updatePending is true this does nothing; once it is false, the init answer goes
        // out.
        if (!updatePending) {
            listener.onInit();
        }
    }

    public void onResult(int resultCode, String msg) {
        listener.onResult(resultCode, msg);
    }

    public void onLogout() {
        // Cleared first, so the user getters, and any pay made during the listener's call, already
        // see no user.
        sdkToken = null;
        ControlUI.getInstance().hideFloatBall();
        listener.onLogout();
    }

    public void onExit() {
        listener.onExit();
    }

    public void onPayResult(String orderId, int state) {
        // Only PAY_PAID counts as paid. Any other state becomes -50, with the order id in the
        // message.
        if (state == ControlUI.PAY_PAID) {
            listener.onPayResult(orderId);
        } else {
            listener.onResult(-50, "order " + orderId + " not paid");
        }
    }

    public void onLoginResult(String channelAnswer) {
        try {
            // If parsing fails, the previous token stays in place, -30 is reported and the float
            // ball is not shown.
            sdkToken = new SDKToken(new JSONObject(channelAnswer));
        } catch (JSONException e) {
            listener.onResult(-30, "bad sign-in answer: " + channelAnswer);
            return;
        }
        ControlUI.getInstance().showFloatBall(activity);
        listener.onLoginResult(sdkToken);
    }

    public void onLoginOther() {
        // Sign-out is sent before the new sign-in, so the session signed in last is the one that
        // remains.
        logout();
        login();
    }

    public void showToast(final String msg) {
        // Posted through runOnUiThread, so callers off the main thread can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public String getChannelInfo() {
        // Read from PlatformContext's BaseInfo, not from sdkParams.
        return PlatformContext.getInstance().getBaseInfo().gChannnel;
    }

    /**
     * The address the pay of that order is notified to, or "" for an order not under way.
     */
    public String onPayNotify(String orderId, int state) {
        // Only the last purchase handed to pay can match. An older order id, or no pay yet, gives
        // the empty string.
        return payParams != null && payParams.getOrderID().equals(orderId) ? payParams.getPayNotifyUrl() : "";
    }

    public String getUserID() {
        // getUserID gives the sign-in name and getSDKUserID the channel user id; both are empty
        // when there is no token.
        return sdkToken == null ? "" : sdkToken.getUsername();
    }

    public String getSDKUserID() {
        return sdkToken == null ? "" : sdkToken.getUserID();
    }

    public SDKToken getSDKToken() {
        return sdkToken;
    }

    public String getOrderID() {
        return payParams == null ? "" : payParams.getOrderID();
    }

    public Bundle getMetaData() {
        try {
            // Returns the app's meta-data for the activity's package. It may be null when none is
            // declared, and SDKParams accepts null.
            return activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void runOnUiThread(Runnable runnable) {
        // Every UI step of this class goes through PlatformContext.onMain.
        PlatformContext.getInstance().onMain(runnable);
    }

    /**
     * The channel's answers, each brought back through absImpl.
     */
    private class ChannelListener extends LorlaLiaChannelListener {
        @Override
        public void onLoginResult(LoginResult result) {
            // The answer is rebuilt as JSON under the keys SDKToken reads. put drops a null field,
            // and SDKToken later reads it back as an empty string.
            JSONObject answer = new JSONObject();
            try {
                answer.put("userID", result.getUuid());
                answer.put("username", result.getUsername());
                answer.put("extension", result.getExtension());
                answer.put("token", result.getSessionId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            absImpl.getInstance().onLoginResult(answer.toString());
        }

        @Override
        public void onLogout() {
            absImpl.getInstance().onLogout();
        }

        @Override
        public void onPayResult(int code) {
            // Leaving the pay page is reported as 60, pay cancelled, with no order id. Any other
            // code goes on with the last order's id, and onPayResult then decides whether it was
            // paid.
            if (code == ControlUI.PAY_EXIT) {
                absImpl.getInstance().onResult(60, "pay page left");
            } else {
                absImpl.getInstance().onPayResult(getOrderID(), code);
            }
        }

        @Override
        public void onResult(int code, String msg) {
            // The channel's four failure codes become the negative codes CyvaTixListener lists;
            // every other code passes through unchanged.
            switch (code) {
                case ReturnCode.COM_INIT_SDK_FAIL:
                    absImpl.getInstance().onResult(-10, msg);
                    break;
                case ReturnCode.COM_LOGIN_ACCOUNT_FAIL:
                    absImpl.getInstance().onResult(-30, msg);
                    break;
                case ReturnCode.COM_PAY_COIN_FAIL:
                    absImpl.getInstance().onResult(-50, msg);
                    break;
                case ReturnCode.COM_LOGOUT_PLT_FAIL:
                    absImpl.getInstance().onResult(-70, msg);
                    break;
                default:
                    absImpl.getInstance().onResult(code, msg);
            }
        }
    }
}
