package com.obnetia.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obnetia.framework.PrileLorConfig;
import com.prilelor.gameapi.DcConfigManager;

import org.json.JSONObject;
import org.junit.Test;

public class JyslSDKTest extends SdkTestBase {

    @Test
    public void initReadsPlatformAnswerAndReportsInitOk() {
        server.sdkHelp = "0";
        server.idnoCheck = 1;
        startSdk();
        await(() -> DcConfigManager.idno_check);
        assertEquals(2, PrileLorConfig.is_Logo);
        JSONObject init = awaitResult(1);
        assertEquals("1001", init.optString("game_id"));
        assertEquals(1, server.requests("user.init").size());
    }

    @Test
    public void signInThroughChannelChain() {
        JSONObject login = signIn();
        assertFalse(PrileLorConfig.sUid.isEmpty());
        assertEquals(PrileLorConfig.sUid, login.optString("uid"));
        assertEquals(PrileLorConfig.sToken, login.optString("token"));
        assertTrue(login.optJSONObject("extra").has("openid"));
    }
}
