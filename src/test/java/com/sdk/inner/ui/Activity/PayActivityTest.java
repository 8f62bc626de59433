/*
 * Tests the pay screen that opens when the game page calls sdkPay, and supplies static helpers
 * that PayCallbacksTest reuses. The helpers run in order: startWithRole launches the game, logs in
 * and submits a role; pay opens the pay screen for a 6 元 钻石 order; choose picks a pay type and
 * presses 立即支付; result waits for the page's callback. The tests cover the screen's texts, back and
 * close handling in portrait, refresh in landscape, and the 支付宝 flow. In that flow the order's
 * paid state decides whether the page gets payResult(1) or payResult(99).
 */
package com.sdk.inner.ui.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sdk.inner.Channel;
import com.sdk.inner.platform.PlatformManager;
import com.welrono.xmw.Harness;
import com.welrono.xmw.ui.WebGameActivity;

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

    /** The app's start: a new player logs in on the channel's screen, then the page submits a role. */
    public static WebGameActivity startWithRole() {
        WebGameActivity game = Harness.launch().get();
        // Waits until the config request has reached the SDK server, so the login does not begin
        // before the start has gone out.
        Harness.await("init", () -> !Harness.server().requests("ahost.sdkserver.example", "/config").isEmpty());
        Channel.login(game);
        Channel.js(game, "sdkSubmitRole", 3, "{\"serverId\":\"11\",\"serverName\":\"Zone1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":7}");
        return game;
    }

    /** The page pays 6 元 for 钻石 (sdkPay); opens the pay screen that this starts. */
    public static ActivityController<PayActivity> pay(WebGameActivity game) {
        // Loads about:blank so that result() cannot match a callback left over from an earlier
        // payment. Without it, a second wait for payResult(99) in the same test would pass at
        // once.
        Channel.gameView(game).loadUrl("about:blank");
        Channel.js(game, "sdkPay", Channel.unique("x"), "{\"price\":6,\"productId\":\"p1\",\"gameOrderId\":\"g1\",\"productName\":\"钻石\"}");
        Harness.await("pay screen", () -> shadowOf(game).peekNextStartedActivity() != null);
        // The pay screen is built from the intent the game started, so it gets the same extras the
        // app passed.
        return Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup();
    }

    /** Picks the pay type by its label and presses the pay button. */
    public static void choose(PayActivity activity, String label) {
        // The portrait UI's dialog holds the pay types and the pay button; landscape goes through
        // landUI instead.
        Dialog screen = activity.portraitUI.getDialog();
        Channel.view(screen, RadioButton.class, label).performClick();
        Channel.view(screen, Button.class, "立即支付").performClick();
    }

    /** Waits until the page is told this result, e.g. payResult(1). */
    public static void result(WebGameActivity game, String result) {
        // Compares the page's last loaded URL as a whole, so waiting for payResult(99) does not
        // accept payResult(1).
        Harness.await(result, () -> ("javascript:" + result).equals(Channel.gamePage(game)));
    }

    @Test
    public void screenShowsOrderAndTypesIgnoresBackAndCloses() {
        WebGameActivity game = startWithRole();
        PayActivity activity = pay(game).get();
        Dialog screen = activity.portraitUI.getDialog();
        Channel.view(screen, TextView.class, "商品：钻石");
        Channel.view(screen, TextView.class, "金额：6.0元");
        for (String type : new String[]{"支付宝", "微信支付", "网页收银台", "浏览器支付"}) {
            Channel.view(screen, RadioButton.class, type);
        }
        // A full back press, down and then up, must leave the screen showing.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isShowing());
        Channel.view(screen, Button.class, "关闭").performClick();
        result(game, "payResult(99)");
        assertTrue(activity.isFinishing());

        // Landscape: the same screen side by side; refresh closes it without a result.
        RuntimeEnvironment.setQualifiers("+land");
        PayActivity land = pay(game).get();
        Channel.view(land.landUI.getDialog(), Button.class, "刷新").performClick();
        assertFalse(land.landUI.getDialog().isShowing());
        assertTrue(land.isFinishing());
        Harness.idle();
        // The page still holds the about:blank that pay() loaded, which shows that refresh sent no
        // payResult.
        assertEquals("about:blank", Channel.gamePage(game));
    }

    @Test
    public void alipayOpensThePayPageAndTheOrderStateDecides() {
        StandInServer server = Harness.server();
        WebGameActivity game = startWithRole();
        // The flow runs twice: unpaid first, so the result is 99, then with the order marked paid,
        // so the result is 1.
        for (boolean paid : new boolean[]{false, true}) {
            ActivityController<PayActivity> controller = pay(game);
            choose(controller.get(), "支付宝");
            Harness.await("pay page", () -> shadowOf(controller.get()).peekNextStartedActivity() != null);
            Intent page = shadowOf(controller.get()).getNextStartedActivity();
            String orderId = PlatformManager.getInstance().getConfig().payParam.getOrderId();
            StandInServer.Order order = server.orders.get(orderId);
            assertEquals("101", order.fields.get("payChannel"));
            assertEquals("6.0", order.fields.get("price"));
            assertEquals("钻石", order.fields.get("goodsName"));
            // Every request to the channel host so far must have gone over TLS.
            assertTrue("channel services over TLS", server.requests("api.service.example", "/").stream().allMatch(r -> r.secure));
            assertEquals("http://api.service.example/pay/" + orderId, page.getStringExtra("url"));
            HWWebActivity web = Robolectric.buildActivity(HWWebActivity.class, page).setup().get();
            // The web activity's WebView is the first child of the content frame, and it must have
            // loaded the order's pay URL.
            WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(page.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
            if (paid) {
                server.markPaid(orderId);
            }
            // Pausing and resuming stands for the return from the pay page; on resume the order's
            // state decides the result and the screen finishes.
            controller.pause().resume();
            result(game, paid ? "payResult(1)" : "payResult(99)");
            assertTrue(controller.get().isFinishing());
        }
    }
}
