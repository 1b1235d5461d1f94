/*
 * A singleton the game calls in a fixed order. attachBaseContext loads the settings file,
 * applicationOnCreate starts xUtils, and init copies settings into PrileLorConfig before setting
 * up the platform. The remaining methods forward to plug-ins. The activity and ResultCallback
 * given to init are read by other classes, such as the sign-in dialogs that report result 3.
 */
package com.obnetia.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.factory.DcFactory;
import com.obnetia.framework.plugin.DcChannel;
import com.obnetia.framework.plugin.DcUtils;
import com.obnetia.framework.plugin.IPayPlugin;
import com.obnetia.framework.plugin.IUserPlugin;
import com.obnetia.framework.util.DcHttpUtil;
import com.obnetia.framework.util.PlatformConfig;
import com.obnetia.framework.util.checkOrderId;
import org.xutils.x;
import com.prilelor.gameapi.DcConfigManager;

import org.json.JSONObject;

/**
 * The SDK's start, called by the game: settings, the plug-ins they name, platform init, then the
 * channel. Results reach the game through ResultCallback: 1 init ok, 2 init failed, 3 signed in,
 * 4 sign-in message, 7 signed out or sign-in failed, 8 sign-out failed, 9 paid, 11 pay failed.
 */
public class JyslSDK {
    private static final JyslSDK instance = new JyslSDK();
    private Activity mActivity;
    private ResultCallback mResultCallback;
    private IUserPlugin userPlugin;
    private IPayPlugin payPlugin;

    public interface ResultCallback {
        void onResult(int code, JSONObject data);
    }

    public static JyslSDK getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public ResultCallback getResultCallback() {
        return mResultCallback;
    }

    public void attachBaseContext(Context base) {
        // Loading here, before the Application's onCreate, means later getData calls do not need
        // PlatformConfig's xUtils fallback.
        PlatformConfig.getInstance().load(base);
        userPlugin().attachBaseContext(base);
    }

    public void applicationOnCreate(Application application) {
        // x.Ext.init must run before any xUtils use, including PlatformConfig's x.app() fallback.
        x.Ext.init(application);
        userPlugin().applicationOnCreate(application);
    }

    public void init(Activity activity, ResultCallback callback) {
        // Both fields are overwritten on every init; other code reads them through getActivity and
        // getResultCallback.
        mActivity = activity;
        mResultCallback = callback;
        PlatformConfig config = PlatformConfig.getInstance();
        // Keys missing from both the file and the system properties are stored in PrileLorConfig
        // as empty strings, not null.
        PrileLorConfig.JYSL_GAMEID = config.getData("JYSL_GAMEID", "");
        PrileLorConfig.JYSL_PARTNERID = config.getData("JYSL_PARTNERID", "");
        PrileLorConfig.JYSL_CHANNEL_ID = config.getData("JYSL_CHANNEL_ID", "");
        PrileLorConfig.JYSL_GAME_PKG = config.getData("JYSL_GAME_PKG", "");
        PrileLorConfig.JYSL_PLUG_APPID_SHANYAN = config.getData("JYSL_PLUG_APPID_SHANYAN", "");
        PrileLorConfig.JYSL_PLUG_APPKEY_SHANYAN = config.getData("JYSL_PLUG_APPKEY_SHANYAN", "");
        // Guarded, so a second init keeps the pay plug-in created the first time.
        if (payPlugin == null) {
            payPlugin = (IPayPlugin) DcFactory.newPlugin(config.getData("PayJAR", ""));
        }
        DcChannel.getInstance().init();
        DcUtils.getInstance().init();
        // An init answer with idno_check equal to 1 sets the flag to true, and any other value
        // sets it to false; onFaile leaves the flag as it was.
        DcHttpUtil.init(new DcHttpUtil.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                DcConfigManager.idno_check = object.optInt("idno_check") == 1;
            }

            @Override
            public void onFaile(String msg) {
            }
        });
        checkOrderId.checkOderIdStatus();
        checkOrderId.removeMoreThanoneDayOrder();
        // The channel SDK starts last, after the settings, the pay plug-in and the HTTP layer are
        // in place.
        userPlugin().initChannelSDK();
    }

    /**
     * Builds the user plug-in from UserJAR on its first call. Every lifecycle and account method
     * goes through here, so whichever of them runs first decides when the plug-in is built.
     */
    private IUserPlugin userPlugin() {
        if (userPlugin == null) {
            userPlugin = (IUserPlugin) DcFactory.newPlugin(PlatformConfig.getInstance().getData("UserJAR", ""));
        }
        return userPlugin;
    }

    public void login() {
        userPlugin().login();
    }

    public void logout() {
        userPlugin().logout();
    }

    public void pay(DcPayParam param) {
        // payPlugin is set only in init, so pay must come after init.
        payPlugin.pay(param);
    }

    public void createRole(DcRoleParam role) {
        PrileLorConfig.onCreateRoleInfo = role;
        DcHttpUtil.sendPlayInfo(role, "createRole");
        userPlugin().createRole();
    }

    public void enterGame(DcRoleParam role) {
        // onEnterRoleInfo is what MessageService reads on each run, so entering with a new role
        // changes the role in later online reports.
        PrileLorConfig.onEnterRoleInfo = role;
        PrileLorConfig.sServerId = role.getServerId();
        PrileLorConfig.sRoleName = role.getRoleName();
        DcHttpUtil.sendPlayInfo(role, "enterGame");
        userPlugin().enterGame();
    }

    public void roleUpLevel(DcRoleParam role) {
        PrileLorConfig.onLevelUpRoleInfo = role;
        DcHttpUtil.sendPlayInfo(role, "levelUp");
        userPlugin().roleUpLevel();
    }

    public void onCreate(Bundle savedInstanceState) {
        userPlugin().onCreate(savedInstanceState);
    }

    public void onStart() {
        userPlugin().onStart();
    }

    public void onRestart() {
        userPlugin().onRestart();
    }

    public void onResume() {
        userPlugin().onResume();
        // After the plug-in's onResume, checkOrderId.checkState runs on every return to the
        // foreground.
        checkOrderId.checkState();
    }

    public void onPause() {
        userPlugin().onPause();
    }

    public void onStop() {
        userPlugin().onStop();
    }

    public void onDestroy() {
        userPlugin().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        userPlugin().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        userPlugin().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        userPlugin().onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        userPlugin().onSaveInstanceState(outState);
    }

    public boolean onBackPressed() {
        // The plug-in's answer is returned as is.
        return userPlugin().onBackPressed();
    }
}
