/*
 * Drives the DcHttp request helpers against the test server and checks both what the server
 * received and what the callbacks got. call wraps a request in an Answer, idles the main looper
 * until onComplete fires and returns what was recorded; ok also fails if onFail was called. The
 * account flow is a chain in which each step feeds a user id, token or SMS code read from the
 * server into the next, so reordering steps breaks the later ones. The other tests cover signing,
 * page addresses, how paramJson routes a parsed answer, the error states of the HTTP layer, and
 * the event and online reports.
 */
package com.obnetia.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.update.download.DownLoadHttpUtil;
import org.xutils.http.RequestParams;
import com.obnetia.openapi.SdkTestBase;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class DcHttpTest extends SdkTestBase {

    /** What one DcHttp call answered. */
    static class Answer implements DcHttp.HttpCallback {
        /**
         * Set by the object form of onSuccess, while array is set by the array form, so a test can
         * tell which branch paramJson chose.
         */
        JSONObject object;
        JSONArray array;
        JSONObject failure;
        /**
         * Text passed to onMessage; ok uses it as the assertion message, and tests compare it with
         * the platform's error text.
         */
        String message;
        /**
         * Set by onComplete, which call waits for; paramJsonHandsObjectArrayAndFailure shows it
         * firing on both the success and the quiet paths.
         */
        boolean complete;

        public void onMessage(String message) {
            this.message = message;
        }

        public void onComplete() {
            complete = true;
        }

        public void onFail(JSONObject jo) {
            failure = jo;
        }

        public void onSuccess(JSONObject jo) {
            object = jo;
        }

        public void onSuccess(JSONArray ja) {
            array = ja;
        }
    }

    /**
     * Issues the request with a fresh Answer and waits through SdkTestBase.await, which fails the
     * test after ten seconds if onComplete never fires.
     */
    private static Answer call(Consumer<DcHttp.HttpCallback> request) {
        Answer answer = new Answer();
        request.accept(answer);
        await(() -> answer.complete);
        return answer;
    }

    /**
     * Fails if onFail was called, using the message as the assertion text, then returns the object
     * answer, which is null when the data was an array.
     */
    private static JSONObject ok(Consumer<DcHttp.HttpCallback> request) {
        Answer answer = call(request);
        assertNull(answer.message, answer.failure);
        return answer.object;
    }

    @Test
    public void accountCallsReachPlatformSignedAndAnswersAreRead() throws Exception {
        startSdk();
        JSONObject rand = ok(cb -> DcHttp.SdkRandUser(cb));
        String name = rand.getString("username");
        JSONObject reg = ok(cb -> DcHttp.SdkUserReg(name, "pw1", "0", cb));
        String uid = reg.getString("user_id");
        JSONObject login = ok(cb -> DcHttp.SdkUserLogin(name, "pw1", cb));
        assertEquals(uid, login.getString("user_id"));
        // The password travels as its MD5 hash, not as typed.
        assertEquals(MD5Util.encode("pw1"), server.requests("user.login").get(0).get("password"));
        // This request bypasses DcHttp and sends a made-up sign value through DcHttpApi directly;
        // the server answers sign error, which shows it checks signatures.
        SortedMap<String, String> forged = DcHttp.mapParam();
        forged.put("username", name);
        forged.put("sign", "forged");
        JSONObject[] unsigned = new JSONObject[1];
        new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, DcHttp.SDK_LOGIN, forged, json -> unsigned[0] = json);
        await(() -> unsigned[0] != null);
        assertEquals("sign error", unsigned[0].getString("message"));
        // A wrong password reaches onFail with state 0, and the platform's error text arrives
        // through onMessage.
        Answer refused = call(cb -> DcHttp.SdkUserLogin(name, "wrong", cb));
        assertEquals(0, refused.failure.getInt("state"));
        assertEquals("账号或密码错误", refused.message);

        // The code is read from the server after each send, so each step uses the code issued for
        // its own purpose, first reg and then login.
        ok(cb -> DcHttp.SdkSmsCode("13800000001", "reg", "", cb));
        String code = server.smsCode("13800000001");
        JSONObject phoneUser = ok(cb -> DcHttp.SdkPhoneReg("13800000001", "pw2", code, cb));
        ok(cb -> DcHttp.SdkSmsCode("13800000001", "login", "", cb));
        assertEquals(phoneUser.getString("user_id"),
                ok(cb -> DcHttp.SdkUserCodeLogin("13800000001", server.smsCode("13800000001"), cb)).getString("user_id"));
        // A wrong code yields the platform's error text as the message.
        assertEquals("验证码错误", call(cb -> DcHttp.SdkUserCodeLogin("13800000001", "000000", cb)).message);

        // A plain TreeMap of fields is passed straight to SdkShanYanLogin; a non-empty user id
        // means the server accepted it.
        SortedMap<String, String> oneKey = new TreeMap<String, String>();
        oneKey.put("appId", "sy1001");
        oneKey.put("device", "pixel");
        assertFalse(ok(cb -> DcHttp.SdkShanYanLogin(oneKey, cb)).getString("user_id").isEmpty());

        // From here each step uses the token from the latest login: changing the password to pw3
        // and logging in again gives token3, the token login exchanges that for token2, and token2
        // authorises the old-password change and the identity check.
        String token = login.getString("token");
        ok(cb -> DcHttp.SdkSmsCode("13900000002", "bind", uid, cb));
        ok(cb -> DcHttp.SdkBindPhone("13900000002", server.smsCode("13900000002"), uid, token, cb));
        assertEquals("13900000002", ok(cb -> DcHttp.phoneByUsername(name, cb)).getString("phone"));
        ok(cb -> DcHttp.SdkSmsCode("13900000002", "pwd", uid, cb));
        ok(cb -> DcHttp.SdkEditPwd("13900000002", server.smsCode("13900000002"), "pw3", cb));
        String token3 = ok(cb -> DcHttp.SdkUserLogin(name, "pw3", cb)).getString("token");
        String token2 = ok(cb -> DcHttp.SdkUserTokenLogin(uid, token3, cb)).getString("token");
        ok(cb -> DcHttp.SdkEditPwdByOld(uid, token2, "pw3", "pw4", cb));
        ok(cb -> DcHttp.SdkIdCheck(uid, token2, "张三", "110101199001011234", cb));
        // After the identity check, the account reads as verified, with isTruename set to 1.
        assertEquals(1, ok(cb -> DcHttp.authByUserId(uid, cb)).getInt("isTruename"));
        assertEquals("3", ok(cb -> DcHttp.getGiftCode(uid, 3, cb)).getString("gift_id"));
        // The gift list answers with an array, so only the array callback fires.
        Answer gifts = call(cb -> DcHttp.SdkGiftUrl(uid, cb));
        assertEquals(2, gifts.array.length());
        assertNull(gifts.object);
    }

    @Test
    public void pageAddressesCarrySessionAndSign() throws Exception {
        startSdk();
        // SdkPay builds a page address rather than sending a request; its query lists method,
        // order id and channel before sign.
        String pay = DcHttp.SdkPay("100001", "P9", "alipay");
        assertTrue(pay, pay.startsWith(server.url() + "/?method=pay.pay&order_id=P9&pay_channel=alipay&sign="));
        TreeMap<String, String> signed = new TreeMap<String, String>();
        signed.put("order_id", "P9");
        signed.put("pay_channel", "alipay");
        // The sign is the MD5 of the sorted pairs joined with & plus DcHttp.Key, here
        // order_id=P9&pay_channel=alipay followed by the key; neither method nor the user id
        // 100001 is part of the signed string.
        assertTrue(pay.endsWith(MD5Util.getMd5("order_id=P9&pay_channel=alipay" + DcHttp.Key)));
        // SdkOpenUrl reads the server id from PrileLorConfig.sServerId, so the id is set before
        // the call.
        PrileLorConfig.sServerId = "s3";
        String open = DcHttp.SdkOpenUrl("100001", "tok", "gift");
        assertTrue(open, open.startsWith(DcHttp.SDK_GOURL + "&") && open.contains("page=gift") && open.contains("sdk_token=tok") && open.contains("server_id=s3"));
        assertTrue(DcHttp.SdkGameUrl().endsWith("/?game=ExampleGame&pkg=com.lorlalia.sdk"));
    }

    @Test
    public void createSignSortsKeysSkipsLaterNullsAndSign() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", null);
        params.put("d", "");
        params.put("sign", "old");
        // createSign drops the null value c and the sign key but keeps the empty d, so b, a, c, d
        // and sign become a=1&b=2&d= followed by Key before hashing.
        assertEquals(MD5Util.getMd5("a=1&b=2&d=" + DcHttp.Key), DcHttp.createSign("UTF-8", params));
    }

    @Test
    public void paramJsonHandsObjectArrayAndFailure() throws Exception {
        Answer object = new Answer();
        // state 1 with object data hands the data object itself to the object callback and then
        // completes.
        DcHttp.paramJson(object, new JSONObject("{state:1,data:{a:1}}"));
        assertEquals(1, object.object.getInt("a"));
        assertTrue(object.complete);
        Answer array = new Answer();
        // Array data goes to the array callback instead.
        DcHttp.paramJson(array, new JSONObject("{state:1,data:[1,2]}"));
        assertEquals(2, array.array.length());
        Answer failure = new Answer();
        // state 0 passes the message to onMessage and the whole answer, including its code, to
        // onFail.
        DcHttp.paramJson(failure, new JSONObject("{state:0,code:7,message:'no'}"));
        assertEquals("no", failure.message);
        assertEquals(7, failure.failure.getInt("code"));
        Answer quiet = new Answer();
        // state -2 with code 991 completes without calling onMessage.
        DcHttp.paramJson(quiet, new JSONObject("{state:-2,code:991,message:'hidden'}"));
        assertNull(quiet.message);
        assertTrue(quiet.complete);
    }

    @Test
    public void eventAndOnlineReportsReachTheirEndpointsSigned() {
        signIn();
        DcRoleParam role = new DcRoleParam();
        role.setRoleId("r1");
        role.setRoleName("弓手九九");
        role.setRoleLevel(12);
        DcHttpUtil.sendEvent("pay_open", "event", "x", "y");
        DcHttpUtil.sendCrashEvent("crash", "event", "x", "y");
        DcHttpUtil.sendArriveRole();
        SortedMap<String, String> push = new TreeMap<String, String>();
        push.put("push_token", "pt");
        DcHttpUtil.sendPushEvent("push", push, "P1", "cp1", role);
        DcHttpUtil.sendPushTokenEvent("push", push, "138", "P1", role);
        DcHttpUtil.sendCreateBoxEvent();
        // Reports are sent asynchronously, so the test waits until each endpoint has one request
        // and user.log has at least three, which include the events and the online report.
        await(() -> server.requests("user.crash").size() == 1 && server.requests("user.push").size() == 1
                && server.requests("user.pushSign").size() == 1 && server.requests("user.boxHasInstall").size() == 1
                && server.requests("user.log").size() >= 3);
        assertEquals("弓手九九", server.requests("user.push").get(0).get("role_name"));
        assertEquals("弓手九九", server.requests("user.pushSign").get(0).get("role_name"));
        // The server records its reply under answer, and none may be sign error, so every report
        // was signed correctly.
        for (Map<String, String> request : server.received) {
            assertFalse(request.toString(), String.valueOf(request.get("answer")).contains("sign error"));
        }
        // Counts user.log requests of type online; exactly one is expected after sign-in, and
        // every log must use the /event/ path.
        int online = 0;
        for (Map<String, String> log : server.requests("user.log")) {
            assertEquals("/event/", log.get("path"));
            online += "online".equals(log.get("type")) ? 1 : 0;
        }
        assertEquals(1, online);
        // Starts MessageService and lets one ONLINE_PERIOD_MS pass on the paused looper; the
        // number of log requests must then settle at exactly five.
        MessageService.getConnet(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MessageService.ONLINE_PERIOD_MS));
        await(() -> server.requests("user.log").size() >= 5);
        assertEquals(5, server.requests("user.log").size());
    }

    @Test
    public void httpLayerAnswersOneJsonForEveryOutcome() throws Exception {
        startSdk();
        JSONObject[] answer = new JSONObject[1];
        // An HTML page is not JSON, so the layer answers with ERRORFORMAT rather than throwing.
        new DcHttpApi().sendLink(server.url() + "/agreement/user.html", new TreeMap<String, String>(), null, json -> answer[0] = json);
        await(() -> answer[0] != null);
        assertEquals(DcHttpApi.ERRORFORMAT, answer[0].getInt("state"));
        answer[0] = null;
        // Nothing listens on port 1 of the loopback address, so the connection fails and the layer
        // answers ERRORNET.
        new DcHttpApi().sendLink("http://127.0.0.1:1/", new TreeMap<String, String>(), null, json -> answer[0] = json);
        await(() -> answer[0] != null);
        assertEquals(DcHttpApi.ERRORNET, answer[0].getInt("state"));
        answer[0] = null;
        // The /json endpoint echoes the posted body under data, so a=1 comes back.
        new DcHttpApi().sendJson(DcHttpApi.ProxySdkHttpMethod.POST, server.url() + "/json", new JSONObject("{a:1}"), json -> answer[0] = json);
        await(() -> answer[0] != null);
        assertEquals(1, answer[0].getJSONObject("data").getInt("a"));
        answer[0] = null;
        // A prebuilt RequestParams with a JSON body goes through the long send overload with nulls
        // for the remaining arguments, and b comes back as the number 2.
        RequestParams entity = new RequestParams(server.url() + "/json");
        entity.setAsJsonContent(true);
        entity.addBodyParameter("b", "2");
        new DcHttpApi().send(entity, DcHttpApi.ProxySdkHttpMethod.POST, null, null, null, null, json -> answer[0] = json);
        await(() -> answer[0] != null);
        assertEquals(2, answer[0].getJSONObject("data").getInt("b"));

        byte[][] part = new byte[1][];
        // Requests bytes 3 through 6 of the file, and the response body must be exactly those four
        // bytes.
        DownLoadHttpUtil.getInstance().downloadFileByRange(server.url() + "/files/ab", 3, 6, new Callback() {
            public void onFailure(Call call, IOException e) {
                // An empty array marks the failure so the wait ends and the content check fails,
                // instead of the test timing out.
                part[0] = new byte[0];
            }

            public void onResponse(Call call, Response response) throws IOException {
                part[0] = response.body().bytes();
            }
        });
        await(() -> part[0] != null);
        assertEquals("baba", new String(part[0]));
    }
}
