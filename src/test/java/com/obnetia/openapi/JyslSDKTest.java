/*
 * Runs the public entry points of JyslSDK end to end against the server from SdkTestBase, checking
 * the result codes sent to the game callback and the requests the server logged. The tests rely on
 * code 1 after init, 2 when init fails, 3 after sign-in, 7 on refusal or logout, and 9 for a paid
 * order. Server switches such as sdkHelp, idnoCheck and refuseSignIn are set before startSdk
 * because init reads them, and the base class resets them before every test.
 */
package com.obnetia.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cyvatix.mergeSdk.CyvaTixSDK;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.util.checkOrderId;
import com.prilelor.game6kw.util.ExitGameDailog;
import com.prilelor.gameapi.DcConfigManager;
import com.sdk.inner.platform.PlatformContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class JyslSDKTest extends SdkTestBase {

    @Test
    public void initReadsPlatformAnswerAndReportsInitOk() {
        // With sdkHelp 0 and idnoCheck 1, the init answer turns on the identity check and sets
        // is_Logo to 2.
        server.sdkHelp = "0";
        server.idnoCheck = 1;
        startSdk();
        await(() -> DcConfigManager.idno_check);
        assertEquals(2, PrileLorConfig.is_Logo);
        assertEquals("1001", awaitResult(1).optString("game_id"));
        // Exactly one init request is expected, so init is not repeated.
        assertEquals(1, server.requests("user.init").size());
    }

    @Test
    public void initWithoutChannelKeyReportsInitFailed() {
        // An empty appKey property leaves the configuration without a channel key; the finally
        // block clears it so later tests read the normal value.
        System.setProperty("appKey", "");
        try {
            JyslSDK.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            JyslSDK.getInstance().init(activity, (code, data) -> results.add(new Object[]{code, data}));
            awaitResult(2);
            // Init reports failure with code 2 and never reports 1.
            assertFalse(hasResult(1));
        } finally {
            System.clearProperty("appKey");
        }
    }

    @Test
    public void signInThroughChannelChain() {
        JSONObject login = signIn();
        assertFalse(PrileLorConfig.sUid.isEmpty());
        assertEquals(PrileLorConfig.sUid, login.optString("uid"));
        assertEquals(PrileLorConfig.sToken, login.optString("token"));
        assertTrue(login.optJSONObject("extra").has("openid"));
        // The channel session id is sent as channel_token in the platform auth request.
        Map<String, String> auth = server.requests("/partner/auth").get(0);
        assertEquals(PlatformContext.getInstance().getBaseInfo().gSessionId, auth.get("channel_token"));
    }

    @Test
    public void guestAccountIsKeptForTheNextSignIn() {
        signIn();
        String first = PrileLorConfig.sUid;
        results.clear();
        JyslSDK.getInstance().login();
        awaitResult(3);
        assertEquals(first, PrileLorConfig.sUid);
        List<Map<String, String>> logins = server.requests("sdk.user.login");
        // The first sign-in sends an empty username, the guest case; the second sends the stored
        // guest account, which gives the same uid.
        assertTrue(logins.get(0).get("data").contains("\"username\":\"\""));
        assertFalse(logins.get(1).get("data").contains("\"username\":\"\""));
    }

    @Test
    public void refusedSignInGivesResult7ThenH5GameSignsInAgain() {
        server.refuseSignIn = true;
        startSdk();
        JyslSDK.getInstance().login();
        // A refused sign-in gives 7 without 3; once the server accepts again, 3 follows with no
        // second login call from the test.
        awaitResult(7);
        assertFalse(hasResult(3));
        server.refuseSignIn = false;
        awaitResult(3);
    }

    @Test
    public void logoutEndsChannelSessionAndGivesResult7() {
        signIn();
        int views = windowViews().size();
        // Game_Type app is set only around logout, so the channel session ends and the float
        // ball's window view goes away; h5GameSignsInAgainAfterLogout shows that without it a
        // fresh sign-in follows.
        System.setProperty("Game_Type", "app");
        try {
            JyslSDK.getInstance().logout();
            awaitResult(7);
        } finally {
            System.clearProperty("Game_Type");
        }
        assertEquals("", PlatformContext.getInstance().getBaseInfo().gSessionId);
        // One window view fewer means the float ball was removed.
        assertEquals(views - 1, windowViews().size());
    }

    @Test
    public void h5GameSignsInAgainAfterLogout() {
        signIn();
        results.clear();
        JyslSDK.getInstance().logout();
        awaitResult(7);
        awaitResult(3);
        // Two sdk.user.login requests are expected: the first sign-in and the automatic one after
        // logout.
        assertEquals(2, server.requests("sdk.user.login").size());
    }

    @Test
    public void backPressShowsExitDialog() {
        startSdk();
        // onBackPressed returns true because the press is consumed and ExitGameDailog is shown.
        assertTrue(JyslSDK.getInstance().onBackPressed());
        ExitGameDailog dialog = (ExitGameDailog) ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog, while sure on a second dialog finishes the activity.
        dialog.findViewById(activity.getResources().getIdentifier("cancel", "id", activity.getPackageName())).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        JyslSDK.getInstance().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(activity.getResources().getIdentifier("sure", "id", activity.getPackageName())).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roleReportsReachPlatformAndChannel() {
        signIn();
        DcRoleParam role = new DcRoleParam();
        role.setRoleId("r9");
        role.setRoleName("mage");
        role.setRoleLevel(12);
        role.setServerId("s2");
        role.setServerName("north");
        JyslSDK.getInstance().createRole(role);
        JyslSDK.getInstance().enterGame(role);
        JyslSDK.getInstance().roleUpLevel(role);
        // Each of the three calls writes one role log at path / and one sdk.game.enterGame
        // request, so the wait checks for three of each.
        await(() -> roleLogs().size() == 3 && server.requests("sdk.game.enterGame").size() == 3);
        for (Map<String, String> log : roleLogs()) {
            assertEquals("r9", log.get("role_id"));
            assertEquals("12", log.get("role_lev"));
            assertEquals(PrileLorConfig.sUid, log.get("user_id"));
        }
        List<String> types = new ArrayList<String>();
        for (Map<String, String> log : roleLogs()) {
            types.add(log.get("type"));
        }
        assertTrue(types.toString(), types.containsAll(List.of("createRole", "enterGame", "levelUp")));
        // The channel request carries the level as a JSON string.
        assertTrue(server.requests("sdk.game.enterGame").get(2).get("data").contains("\"roleLevel\":\"12\""));
        // After these calls the role is kept in PrileLorConfig.onEnterRoleInfo.
        assertEquals("north", PrileLorConfig.onEnterRoleInfo.getServerName());
    }

    /**
     * Keeps only the user.log requests sent to path /, which are the role reports, since event
     * logs go to /event/.
     */
    private List<Map<String, String>> roleLogs() {
        List<Map<String, String>> logs = server.requests("user.log");
        logs.removeIf(log -> !"/".equals(log.get("path")));
        return logs;
    }

    @Test
    public void lifecycleReachesChannelWhereItHasWork() {
        signIn();
        int views = windowViews().size();
        DcPayParam pending = new DcPayParam();
        pending.setOrderID("P1");
        // A pending order is stored before the lifecycle calls, and one of those calls must send
        // it in a pay.check request.
        checkOrderId.addOrderId(activity, "P1", pending);
        JyslSDK sdk = JyslSDK.getInstance();
        sdk.onCreate(new Bundle());
        sdk.onStart();
        sdk.onRestart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onNewIntent(new Intent());
        sdk.onActivityResult(1, 0, null);
        sdk.onConfigurationChanged(new Configuration());
        sdk.onSaveInstanceState(new Bundle());
        await(() -> !server.requests("pay.check").isEmpty());
        assertEquals("P1", server.requests("pay.check").get(0).get("order_id"));
        // Destroying through the channel SDK removes the float ball view.
        CyvaTixSDK.getInstance().wdonDestroy(activity);
        assertEquals(views - 1, windowViews().size());
    }
}
