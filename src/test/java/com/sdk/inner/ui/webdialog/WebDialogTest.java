package com.sdk.inner.ui.webdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sdk.inner.Channel;
import com.sdk.inner.ui.Activity.PayActivity;
import com.sdk.inner.ui.Activity.PayActivityTest;
import com.welrono.xmw.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingWebView.class)
public class WebDialogTest {

    @Test
    public void cashierPostsThePriceAndClosesWithMinus152Once() {
        PayActivity pay = PayActivityTest.pay(PayActivityTest.login()).get();
        PayActivityTest.choose(pay, "网页收银台");
        WebDialog cashier = Channel.await(WebDialog.class);
        String orderId = com.sdk.inner.platform.PlatformManager.getInstance().getConfig().payParam.getOrderId();
        assertEquals("http://api.service.example/pay/" + orderId + " &money=6", ((PostingWebView) Shadow.extract(cashier.webView)).posted);
        Channel.view(cashier, android.widget.TextView.class, "game支付");

        shadowOf(cashier.webView).setCanGoBack(true);
        ((android.view.View) ReflectionHelpers.getField(cashier, "backButton")).performClick();
        assertEquals(1, shadowOf(cashier.webView).getGoBackInvocations());
        Channel.events.clear();
        android.view.View close = ReflectionHelpers.getField(cashier, "closeButton");
        close.performClick();
        close.performClick();
        Harness.idle();
        assertFalse(cashier.isShowing());
        assertEquals("[result:-152:支付界面已关闭]", Channel.events.toString());
        assertTrue(shadowOf(cashier.webView).getJavascriptInterface("game_pay") != null);
    }
}
