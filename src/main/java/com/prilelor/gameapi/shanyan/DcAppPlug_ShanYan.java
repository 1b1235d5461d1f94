/*
 * Wraps one-key phone login. initAppPlug initializes the login manager with the configured app id
 * and key, and getPhoneInfo pre-fetches number info and relays its status. openLoginAuth shows a
 * loading dialog, picks an auth page theme from is_Logo and screen orientation, and opens the auth
 * page. Results come back through ShanYanCallback: the page-open status via onPhoneInfoStatus, and
 * the final login via getPhone, with a key-sorted token map on code 1000 or null otherwise.
 * initAppPlug and openLoginAuth return early when the id or key is empty; getPhoneInfo does not
 * check.
 */
package com.prilelor.gameapi.shanyan;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.ToastUtil;
import org.xutils.x;
import com.obnetia.openapi.JyslSDK;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class DcAppPlug_ShanYan {

    public static void initAppPlug(Context context) {
        if (TextUtils.isEmpty(PrileLorConfig.JYSL_PLUG_APPID_SHANYAN) || TextUtils.isEmpty(PrileLorConfig.JYSL_PLUG_APPKEY_SHANYAN))
            return;
        DcLogUtil.d("闪验sdk init");

        // The init listener body is empty, so the init status code is never reported anywhere.
        OneKeyLoginManager.getInstance().init(context, PrileLorConfig.JYSL_PLUG_APPID_SHANYAN, PrileLorConfig.JYSL_PLUG_APPKEY_SHANYAN, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
            }
        });
    }

    /**
     * The listener is called without a null check, so it must be non-null.
     */
    public static void getPhoneInfo(final ShanYanCallback listener) {

        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                DcLogUtil.d("shanyan 预取号code= " + code + " result=" + result);
                listener.onPhoneInfoStatus(code, result);
            }
        });

    }

    /**
     * onPhoneInfoStatus serves both the pre-fetch result and the auth page open status; getPhone
     * carries the final login result.
     */
    public static interface ShanYanCallback {
        public void onPhoneInfoStatus(int code, String result);

        public void getPhone(int code, SortedMap<String, String> param);
    }


    /**
     * Created once per activity and reused for every later call on it.
     */
    private static ShanYanLoadingDialog sysdkLoadingDialog;

    /**
     * On the early return neither callback method runs, so the caller gets no answer at all.
     */
    public static void openLoginAuth(final ShanYanCallback listener) {
        if (TextUtils.isEmpty(PrileLorConfig.JYSL_PLUG_APPID_SHANYAN) || TextUtils.isEmpty(PrileLorConfig.JYSL_PLUG_APPKEY_SHANYAN))
            return;


        if (JyslSDK.getInstance().getActivity() != null) {
            // A new loading dialog is built on the first call or when the current activity differs
            // from the dialog's owner; otherwise the stored one is shown again.
            if (sysdkLoadingDialog == null || sysdkLoadingDialog.getOwnerActivity() != JyslSDK.getInstance().getActivity()) {
                sysdkLoadingDialog = ShanYanLoadingDialog.showDialog(JyslSDK.getInstance().getActivity());
            }
            sysdkLoadingDialog.show();
        }

        // Value 1 selects the logo themes and 2 the no-logo themes; any other value leaves the
        // theme set earlier unchanged.
        switch (PrileLorConfig.is_Logo) {
            case 1:
                if (JyslSDK.getInstance().getActivity() != null) {
                    // Landscape gets the landscape config; any other orientation gets the dialog
                    // config.
                    if (JyslSDK.getInstance().getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
                        OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanYanConfigUtils.getLandscapeUiConfig(x.app()));
                    } else {
                        OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanYanConfigUtils.getDialogUiConfig(x.app()));
                    }
                }
                break;
            case 2:
                if (JyslSDK.getInstance().getActivity() != null) {
                    if (JyslSDK.getInstance().getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
                        OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanYanConfigUtils.getNoLogoLandscapeUiConfig(x.app()));
                    } else {
                        OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanYanConfigUtils.getNoLogoDialogUiConfig(x.app()));
                    }
                }
                break;
        }


        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                DcLogUtil.d("shanyan getAuthCode= " + code + " result=" + result);

                // Both callbacks cancel the loading dialog, whichever arrives first.
                if (JyslSDK.getInstance().getActivity() != null && sysdkLoadingDialog != null) {
                    sysdkLoadingDialog.cancel();
                }

                // Code 1031 adds a retry-later toast, but the status is still forwarded to the
                // listener below.
                if (code == 1031 && JyslSDK.getInstance().getActivity() != null) {
                    ToastUtil.showToast(JyslSDK.getInstance().getActivity(), "免密登录请求频繁，请稍后再试");
                }

                listener.onPhoneInfoStatus(code, result);
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // the result carries the login access token, so only the code is logged
                DcLogUtil.d("shanyan getOneKeyLoginStatus  code = " + code);
                if (JyslSDK.getInstance().getActivity() != null && sysdkLoadingDialog != null) {
                    sysdkLoadingDialog.cancel();
                }

                // Code 1000 is the only case that builds a token map; optString yields "" for any
                // missing key.
                if (code == 1000) {
                    try {


                        // If result is not valid JSON, the catch only prints the trace, getPhone
                        // is never called and the auth page stays open.
                        JSONObject json = new JSONObject(result);
                        String appid = json.optString("appId");
                        String accessToken = json.optString("accessToken");
                        String telecom = json.optString("telecom");
                        String timestamp = json.optString("timestamp");
                        String randoms = json.optString("randoms");
                        String shanversion = json.optString("version");
                        String sign = json.optString("sign");
                        String device = json.optString("device");


                        // Some keys are renamed (sign to shansign, version to shanversion), and
                        // the configured app key is added as shanappkey; TreeMap sorts them
                        // alphabetically.
                        SortedMap<String, String> parameters = new TreeMap<String, String>();
                        parameters.put("appId", appid);
                        parameters.put("shanappkey", PrileLorConfig.JYSL_PLUG_APPKEY_SHANYAN);
                        parameters.put("accessToken", accessToken);
                        parameters.put("telecom", telecom);
                        parameters.put("timestamp", timestamp);
                        parameters.put("randoms", randoms);
                        parameters.put("device", device);
                        parameters.put("shansign", sign);
                        parameters.put("shanversion", shanversion);
                        listener.getPhone(code, parameters);

                        // The auth page is closed only after getPhone has returned for the success
                        // case.
                        OneKeyLoginManager.getInstance().finishAuthActivity();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Every non-1000 code reaches the caller with a null map, so the caller must
                    // check for null.
                    listener.getPhone(code, null);
                }


            }
        });
    }


    private ShanYanCallback mCallback;

    public void setShanYanListener(ShanYanCallback callback) {
        mCallback = callback;
    }


}
