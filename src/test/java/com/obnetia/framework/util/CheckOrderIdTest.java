/*
 * Tests the pending-order store in checkOrderId together with the JSON form of DcPayParam. Queries
 * for an unknown or dropped id answer with a param whose order id is empty, not null. Call order
 * matters: one test adds orders before startSdk so that start-up pruning sees them, and the
 * paid-order test starts the SDK first so that checkState reaches the server.
 */
package com.obnetia.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.openapi.SdkTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CheckOrderIdTest extends SdkTestBase {

    /**
     * Records a fresh order whose cp bill comes from its id, so "A" gives "cp-A", which later
     * assertions read back.
     */
    private DcPayParam order(String orderId) {
        DcPayParam param = new DcPayParam();
        param.setOrderID(orderId);
        param.setCpBill("cp-" + orderId);
        param.setPrice(6.5f);
        checkOrderId.addOrderId(activity, orderId, param);
        return param;
    }

    @Test
    public void payParamSurvivesItsJsonForm() {
        DcPayParam param = new DcPayParam();
        param.setProductName("60 gems");
        param.setPrice(0.1f);
        param.setRoleLevel(7);
        param.setRetryCount(2);
        // back starts with an extension that the parsed JSON must overwrite with an empty string,
        // which shows that JsontoObj replaces every field rather than merging.
        DcPayParam back = new DcPayParam();
        back.setExtension("left over");
        back.JsontoObj(param.toJsonString());
        assertEquals(param.toJsonString(), back.toJsonString());
        // A price of 0.1f must come back exactly, with zero tolerance.
        assertEquals(0.1f, back.getPrice(), 0);
        assertEquals("", back.getExtension());
    }

    @Test
    public void retryCountGrowsAndOrderDropsAtThree() {
        startSdk();
        order("A");
        // Adding an existing id with a null param raises its retry count and keeps the stored
        // order, so the cp bill survives; one initial add and two null adds give a count of 2.
        checkOrderId.addOrderId(activity, "A", null);
        checkOrderId.addOrderId(activity, "A", null);
        assertEquals(2, checkOrderId.queryOrderId(activity, "A").getRetryCount());
        assertEquals("cp-A", checkOrderId.queryOrderId(activity, "A").getCpBill());
        // The third null add brings the count to three, and the order is dropped.
        checkOrderId.addOrderId(activity, "A", null);
        assertEquals("", checkOrderId.queryOrderId(activity, "A").getOrderID());
        // A null param for an id that was never stored creates nothing.
        checkOrderId.addOrderId(activity, "B", null);
        assertEquals("", checkOrderId.queryOrderId(activity, "B").getOrderID());
    }

    @Test
    public void ordersOlderThanADayGoAtStart() {
        DcPayParam old = new DcPayParam();
        old.setOrderID("OLD");
        // 25 hours before now is over a day old, so startSdk below removes this order, while the
        // one with the default create time stays.
        old.setCreateTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        checkOrderId.addOrderId(RuntimeEnvironment.getApplication(), "OLD", old);
        DcPayParam recent = new DcPayParam();
        recent.setOrderID("NEW");
        checkOrderId.addOrderId(RuntimeEnvironment.getApplication(), "NEW", recent);
        startSdk();
        assertEquals("", checkOrderId.queryOrderId(activity, "OLD").getOrderID());
        assertEquals("NEW", checkOrderId.queryOrderId(activity, "NEW").getOrderID());
        checkOrderId.removeOrderId(activity, "NEW");
        assertEquals("", checkOrderId.queryOrderId(activity, "NEW").getOrderID());
    }

    @Test
    public void paidOrderFoundOnResumeGivesResult9() throws Exception {
        startSdk();
        order("PAID");
        order("OPEN");
        server.markPlatformOrderPaid("PAID");
        // Lets three seconds of work posted to the paused main looper run before checkState is
        // called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        checkOrderId.checkState();
        // Result code 9 carries the paid order's cp bill; the paid order leaves the store, while
        // the unpaid one only gains a retry.
        assertEquals("cp-PAID", awaitResult(9).getString("cpOrderNo"));
        assertEquals("", checkOrderId.queryOrderId(activity, "PAID").getOrderID());
        assertEquals(1, checkOrderId.queryOrderId(activity, "OPEN").getRetryCount());
        // Both pending ids go out in a single pay.check request.
        String asked = server.requests("pay.check").get(0).get("order_id");
        assertTrue(asked, asked.contains("PAID") && asked.contains("OPEN"));
        // A second checkState straight after the first must send no further request.
        checkOrderId.checkState();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests("pay.check").size());
    }
}
