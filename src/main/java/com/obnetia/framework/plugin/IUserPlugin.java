/*
 * Declares every call a user plug-in subclass must implement, from app start through the Activity
 * lifecycle to account, float, role and update events.
 */
package com.obnetia.framework.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * User plug-in named by the "UserJAR" setting: the channel's start, account and lifecycle calls.
 */
public abstract class IUserPlugin {
    public abstract void applicationOnCreate(Context context);

    public abstract void attachBaseContext(Context context);

    /**
     * onCreate through onActivityResult take the same arguments as the Activity callbacks of the
     * same names.
     */
    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onSaveInstanceState(Bundle savedInstanceState);

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onRestart();

    public abstract void onDestroy();

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Unlike Activity.onBackPressed, this returns a boolean to its caller.
     */
    public abstract boolean onBackPressed();

    public abstract void initChannelSDK();

    public abstract void initPushSDK(Context context);

    public abstract void login();

    public abstract void logout();

    public abstract void showFloat();

    public abstract void closeFloat();

    public abstract void showTips(boolean show);

    /**
     * This is the only call that is handed JSON.
     */
    public abstract void showMarqueeView(JSONObject json);

    public abstract void CheckUpdateStart();

    public abstract void CheckUpdateFinish();

    public abstract void createRole();

    public abstract void roleUpLevel();

    public abstract void openIdCheck();

    public abstract void ClickEnterGameButton();

    public abstract void arriveRole();

    public abstract void enterGame();
}
