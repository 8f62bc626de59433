package com.sdk.inner.ui.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sdk.inner.Channel;
import com.sdk.inner.platform.PlatformDelegate;
import com.sdk.inner.platform.PlatformManager;
import com.welrono.xmw.Harness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PayHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @After
    public void reset() {
        PayHosts.reset();
    }

    /** Logs in, pays 6 元 for 钻石 through wdPay and opens the pay screen that it starts. */
    public static ActivityController<PayActivity> pay() {
        PlatformDelegate delegate = Channel.start();
        String user = Channel.unique("pay");
        Channel.server().register(user, "pw1");
        //Channel.login(delegate, user, "pw1");
        Channel.events.clear();
        delegate.wdPay("p1", "钻石", "60钻石", "6", "cp1", "r1", "Hero", "7", "s1", "Zone1", "0", 10, 100, "", "ext");
        Intent intent = shadowOf(Channel.activity).getNextStartedActivity();
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    /** Picks the pay type by its label and presses the pay button. */
    public static void choose(PayActivity activity, String label) {
        Dialog screen = activity.portraitUI.getDialog();
        Channel.view(screen, RadioButton.class, label).performClick();
        Channel.view(screen, Button.class, "立即支付").performClick();
    }

    @Test
    public void screenShowsOrderAndTypesIgnoresBackAndCloses() {
        PayActivity activity = pay().get();
        Dialog screen = activity.portraitUI.getDialog();
        Channel.view(screen, TextView.class, "商品：钻石");
        Channel.view(screen, TextView.class, "金额：6元");
        for (String type : new String[]{"支付宝", "微信支付", "网页收银台", "浏览器支付"}) {
            Channel.view(screen, RadioButton.class, type);
        }
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isShowing());
        Channel.view(screen, Button.class, "关闭").performClick();
        assertEquals("result:-152:支付界面已关闭", Channel.event("result:"));
        assertTrue(activity.isFinishing());

        // Landscape: the same screen side by side; refresh closes it without a result.
        RuntimeEnvironment.setQualifiers("+land");
        Channel.events.clear();
        PlatformManager.getInstance().pay("p1", "钻石", "", "6", "cp2", "r1", "Hero", "7", "s1", "Zone1", "0", 10, 100, "", "");
        PayActivity land = Robolectric.buildActivity(PayActivity.class,
                shadowOf(Channel.activity).getNextStartedActivity()).setup().get();
        Channel.view(land.landUI.getDialog(), Button.class, "刷新").performClick();
        assertFalse(land.landUI.getDialog().isShowing());
        assertTrue(land.isFinishing());
        assertTrue(Channel.events.isEmpty());
    }

    @Test
    public void alipayOpensThePayPageAndTheOrderStateDecides() {
        StandInServer server = Channel.server();
        for (boolean paid : new boolean[]{false, true}) {
            ActivityController<PayActivity> controller = pay();
            choose(controller.get(), "支付宝");
            Harness.await("pay page", () -> shadowOf(controller.get()).peekNextStartedActivity() != null);
            Intent page = shadowOf(controller.get()).getNextStartedActivity();
            String orderId = PlatformManager.getInstance().getConfig().payParam.getOrderId();
            StandInServer.Order order = server.orders.get(orderId);
            assertEquals("101", order.fields.get("payChannel"));
            assertEquals("6", order.fields.get("price"));
            assertEquals("http://api.service.example/pay/" + orderId, page.getStringExtra("url"));
            HWWebActivity web = Robolectric.buildActivity(HWWebActivity.class, page).setup().get();
            WebView view = (WebView) web.getWindow().getDecorView().findViewById(android.R.id.content);
            if (paid) {
                server.markPaid(orderId);
            }
            controller.pause().resume();
            assertEquals(paid ? "paid:" + orderId : "result:-3:订单未支付", Channel.event(paid ? "paid:" : "result:"));
            assertTrue(controller.get().isFinishing());
        }
    }
}
