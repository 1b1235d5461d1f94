/*
 * A single static Runnable posted to a main-looper Handler does the reporting: each run reads the
 * current role, sends it through DcHttp.pushEventLog and posts itself again. The role is read
 * afresh on every run, so a role entered later appears in the next report.
 */
package com.obnetia.framework.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcRoleParam;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports the signed-in player online: once at sign-in, then every ONLINE_PERIOD_MS, with one
 * timer at most.
 */
public class MessageService {
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    public static final long ONLINE_PERIOD_MS = 5 * 60 * 1000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable report = new Runnable() {
        @Override
        public void run() {
            // Until enterGame has stored a role, a fresh DcRoleParam is used, so the report still
            // goes out with its default fields.
            DcRoleParam role = PrileLorConfig.onEnterRoleInfo != null ? PrileLorConfig.onEnterRoleInfo : new DcRoleParam();
            DcHttp.pushEventLog(PrileLorConfig.sUid, PrileLorConfig.sUserName, role.getRoleId(), role.getRoleLevel() + "",
                    role.getRoleName(), role.getServerId(), role.getServerName(), new DcHttp.HttpCallback() {
                        @Override
                        public void onMessage(String message) {
                            DcLogUtil.d("online: " + message);
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onFail(JSONObject jo) {
                        }

                        @Override
                        public void onSuccess(JSONObject jo) {
                        }

                        @Override
                        public void onSuccess(JSONArray ja) {
                        }
                    });
            // Rescheduling follows the send directly rather than waiting in a callback, so the
            // period holds whether or not the server answers.
            handler.postDelayed(this, ONLINE_PERIOD_MS);
        }
    };

    public static void getConnet(Activity activity) {
        // Removing any pending run before posting keeps the chain single: two quick calls report
        // once now and leave one timer.
        handler.removeCallbacks(report);
        handler.post(report);
    }
}
