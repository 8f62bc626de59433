/*
 * Checks the weixin pay path from the pay screen. When the pay hosts give a refer URL,
 * WechatPayDialog loads the order's pay URL in its own WebView, sending that refer URL as the
 * Referer header. A weixin: redirect goes to an outside activity, and the dialog closes after a
 * second of looper time. Once the order is marked paid, resuming the pay screen should bring
 * payResult(1) to the game. Without a refer URL, the pay URL is sent straight out as an
 * ACTION_VIEW intent.
 */
package com.sdk.inner.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.PayHosts;

@RunWith(RobolectricTestRunner.class)
public class WechatPayDialogTest {

    /**
     * PayHosts settings are static and outlive a test, so they are cleared after each one.
     */
    @After
    public void reset() {
        PayHosts.reset();
    }

    @Test
    public void weChatOrderLoadsWithItsRefererOrOpensOutside() {
        WebGameActivity game = PayActivityTest.startWithRole();
        PayHosts.referUrl = "http://shop.service.example/";
        ActivityController<PayActivity> controller = PayActivityTest.pay(game);
        PayActivityTest.choose(controller.get(), "微信支付");
        WechatPayDialog dialog = Channel.await(WechatPayDialog.class);
        String orderId = PlatformManager.getInstance().getConfig().payParam.getOrderId();
        // The WebView is the first child of the first child of the content frame. This lookup
        // breaks if the dialog nests it differently.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("http://api.service.example/pay/" + orderId, shadowOf(web).getLastLoadedUrl());
        assertEquals("http://shop.service.example/", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        // Without the wallet app nothing takes the redirect; the page still closes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, an intent that nothing resolves cannot start, yet
        // shouldOverrideUrlLoading still reports the redirect as handled.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx0"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // With checking off, the second redirect is started and recorded with its full weixin:
        // URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1"));
        assertEquals("weixin://wap/pay?prepayid=wx1", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        // One second of main-looper time runs the delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        Channel.server().markPaid(orderId);
        // The pause and resume come after the order is marked paid, and the game is then expected
        // to get payResult(1).
        controller.pause().resume();
        PayActivityTest.result(game, "payResult(1)");

        // Without refer_url the pay URL goes to the system.
        PayHosts.referUrl = null;
        PayActivity activity = PayActivityTest.pay(game).get();
        PayActivityTest.choose(activity, "微信支付");
        // The pay URL is opened asynchronously, so the test waits for a started activity. The
        // order ID is read again because this pay made a new order.
        Harness.await("pay URL", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://api.service.example/pay/" + PlatformManager.getInstance().getConfig().payParam.getOrderId(),
                view.getDataString());
    }
}
