/*
 * Checks what the pay flow reports after a pay type is chosen, using the PayActivityTest helpers
 * to start a logged-in game with a role, open the pay screen and wait for the page's result. A
 * refused order and an order with an empty pay URL each end with payResult(99), and each logs a
 * 支付失败 line under the YouXiFun tag. The 浏览器支付 type opens the order's URL through a view intent,
 * and resuming the pay screen afterwards lets the order's state decide the result.
 */
package com.sdk.inner.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sdk.inner.Channel;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.Activity.PayActivity;
import com.sdk.inner.ui.Activity.PayActivityTest;
import com.welrono.xmw.Harness;
import com.welrono.xmw.ui.WebGameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.PayHosts;

@RunWith(RobolectricTestRunner.class)
public class PayCallbacksTest {

    @After
    public void reset() {
        PayHosts.reset();
    }

    @Test
    public void refusedOrdersReportTheServerMessage() {
        WebGameActivity game = PayActivityTest.startWithRole();
        // The next order is refused with this message, which the failure log must carry after the
        // 支付失败 prefix.
        PayHosts.refusal = "商品已下架";
        PayActivityTest.choose(PayActivityTest.pay(game).get(), "支付宝");
        PayActivityTest.result(game, "payResult(99)");
        // The refusal is cleared first, so the second order gets through and fails only because
        // its pay URL is empty.
        PayHosts.refusal = null;
        PayHosts.emptyPayUrl = true;
        PayActivityTest.choose(PayActivityTest.pay(game).get(), "微信支付");
        PayActivityTest.result(game, "payResult(99)");
        List<String> failures = new ArrayList<>();
        // Collects every message logged under YouXiFun; containsAll lets other log lines sit among
        // the two failures, in any order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YouXiFun")) {
            failures.add(item.msg);
        }
        assertTrue(failures.containsAll(Arrays.asList("支付失败 : 商品已下架", "支付失败 : 微信支付payURL为空")));
    }

    @Test
    public void linkTypeOpensTheOrdersUrlOutsideThenTheStateDecides() {
        // Type 6 (the web cashier) is run in ui.webdialog.WebDialogTest.
        WebGameActivity game = PayActivityTest.startWithRole();
        ActivityController<PayActivity> controller = PayActivityTest.pay(game);
        PayActivityTest.choose(controller.get(), "浏览器支付");
        // The browser link is started by the pay screen itself, not by the game, so the wait peeks
        // at that screen's started activities.
        Harness.await("link", () -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent link = shadowOf(controller.get()).getNextStartedActivity();
        String orderId = PlatformManager.getInstance().getConfig().payParam.getOrderId();
        assertEquals("4", Channel.server().orders.get(orderId).fields.get("payChannel"));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://api.service.example/pay/" + orderId, link.getDataString());
        // Pausing and resuming stands for the player's return from the browser; the order was
        // never paid, so the page is told payResult(99).
        controller.pause().resume();
        PayActivityTest.result(game, "payResult(99)");
    }
}
