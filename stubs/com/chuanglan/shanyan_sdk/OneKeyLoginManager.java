/*
 * Stand-in for the one-key phone sign-in service (a sign-in service that cannot be had here). It
 * does not reach a carrier: the auth page is a plain Dialog over the app's current activity with
 * the config's logo, a login button and the custom views; the button answers code 1000 with a
 * fresh access token for the app id given to init, the back key code 1011. Not initialised: 1001.
 */
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONObject;

public class OneKeyLoginManager {
    public static final int CODE_OK = 1000;
    public static final int CODE_PREFETCH_OK = 1022;
    public static final int CODE_NOT_INIT = 1001;
    public static final int CODE_CANCEL = 1011;
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private Context context;
    private String appId;
    private String appKey;
    private Activity current;
    private ShanYanUIConfig config;
    private Dialog authPage;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String appKey, InitListener listener) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
        if (context instanceof Activity) {
            current = (Activity) context;
        }
        ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                current = activity;
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        // The listener hears success at once, on the calling thread and before init returns, and
        // appId and appKey are not checked. The real service contacts its servers first and
        // answers through the listener only after that.
        listener.getInitStatus(CODE_OK, "{\"message\":\"init ok\"}");
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (appId == null) {
            listener.getPhoneInfoStatus(CODE_NOT_INIT, "{\"message\":\"not initialised\"}");
        } else {
            listener.getPhoneInfoStatus(CODE_PREFETCH_OK, "{\"telecom\":\"" + telecom() + "\"}");
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, final OneKeyLoginListener loginListener) {
        if (appId == null || current == null) {
            openListener.getOpenLoginAuthStatus(CODE_NOT_INIT, "{\"message\":\"not initialised\"}");
            return;
        }
        final Activity activity = current;
        RelativeLayout page = new RelativeLayout(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        if (config != null && !Boolean.TRUE.equals(config.get("logoHidden")) && config.get("logoImgPath") != null) {
            ImageView logo = new ImageView(activity);
            logo.setImageDrawable((Drawable) config.get("logoImgPath"));
            column.addView(logo);
        }
        Button login = new Button(activity);
        login.setText(config != null && config.get("logBtnText") != null ? (String) config.get("logBtnText") : "一键登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginListener.getOneKeyLoginStatus(CODE_OK, loginResult());
            }
        });
        column.addView(login);
        page.addView(column);
        authPage = new Dialog(activity);
        if (config != null) {
            for (final ShanYanUIConfig.CustomView custom : config.getCustomViews()) {
                if (custom.view.getParent() != null) {
                    ((ViewGroup) custom.view.getParent()).removeView(custom.view);
                }
                custom.view.setVisibility(View.VISIBLE);
                page.addView(custom.view);
                if (custom.onClick != null) {
                    custom.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            custom.onClick.onClick(activity, v);
                            if (custom.finishOnClick) {
                                finishAuthActivity();
                            }
                        }
                    });
                }
            }
        }
        authPage.setContentView(page);
        authPage.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loginListener.getOneKeyLoginStatus(CODE_CANCEL, "{\"message\":\"cancelled\"}");
            }
        });
        authPage.show();
        if (config != null && config.get("dialogWidth") != null) {
            float density = activity.getResources().getDisplayMetrics().density;
            authPage.getWindow().setLayout((int) ((Integer) config.get("dialogWidth") * density),
                    (int) ((Integer) config.get("dialogHeight") * density));
        }
        openListener.getOpenLoginAuthStatus(CODE_OK, "{\"message\":\"auth page shown\"}");
    }

    public void finishAuthActivity() {
        if (authPage != null) {
            authPage.dismiss();
            authPage = null;
        }
    }

    private String loginResult() {
        try {
            // The access token is a random UUID made on the device. The real service's token is
            // issued by its servers after the carrier check, and the app's server trades it for
            // the phone number.
            String token = UUID.randomUUID().toString();
            String timestamp = String.valueOf(System.currentTimeMillis());
            String randoms = UUID.randomUUID().toString().replace("-", "");
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((appId + token + timestamp + randoms + appKey).getBytes("UTF-8"));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                sign.append(String.format("%02x", b & 0xff));
            }
            return new JSONObject().put("appId", appId).put("accessToken", token).put("telecom", telecom())
                    .put("timestamp", timestamp).put("randoms", randoms).put("version", "stand-in")
                    .put("sign", sign.toString()).put("device", Build.MODEL).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String telecom() {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
    }
}
