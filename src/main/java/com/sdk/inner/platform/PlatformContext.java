/*
 * Process-wide singleton holding what every channel class reads: the game activity, the listener,
 * and a BaseInfo with the app id, key, channel, Android id and install id. BaseSdk.init fills it,
 * and until then getContext and getListener return null. onMain lets worker threads reach the main
 * thread, and logout ends the session.
 */
package com.sdk.inner.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.lorlalia.sdk.inner.base.BaseInfo;
import com.lorlalia.sdk.inner.utils.SdkUtils;

import java.util.UUID;

/**
 * The channel's running state: the game's activity, the session facts and the caller's listener.
 */
public class PlatformContext {
    private static final PlatformContext instance = new PlatformContext();
    private final BaseInfo baseInfo = new BaseInfo();
    /**
     * The handler is bound to the main looper when the class loads, so a post from any thread runs
     * on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity context;
    private IListener listener;

    public static PlatformContext getInstance() {
        return instance;
    }

    void init(Activity activity, String appId, String appKey, IListener listener) {
        this.context = activity;
        this.listener = listener;
        baseInfo.gAppId = appId;
        baseInfo.gAppKey = appKey;
        String channel = SdkUtils.getConfigValue(activity, "CHANNEL");
        // With no CHANNEL config value, the login request sends an empty channel instead of null.
        baseInfo.gChannnel = channel == null ? "" : channel;
        // String.valueOf turns a null Android id into the text "null", not a null field.
        baseInfo.androidId = String.valueOf(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        // The install id is made once and kept in private preferences, so it stays the same across
        // launches until app data is cleared; LoginRequest sends it as udid.
        baseInfo.UUID = activity.getSharedPreferences("lorlalia_sdk", Context.MODE_PRIVATE).getString("uuid", null);
        if (baseInfo.UUID == null) {
            baseInfo.UUID = UUID.randomUUID().toString();
            activity.getSharedPreferences("lorlalia_sdk", Context.MODE_PRIVATE).edit().putString("uuid", baseInfo.UUID).apply();
        }
    }

    public Activity getContext() {
        return context;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    IListener getListener() {
        return listener;
    }

    /**
     * Runs on the main thread: at once there, else posted to it.
     */
    public void onMain(Runnable runnable) {
        // On the main thread, the runnable finishes before onMain returns; from any other thread
        // it runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Ends the session and tells the listener; views that show the session remove themselves.
     */
    public void logout() {
        // The session id is cleared before onLogout, so the listener already sees an empty
        // session. init must have set the listener first.
        baseInfo.gSessionId = "";
        listener.onLogout();
    }
}
