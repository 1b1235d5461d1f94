/*
 * Runs the channel's account flow on top of PlatformContext. init stores the game's activity, keys
 * and listener there and must come first, because every later step reads them back. login reads
 * the last account from a serialized file in app-private storage and posts it from a worker
 * thread. It then saves the account the server returns and hands a LoginResult to the listener
 * through onMain. pay leaves the order in BaseInfo for the pay page ControlUI starts, and
 * enterGame reports only failures.
 */
package com.sdk.inner.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.lorlalia.sdk.inner.base.ExtraData;
import com.lorlalia.sdk.inner.base.LoginInfo;
import com.lorlalia.sdk.inner.base.LoginResult;
import com.lorlalia.sdk.inner.base.PayParam;
import com.lorlalia.sdk.inner.base.ReturnCode;
import com.lorlalia.sdk.inner.http.BaseRequest;
import com.lorlalia.sdk.inner.http.StateData;
import com.sdk.inner.service.EnterGameRequest;
import com.sdk.inner.service.LoginRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONObject;

/**
 * The channel SDK: init, sign-in with a kept account (a new guest account the first time), pay
 * through PayActivity, role reports and sign-out. Network steps run off the main thread and
 * answer the listener on it.
 */
public class BaseSdk {
    /**
     * The file under the app's files directory that keeps the serialized LoginInfo between
     * launches.
     */
    private static final String LOGIN_FILE = "lorlalia_login_info";

    /**
     * False, with COM_INIT_SDK_FAIL told to the listener, when the app id or key is missing.
     */
    public boolean init(Activity activity, String appId, String appKey, IListener listener) {
        // The context is filled before the check, so even a rejected init leaves the activity and
        // listener set, and the listener receives the failure directly on the caller's thread.
        PlatformContext.getInstance().init(activity, appId, appKey, listener);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            listener.onResult(ReturnCode.COM_INIT_SDK_FAIL, "appId or appKey is empty");
            return false;
        }
        return true;
    }

    public void login() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PlatformContext platform = PlatformContext.getInstance();
                // With no file, or one that cannot be read, this is a fresh LoginInfo with no
                // account in it.
                LoginInfo info = readLoginInfo();
                final StateData stateData = new LoginRequest().login(info);
                // The failure path returns before anything is written, so the kept account
                // survives a failed sign-in.
                if (!BaseRequest.isOk(stateData)) {
                    platform.onMain(new Runnable() {
                        @Override
                        public void run() {
                            platform.getListener().onResult(ReturnCode.COM_LOGIN_ACCOUNT_FAIL, stateData.toString());
                        }
                    });
                    return;
                }
                JSONObject data = stateData.data;
                info.setU(data.optString("username"));
                // With the null default, the kept password is null when the reply has no password
                // field, rather than an empty string.
                info.setP(data.optString("password", null));
                // The account is written before the listener hears of success, so the next launch
                // signs in with the account the server just named, e.g. the guest account created
                // on the first call.
                writeLoginInfo(info);
                final LoginResult result = new LoginResult();
                result.setUuid(data.optString("uuid"));
                result.setUsername(data.optString("username"));
                result.setNickname(data.optString("nickname"));
                result.setSessionId(data.optString("sessionId"));
                result.setExtension(data.optString("extension"));
                result.setOldUser(data.optBoolean("isOldUser"));
                // The session id is kept for later requests: openWeb puts it in every page URL,
                // and PlatformContext.logout clears it.
                platform.getBaseInfo().gSessionId = result.getSessionId();
                // This code runs on the worker thread, so the result is posted; a login answer
                // always reaches the listener on the main thread.
                platform.onMain(new Runnable() {
                    @Override
                    public void run() {
                        platform.getListener().onLoginResult(result);
                    }
                });
            }
        }).start();
    }

    public void logout() {
        PlatformContext.getInstance().logout();
    }

    public void pay(PayParam payParam) {
        // startPay's intent carries no extras, so this field is the only place the order is handed
        // over, and a second pay call replaces it.
        PlatformContext.getInstance().getBaseInfo().payParam = payParam;
        ControlUI.getInstance().startPay();
    }

    public void enterGame(final ExtraData data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success is silent. Only a failed report reaches the listener, as
                // COM_ENTERGAME_FAIL with the state text.
                final StateData stateData = new EnterGameRequest().enterGame(data);
                if (!BaseRequest.isOk(stateData)) {
                    final PlatformContext platform = PlatformContext.getInstance();
                    platform.onMain(new Runnable() {
                        @Override
                        public void run() {
                            platform.getListener().onResult(ReturnCode.COM_ENTERGAME_FAIL, stateData.toString());
                        }
                    });
                }
            }
        }).start();
    }

    private static File loginFile() {
        return new File(PlatformContext.getInstance().getContext().getFilesDir(), LOGIN_FILE);
    }

    private static LoginInfo readLoginInfo() {
        // Any failure to open, read or cast falls back to a new LoginInfo, including a first run
        // with no file.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(loginFile()))) {
            return (LoginInfo) in.readObject();
        } catch (Exception e) {
            return new LoginInfo();
        }
    }

    private static void writeLoginInfo(LoginInfo info) {
        // Each save overwrites the whole file. A failed write is only printed, so the next launch
        // reads the older file, or starts with an empty account if the file cannot be read.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(loginFile()))) {
            out.writeObject(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
