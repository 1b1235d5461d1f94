/*
 * Tests the one-key phone sign-in plug-in DcAppPlug_ShanYan and the account and phone sign-in
 * dialogs of DcDialogManager. The callback collects every answer in phones in arrival order.
 * openAuthPage sets PrileLorConfig.is_Logo, inits the plug-in on the current activity and opens
 * the auth page. logoWidth and the tests then index into that page's views.
 */
package com.prilelor.gameapi.shanyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.util.DcHttp;
import com.obnetia.framework.util.ResourcesUtil;
import com.obnetia.openapi.SdkTestBase;
import com.prilelor.gameapi.activity.DcDialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OneKeySignInTest extends SdkTestBase {
    /**
     * Status answers go in as {"status", code} and login answers as {code, param}, so a code sits
     * at index 1 of a status entry and index 0 of a login entry.
     */
    private final List<Object[]> phones = new ArrayList<Object[]>();
    private final DcAppPlug_ShanYan.ShanYanCallback callback = new DcAppPlug_ShanYan.ShanYanCallback() {
        public void onPhoneInfoStatus(int code, String result) {
            phones.add(new Object[]{"status", code});
        }

        public void getPhone(int code, SortedMap<String, String> param) {
            phones.add(new Object[]{code, param});
        }
    };

    /** Opens the auth page and gives its root: the page column first, then the custom views. */
    private ViewGroup openAuthPage(int isLogo) {
        PrileLorConfig.is_Logo = isLogo;
        DcAppPlug_ShanYan.initAppPlug(activity);
        DcAppPlug_ShanYan.openLoginAuth(callback);
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        return (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The width of the logo the page shows, -1 for none. */
    private static int logoWidth(ViewGroup page) {
        View first = ((ViewGroup) page.getChildAt(0)).getChildAt(0);
        // The logo's intrinsic width tells which logo the applied theme set, for example 107 for
        // portrait with is_Logo 1.
        return first instanceof ImageView ? ((ImageView) first).getDrawable().getIntrinsicWidth() : -1;
    }

    /**
     * Converts dp to pixels with the app's density, truncating toward zero as the page's own
     * sizing does.
     */
    private static int density(int dp) {
        return (int) (dp * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
    }

    @Test
    public void portraitThemesFollowIsLogoAndLoginHandsRenamedKeys() {
        startSdk();
        ViewGroup page = openAuthPage(1);
        assertEquals(107, logoWidth(page));
        // In portrait the page is the screen width in dp minus 66, scaled by density; phones[0] is
        // the status 1000 from opening it.
        assertEquals(density(AbScreenUtils.getScreenWidth(activity, true) - 66), ShadowDialog.getLatestDialog().getWindow().getAttributes().width);
        assertEquals(1000, phones.get(0)[1]);
        ((ViewGroup) page.getChildAt(0)).getChildAt(1).performClick();
        SortedMap<?, ?> param = (SortedMap<?, ?>) phones.get(1)[1];
        assertEquals(1000, phones.get(1)[0]);
        assertEquals("sy1001", param.get("appId"));
        assertEquals("sykey1001", param.get("shanappkey"));
        assertEquals("stand-in", param.get("shanversion"));
        assertFalse(((String) param.get("shansign")).isEmpty());
        assertFalse(param.containsKey("sign"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        phones.clear();
        ViewGroup noLogo = openAuthPage(2);
        // is_Logo 2 in portrait shows a 36-pixel logo. Cancelling gives 1011 with a null param
        // once the looper is idled.
        assertEquals(36, logoWidth(noLogo));
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1011, phones.get(1)[0]);
        assertNull(phones.get(1)[1]);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void landscapeThemesAndCustomViewsOpenOtherSignIns() {
        startSdk();
        ViewGroup page = openAuthPage(1);
        // Landscape shows a 108-pixel logo on a page 460 dp wide; page child 1, the first custom
        // view, opens the help alert.
        assertEquals(108, logoWidth(page));
        assertEquals(density(460), ShadowDialog.getLatestDialog().getWindow().getAttributes().width);
        page.getChildAt(1).performClick();
        assertEquals("一键登录帮助", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Child 2 holds the other sign-in choices and must end within 220 dp. login_type_1 opens
        // the account dialog (et_account) and login_type_2 the phone dialog (et_code).
        ViewGroup two = (ViewGroup) page.getChildAt(2);
        RelativeLayout.LayoutParams list = (RelativeLayout.LayoutParams) two.getLayoutParams();
        assertTrue(list.topMargin + list.height <= density(220));
        two.findViewById(ResourcesUtil.getViewID(activity, "login_type_1")).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getViewID(activity, "et_account")));
        ViewGroup again = openAuthPage(2);
        // With is_Logo 2 in landscape no logo is shown at all.
        assertEquals(-1, logoWidth(again));
        ((ViewGroup) again.getChildAt(2)).findViewById(ResourcesUtil.getViewID(activity, "login_type_2")).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(ResourcesUtil.getViewID(activity, "et_code")));
    }

    @Test
    public void prefetchAnswersFromInitialisedService() {
        startSdk();
        DcAppPlug_ShanYan.initAppPlug(activity);
        DcAppPlug_ShanYan.getPhoneInfo(callback);
        assertEquals(1022, phones.get(0)[1]);
    }

    private Dialog dialog(int type) {
        DcDialogManager.show(activity, type);
        return ShadowDialog.getLatestDialog();
    }

    private View view(Dialog dialog, String name) {
        return dialog.findViewById(ResourcesUtil.getViewID(activity, name));
    }

    @Test
    public void accountSignInDialogReachesPlatformAndGivesResult3() throws Exception {
        startSdk();
        Dialog help = dialog(DcDialogManager.HELP);
        assertTrue(help instanceof AlertDialog && help.isShowing());
        JSONObject[] reg = new JSONObject[1];
        // Registers alice first so the sign-in below has an account; the answer is kept for the
        // uid check.
        DcHttp.SdkUserReg("alice", "secret", "0", new DcHttp.HttpCallback() {
            public void onMessage(String message) {
            }

            public void onComplete() {
            }

            public void onFail(JSONObject jo) {
            }

            public void onSuccess(JSONObject jo) {
                reg[0] = jo;
            }

            public void onSuccess(JSONArray ja) {
            }
        });
        await(() -> reg[0] != null);
        Dialog login = dialog(DcDialogManager.ACCOUNT_LOGIN);
        ((EditText) view(login, "et_account")).setText("alice");
        // With no password the dialog refuses with a toast and sends no user.login.
        view(login, "btn_login").performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("user.login").isEmpty());
        ((EditText) view(login, "et_password")).setText("wrong");
        view(login, "btn_login").performClick();
        // A wrong password does reach the server; its refusal shows as a toast, hence the await.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) view(login, "et_password")).setText("secret");
        view(login, "btn_login").performClick();
        // The right password gives 3 with the registered user_id as uid and PrileLorConfig.sToken
        // as token, and closes the dialog.
        JSONObject signedIn = awaitResult(3);
        assertEquals(reg[0].getString("user_id"), signedIn.getString("uid"));
        assertEquals(PrileLorConfig.sToken, signedIn.getString("token"));
        assertFalse(login.isShowing());
    }

    @Test
    public void phoneSignInDialogSendsCodeAndGivesResult3() throws Exception {
        startSdk();
        Dialog login = dialog(DcDialogManager.PHONE_LOGIN);
        view(login, "btn_send_code").performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) view(login, "et_phone")).setText("13700000003");
        view(login, "btn_send_code").performClick();
        // Waits until the server holds a code for the phone, then enters it as a user would from
        // the SMS.
        await(() -> server.smsCode("13700000003") != null);
        view(login, "btn_login").performClick();
        assertEquals("请输入手机号和验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) view(login, "et_code")).setText(server.smsCode("13700000003"));
        ((Button) view(login, "btn_login")).performClick();
        assertFalse(awaitResult(3).getString("uid").isEmpty());
        assertEquals("13700000003", PrileLorConfig.sUserName);
    }
}
