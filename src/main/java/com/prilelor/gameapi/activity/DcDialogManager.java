/*
 * Builds the account and phone sign-in dialogs from layouts looked up by name, and shows a plain
 * alert for help. Every request gets its callback from signIn. That callback hides the progress
 * bar when the request completes and toasts any server message. On success it stores the session
 * in PrileLorConfig, closes the dialog, reports to the game and starts the online reports. The
 * send-code button uses the same callback without a dialog, so its success only toasts that the
 * code was sent.
 */
package com.prilelor.gameapi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.util.DcHttp;
import com.obnetia.framework.util.MessageService;
import com.obnetia.framework.util.ProgressBarUtil;
import com.obnetia.framework.util.ResourcesUtil;
import com.obnetia.framework.util.ToastUtil;
import com.obnetia.openapi.JyslSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in ways beside one-key sign-in: 7 help on one-key sign-in, 8 account sign-in, 9 phone
 * sign-in with an SMS code. A success keeps the session and reports result 3.
 */
public class DcDialogManager {
    /**
     * These are the only type codes show acts on; any other value does nothing.
     */
    public static final int HELP = 7;
    public static final int ACCOUNT_LOGIN = 8;
    public static final int PHONE_LOGIN = 9;

    public static void show(Activity activity, int type) {
        switch (type) {
            case HELP:
                new AlertDialog.Builder(activity)
                        .setTitle("一键登录帮助")
                        .setMessage("一键登录由运营商认证本机号码，无需输入验证码。若无法使用，请选择账号登录或手机验证码登录。")
                        .setPositiveButton("知道了", null)
                        .show();
                break;
            case ACCOUNT_LOGIN:
                showAccountLogin(activity);
                break;
            case PHONE_LOGIN:
                showPhoneLogin(activity);
                break;
            default:
                break;
        }
    }

    private static Dialog dialog(Activity activity, String layout) {
        // The style and layout are looked up by name, so the host app must ship
        // PrileLor_ProgressDialog and the named layouts.
        Dialog dialog = new Dialog(activity, ResourcesUtil.getStyleId(activity, "PrileLor_ProgressDialog"));
        dialog.setContentView(ResourcesUtil.getLayoutId(activity, layout));
        dialog.show();
        return dialog;
    }

    private static void showAccountLogin(final Activity activity) {
        final Dialog dialog = dialog(activity, "prilelor_account_login_dialog");
        // View ids are also looked up by name in the host package, and findViewById returns null
        // when the layout lacks that id.
        final EditText account = dialog.findViewById(ResourcesUtil.getViewID(activity, "et_account"));
        final EditText password = dialog.findViewById(ResourcesUtil.getViewID(activity, "et_password"));
        dialog.findViewById(ResourcesUtil.getViewID(activity, "btn_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only zero-length input, so a field of spaces passes
                // and is sent.
                if (TextUtils.isEmpty(account.getText()) || TextUtils.isEmpty(password.getText())) {
                    ToastUtil.showToast(activity, "请输入账号和密码");
                    return;
                }
                // Shown before the request starts; only signIn's onComplete hides it.
                ProgressBarUtil.showProgressBar(activity);
                DcHttp.SdkUserLogin(account.getText().toString(), password.getText().toString(), signIn(activity, dialog));
            }
        });
    }

    private static void showPhoneLogin(final Activity activity) {
        final Dialog dialog = dialog(activity, "prilelor_phone_login_dialog");
        final EditText phone = dialog.findViewById(ResourcesUtil.getViewID(activity, "et_phone"));
        final EditText code = dialog.findViewById(ResourcesUtil.getViewID(activity, "et_code"));
        dialog.findViewById(ResourcesUtil.getViewID(activity, "btn_send_code")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phone.getText())) {
                    ToastUtil.showToast(activity, "请输入手机号");
                    return;
                }
                // With a null dialog, signIn treats success as the code having been sent, not as a
                // sign-in.
                DcHttp.SdkSmsCode(phone.getText().toString(), "login", "", signIn(activity, null));
            }
        });
        dialog.findViewById(ResourcesUtil.getViewID(activity, "btn_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phone.getText()) || TextUtils.isEmpty(code.getText())) {
                    ToastUtil.showToast(activity, "请输入手机号和验证码");
                    return;
                }
                ProgressBarUtil.showProgressBar(activity);
                DcHttp.SdkUserCodeLogin(phone.getText().toString(), code.getText().toString(), signIn(activity, dialog));
            }
        });
    }

    /**
     * Shows the server's message on a failure. With a dialog, a success is a sign-in: the session
     * is kept, the dialog closes and result 3 is reported, as DcHttpUtil.authLogin does.
     */
    private static DcHttp.HttpCallback signIn(final Activity activity, final Dialog dialog) {
        return new DcHttp.HttpCallback() {
            @Override
            public void onMessage(String message) {
                ToastUtil.showToast(activity, message);
            }

            @Override
            public void onComplete() {
                // Runs on every outcome. The send-code request never showed a progress bar, so the
                // hide then does nothing.
                ProgressBarUtil.hideProgressBar(activity);
            }

            @Override
            public void onFail(JSONObject jo) {
            }

            @Override
            public void onSuccess(JSONArray ja) {
            }

            @Override
            public void onSuccess(JSONObject jo) {
                // A null dialog marks the send-code request.
                if (dialog == null) {
                    ToastUtil.showToast(activity, "验证码已发送");
                    return;
                }
                // The server's user_id becomes the uid, the account and the new uid alike;
                // optString does not throw when a field is missing.
                PrileLorConfig.sUid = jo.optString("user_id");
                PrileLorConfig.sAccount = PrileLorConfig.sUid;
                PrileLorConfig.sNewUid = PrileLorConfig.sUid;
                PrileLorConfig.sToken = jo.optString("token");
                PrileLorConfig.sUserName = jo.optString("username");
                // The login flag and session fields are set before the game is told, so code
                // reacting to result 3 already sees the session.
                PrileLorConfig.getInstance().setIsLogin(true);
                dialog.dismiss();
                JSONObject object = new JSONObject();
                try {
                    object.put("uid", PrileLorConfig.sUid);
                    object.put("userid", PrileLorConfig.sUid);
                    object.put("account", PrileLorConfig.sUid);
                    object.put("token", PrileLorConfig.sToken);
                    // extra carries only the openid, nested as its own JSON object.
                    object.put("extra", new JSONObject().put("openid", jo.optString("openid")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Result 3 goes to the ResultCallback stored by JyslSDK.init, so init must have
                // run before any sign-in.
                JyslSDK.getInstance().getResultCallback().onResult(3, object);
                // Online reporting starts only after a successful sign-in through these dialogs,
                // once the session fields are already set.
                MessageService.getConnet(activity);
            }
        };
    }
}
