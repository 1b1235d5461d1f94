/*
 * Drives the SDK's pay flow under Robolectric and checks which result code the game gets back.
 * Each test signs in (or only starts the SDK), builds a purchase and calls JyslSDK.pay. It then
 * follows whatever screen the pay call opens: the channel PayActivity dialog, the channel list
 * dialog or the web pay activity. server.payType, set before pay, chooses the route. The server's
 * recorded requests show which calls were made.
 */
package com.prilelor.game6kw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlalia.sdk.inner.ui.Activity.PayActivity;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.recharge.DcPayChannelList;
import com.obnetia.framework.recharge.DcRechargeSelectActivity;
import com.obnetia.framework.util.DcHttpUtil;
import com.obnetia.framework.util.checkOrderId;
import com.obnetia.openapi.JyslSDK;
import com.obnetia.openapi.SdkTestBase;
import com.obnetia.simplepart.plugn.PayJsplugin;
import com.obnetia.simplepart.simplePActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTestBase {

    /**
     * Gives a complete purchase; cpBill includes System.nanoTime(), so two purchases in one test
     * do not share a game bill.
     */
    static DcPayParam purchase() {
        DcPayParam param = new DcPayParam();
        param.setProductId("gem60");
        param.setProductName("60 gems");
        param.setPrice(6.5f);
        param.setRoleId("r1");
        param.setRoleName("hero");
        param.setServerId("s1");
        param.setCpBill("cp-" + System.nanoTime());
        return param;
    }

    /**
     * Robolectric records the started PayActivity intent but does not run it, so the activity is
     * built from that intent and the test waits for its dialog. Waiting on getOrderID first makes
     * sure the order exists before the intent is read.
     */
    private Dialog channelPayPage(DcPayParam param) {
        JyslSDK.getInstance().pay(param);
        await(() -> !param.getOrderID().isEmpty());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(PayActivity.class, started).setup();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the order id from the server's recorded answer to the first sdk.pay.fororder request;
     * this is the id markChannelOrderPaid expects.
     */
    private String channelOrderId() throws Exception {
        JSONObject answer = new JSONObject(server.requests("sdk.pay.fororder").get(0).get("answer"));
        return answer.getJSONObject("data").getString("orderId");
    }

    @Test
    public void channelPayClosedUnpaidGivesResult11() {
        signIn();
        DcPayParam param = purchase();
        // Cancelling the dialog, as the back key does, makes the SDK query the order once through
        // sdk.pay.query. Finding it unpaid, the SDK gives 11 and never 9, and the id handed back
        // starts with P.
        channelPayPage(param).cancel();
        awaitResult(11);
        assertFalse(hasResult(9));
        assertTrue(param.getOrderID().startsWith("P"));
        assertEquals(1, server.requests("sdk.pay.query").size());
    }

    @Test
    public void channelPayClosedPaidGivesResult9() throws Exception {
        signIn();
        Dialog page = channelPayPage(purchase());
        // The order is marked paid before the close, so the query that follows the cancel sees it
        // paid and gives 9.
        server.markChannelOrderPaid(channelOrderId());
        page.cancel();
        awaitResult(9);
        assertFalse(hasResult(11));
    }

    @Test
    public void leavingChannelPayPageGivesResult11() {
        signIn();
        Dialog page = channelPayPage(purchase());
        // The back button is child 1 of the page's root view. Clicking it gives 11 with the cancel
        // message, and unlike a dialog cancel it sends no sdk.pay.query.
        Button back = (Button) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        back.performClick();
        assertEquals("支付取消", awaitResult(11).optString("msg"));
        assertTrue(server.requests("sdk.pay.query").isEmpty());
    }

    @Test
    public void payWithoutSessionStartsSignIn() {
        // With no session, pay gives 3 and makes no /partner/order/ request.
        startSdk();
        JyslSDK.getInstance().pay(purchase());
        awaitResult(3);
        assertTrue(server.requests("/partner/order/").isEmpty());
    }

    @Test
    public void payChannelListOpensWebPayPage() throws Exception {
        signIn();
        // With payType 2, pay shows the DcRechargeSelectActivity list instead of the channel page.
        server.payType = 2;
        DcPayParam param = purchase();
        JyslSDK.getInstance().pay(param);
        await(() -> ShadowDialog.getLatestDialog() instanceof DcRechargeSelectActivity);
        Dialog list = ShadowDialog.getLatestDialog();
        LinearLayout rows = (LinearLayout) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // The list has three rows. Row 1's icon loads asynchronously from /icons/alipay.png,
        // fetched once, hence the await.
        assertEquals(3, rows.getChildCount());
        LinearLayout alipay = (LinearLayout) rows.getChildAt(1);
        assertEquals("支付宝", ((TextView) alipay.getChildAt(1)).getText().toString());
        await(() -> ((ImageView) alipay.getChildAt(0)).getDrawable() != null);
        assertEquals(1, server.requests("/icons/alipay.png").size());

        // Picking a row stores the order locally, so queryOrderId finds the game's cpBill. It also
        // starts simplePActivity with a pay.pay URL naming the channel and the order.
        alipay.performClick();
        assertEquals(param.getCpBill(), checkOrderId.queryOrderId(activity, param.getOrderID()).getCpBill());
        Intent web = shadowOf(activity).getNextStartedActivity();
        String url = web.getStringExtra(simplePActivity.EXTRA_URL);
        assertTrue(url, url.contains("method=pay.pay") && url.contains("pay_channel=alipay") && url.contains(param.getOrderID()));
        Robolectric.buildActivity(simplePActivity.class, web).setup();
        // paySuccess gives 9 with orderNo set and clears the stored order's id to empty; a later
        // payFail still gives 11.
        new PayJsplugin().paySuccess();
        assertEquals(param.getOrderID(), awaitResult(9).getString("orderNo"));
        assertEquals("", checkOrderId.queryOrderId(activity, param.getOrderID()).getOrderID());
        new PayJsplugin().payFail();
        awaitResult(11);
        ArrayList<?> channels = DcPayChannelList.getServerPayList();
        // Passing null keeps the list already held instead of clearing it.
        DcPayChannelList.setServerPayList(null, activity);
        assertSame(channels, DcPayChannelList.getServerPayList());
    }

    @Test
    public void payChannelListClosedWithoutChoiceGivesResult11() {
        signIn();
        server.payType = 2;
        JyslSDK.getInstance().pay(purchase());
        await(() -> ShadowDialog.getLatestDialog() instanceof DcRechargeSelectActivity);
        ShadowDialog.getLatestDialog().cancel();
        awaitResult(11);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payTypeThreeDoesNothingAndUnknownTypeIsChannelPay() {
        signIn();
        // payType 3 creates an order but opens nothing, while an unknown type such as 9 falls back
        // to the channel PayActivity.
        server.payType = 3;
        DcPayParam param = purchase();
        JyslSDK.getInstance().pay(param);
        await(() -> !param.getOrderID().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        server.payType = 9;
        DcPayParam other = purchase();
        JyslSDK.getInstance().pay(other);
        await(() -> !other.getOrderID().isEmpty());
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void platformOrderWithoutSessionIsRefused() {
        startSdk();
        // Without a session the platform order is refused before any request: a toast asks to sign
        // in again, 7 is given and no pay.order is sent.
        DcHttpUtil.payOrderId(activity, "", purchase(), null);
        assertEquals("支付状态异常请重新登录!", ShadowToast.getTextOfLatestToast());
        awaitResult(7);
        assertTrue(server.requests("pay.order").isEmpty());
    }
}
