/*
 * Tests the channel layer. It covers the OAID read at application start, the signed requests
 * PayRequest and EnterGameRequest send to the server's /channel API, and the sign SdkUtils builds.
 * It also covers the web pages ControlUI opens and their APK downloads. Each request returns a
 * StateData: its state holds the answer code, which code() reads, and its data holds the payload.
 * payParam needs signIn first, because it reads the signed-in token.
 */
package com.sdk.inner.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvatix.mergeSdk.merge.SdkCore;
import com.lorlalia.sdk.LorlaLiaChannelApplication;
import com.lorlalia.sdk.inner.base.BaseInfo;
import com.lorlalia.sdk.inner.base.ExtraData;
import com.lorlalia.sdk.inner.base.PayParam;
import com.lorlalia.sdk.inner.http.StateData;
import com.lorlalia.sdk.inner.ui.UiConfig;
import com.lorlalia.sdk.inner.utils.SdkUtils;
import com.obnetia.framework.util.DcDeviceUtil;
import com.obnetia.openapi.SdkTestBase;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformContext;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ChannelServiceTest extends SdkTestBase {

    private static PayParam payParam() {
        BaseInfo info = PlatformContext.getInstance().getBaseInfo();
        PayParam param = new PayParam();
        param.setUserName(SdkCore.getInstance().getSDKToken().getUsername());
        param.setPrice("6.0");
        param.setGoodsID("gem60");
        param.setGoodsName("60 gems");
        param.setRoleID("r1");
        param.setCpOrder("P77");
        // Kept in BaseInfo.payParam, where postPayUrl reads it, so setters called on the returned
        // param later are seen there.
        info.payParam = param;
        return param;
    }

    private static int code(StateData data) {
        return data.state.optInt("code");
    }

    @Test
    public void oaidIsTheDeviceIdAfterAppStart() {
        Application app = RuntimeEnvironment.getApplication();
        // ANDROID_ID is set before onCreate because the OAID is read at start. Both
        // LorlaLiaChannelApplication and DcDeviceUtil then give that same id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        app.onCreate();
        assertEquals("9774d56d682e549c", LorlaLiaChannelApplication.getOaid());
        assertTrue(LorlaLiaChannelApplication.isSupportOaid());
        assertEquals("9774d56d682e549c", DcDeviceUtil.getOaid());
    }

    @Test
    public void payAndServiceRequestsAreSignedAndAnswered() throws Exception {
        signIn();
        PayParam param = payParam();
        StateData order = new PayRequest().getH5OrderId(param);
        // Code 1 means success; the order request's JSON data carries goodsID and the session id
        // as sid.
        assertEquals(1, code(order));
        String orderId = order.data.getString("orderId");
        Map<String, String> sent = server.requests("sdk.pay.fororder").get(0);
        JSONObject data = new JSONObject(sent.get("data"));
        assertEquals("gem60", data.getString("goodsID"));
        assertEquals(PlatformContext.getInstance().getBaseInfo().gSessionId, data.getString("sid"));

        // checkPayResult gives status 0 until the order is marked paid, then 1; an unknown order
        // gives code -5.
        assertEquals(0, new PayRequest().checkPayResult(orderId).data.getInt("status"));
        server.markChannelOrderPaid(orderId);
        assertEquals(1, new PayRequest().checkPayResult(orderId).data.getInt("status"));
        assertEquals(-5, code(new PayRequest().checkPayResult("nope")));

        assertEquals("alipay", new PayRequest().getOrderInfo("alipay").data.getString("payChannel"));
        assertEquals("wechat", new PayRequest().getWeChatInfo("wechat").data.getString("payChannel"));
        StateData state = new PayRequest().getPayState(param);
        assertEquals("0", state.data.getString("alipay_xz"));

        param.setPayUrl(server.url() + "/channel/pay?order_id=" + orderId);
        String[] posted = new String[2];
        // postPayUrl posts to the pay URL set on the stored param; the overridden postUrl captures
        // a body that is only "&money=6.0".
        new PayRequest().postPayUrl(new WebView(activity) {
            @Override
            public void postUrl(String url, byte[] postData) {
                posted[0] = url;
                posted[1] = new String(postData);
            }
        });
        assertEquals(param.getPayUrl(), posted[0]);
        assertEquals("&money=6.0", posted[1]);

        ExtraData extra = new ExtraData();
        extra.setRoleID("r5");
        extra.setServerID("s1");
        assertEquals(1, code(new EnterGameRequest().enterGame(extra)));
        // enterGame sends the ExtraData as JSON, with the role under roleID.
        assertTrue(server.requests("sdk.game.enterGame").get(0).get("data").contains("\"roleID\":\"r5\""));
    }

    @Test
    public void wrongSignIsRefusedAndUnreachableServerGivesMinusOne() {
        signIn();
        BaseInfo info = PlatformContext.getInstance().getBaseInfo();
        String key = info.gAppKey;
        // With a wrong app key the server refuses the sign with -2; the key is put back so later
        // tests still sign correctly.
        info.gAppKey = "not-the-key";
        try {
            assertEquals(-2, code(new PayRequest().getH5OrderId(payParam())));
        } finally {
            info.gAppKey = key;
        }
        // API_URL points requests at a port with nothing listening, and the failed connection
        // gives -1. Afterwards the property is set back to the server's /channel base.
        System.setProperty("API_URL", "http://127.0.0.1:1");
        try {
            StateData down = new EnterGameRequest().enterGame(new ExtraData());
            assertEquals(-1, code(down));
        } finally {
            System.setProperty("API_URL", server.url() + "/channel");
        }
    }

    @Test
    public void channelSignDoesNotDependOnMemberOrder() throws Exception {
        JSONObject ab = new JSONObject().put("a", "1").put("b", 2);
        JSONObject ba = new JSONObject().put("b", 2).put("a", "1");
        // The sign sorts the data members by key, so both member orders give the MD5 of "svc" +
        // "id" + "a=1&b=2" + "key".
        assertEquals(SdkUtils.createSign("svc", "id", "key", ab), SdkUtils.createSign("svc", "id", "key", ba));
        assertEquals(com.obnetia.framework.util.MD5Util.getMd5("svcida=1&b=2key"), SdkUtils.createSign("svc", "id", "key", ab));
    }

    @Test
    public void webPageOfEachTypeAndItsDownloadIsInstalled() throws Exception {
        signIn();
        ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.NEWS);
        Dialog page = ShadowDialog.getLatestDialog();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // NEWS loads /channel/web/news with appid and the session id; showWeb opens SERVICE the
        // same way.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "/channel/web/news?appid=2001&sid="));
        ControlUI.getInstance().showWeb(ControlUI.WEB_TYPE.SERVICE);
        assertTrue(shadowOf((WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0))
                .getLastLoadedUrl().contains("/web/service"));

        // An APK download from the page is queued with DownloadManager, and its file name is kept
        // in UiConfig.downloadNames under the download id.
        shadowOf(web).getDownloadListener().onDownloadStart(server.url() + "/files/bonus.apk", "ua", "", "application/vnd.android.package-archive", 4096);
        assertEquals(1, UiConfig.downloadNames.size());
        long id = UiConfig.downloadNames.keySet().iterator().next();
        assertEquals("bonus.apk", UiConfig.downloadNames.get(id));
        // the download is saved where the receiver installs from
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        File apk = new File(shadowOf(shadowOf(downloads).getRequest(id)).getDestination().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "download/bonus.apk"), apk);
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        // The completion broadcast for that id, handled once the looper runs, starts an install
        // intent for the package-archive type and empties downloadNames. The manifest must request
        // REQUEST_INSTALL_PACKAGES.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(List.of(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains("android.permission.REQUEST_INSTALL_PACKAGES"));
        assertTrue(UiConfig.downloadNames.isEmpty());
    }
}
