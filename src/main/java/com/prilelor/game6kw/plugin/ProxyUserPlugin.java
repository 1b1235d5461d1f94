/*
 * Adapts the framework's user plugin hooks to the ProxyPluginSDK singleton, fetched through
 * getInstance() on every call. Activity lifecycle callbacks are forwarded one to one, and
 * onBackPressed returns the SDK's answer unchanged. Account and role actions (initChannelSDK,
 * login, logout, createRole, roleUpLevel, enterGame) are forwarded too. The push, floating window,
 * tips, marquee, update check, ID check, enter button and arriveRole hooks have empty bodies, so
 * calling them has no effect.
 */
package com.prilelor.game6kw.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obnetia.framework.plugin.IUserPlugin;
import com.prilelor.game6kw.ProxyPluginSDK;

import org.json.JSONObject;

public class ProxyUserPlugin extends IUserPlugin {

    @Override
    public void applicationOnCreate(Context context) {
        ProxyPluginSDK.getInstance().applicationOnCreate(context);
    }

    @Override
    public void attachBaseContext(Context context) {
        ProxyPluginSDK.getInstance().attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Bundle is not passed on, because the SDK's onCreate takes no arguments, so restored
        // state never reaches it.
        ProxyPluginSDK.getInstance().onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ProxyPluginSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Unlike onCreate, the save hook passes the Bundle through, so the SDK can write into it.
        ProxyPluginSDK.getInstance().onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        ProxyPluginSDK.getInstance().onStart();
    }

    @Override
    public void onResume() {
        ProxyPluginSDK.getInstance().onResume();
    }

    @Override
    public void onPause() {
        ProxyPluginSDK.getInstance().onPause();
    }

    @Override
    public void onStop() {
        ProxyPluginSDK.getInstance().onStop();
    }

    @Override
    public void onRestart() {
        ProxyPluginSDK.getInstance().onRestart();
    }

    @Override
    public void onDestroy() {
        ProxyPluginSDK.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        ProxyPluginSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ProxyPluginSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        // The boolean comes straight from the SDK, so whether the back press counts as handled is
        // decided there.
        return ProxyPluginSDK.getInstance().onBackPressed();
    }


    @Override
    public void initChannelSDK() {
        ProxyPluginSDK.getInstance().initChannelSDK();
    }

    /**
     * Push initialization does nothing here, and the context is ignored.
     */
    @Override
    public void initPushSDK(Context context) {
    }

    @Override
    public void login() {
        ProxyPluginSDK.getInstance().login();
    }

    @Override
    public void logout() {
        ProxyPluginSDK.getInstance().logout();
    }

    /**
     * Floating window, tips and marquee requests are accepted but have no effect.
     */
    @Override
    public void showFloat() {
    }

    @Override
    public void closeFloat() {
    }

    @Override
    public void showTips(boolean show) {
    }

    @Override
    public void showMarqueeView(JSONObject json) {
    }

    /**
     * Both update-check notifications are no-ops.
     */
    @Override
    public void CheckUpdateStart() {
    }

    @Override
    public void CheckUpdateFinish() {
    }

    @Override
    public void createRole() {
        ProxyPluginSDK.getInstance().createRole();
    }

    @Override
    public void roleUpLevel() {
        ProxyPluginSDK.getInstance().roleUpLevel();
    }

    /**
     * ID checks, the enter-game button and arriveRole are no-ops; only enterGame reaches the SDK.
     */
    @Override
    public void openIdCheck() {
    }

    @Override
    public void ClickEnterGameButton() {
    }

    @Override
    public void arriveRole() {
    }

    @Override
    public void enterGame() {
        ProxyPluginSDK.getInstance().enterGame();
    }
}
