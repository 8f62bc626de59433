/*
 * Checks the web cashier chosen on the pay screen. WebDialog posts the order's pay URL with the
 * price, shows its title, and steps back in its WebView when it can. Closing it without paying
 * reaches the game as payResult(99). PostingWebView records each post as the URL, a space, and the
 * body.
 */
package com.sdk.inner.ui.webdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.sdk.inner.Channel;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.Activity.PayActivity;
import com.sdk.inner.ui.Activity.PayActivityTest;
import com.welrono.xmw.Harness;
import com.welrono.xmw.ui.WebGameActivity;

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
    public void cashierPostsThePriceGoesBackAndClosesWithMinus152() {
        WebGameActivity game = PayActivityTest.startWithRole();
        PayActivity pay = PayActivityTest.pay(game).get();
        PayActivityTest.choose(pay, "网页收银台");
        WebDialog cashier = Channel.await(WebDialog.class);
        String orderId = PlatformManager.getInstance().getConfig().payParam.getOrderId();
        // The body carries the order price as money=6.0.
        assertEquals("http://api.service.example/pay/" + orderId + " &money=6.0", ((PostingWebView) Shadow.extract(cashier.webView)).posted);
        Channel.view(cashier, TextView.class, "game支付");

        // With canGoBack true, the back button only steps the WebView back.
        shadowOf(cashier.webView).setCanGoBack(true);
        ((View) ReflectionHelpers.getField(cashier, "backButton")).performClick();
        assertEquals(1, shadowOf(cashier.webView).getGoBackInvocations());
        ((View) ReflectionHelpers.getField(cashier, "closeButton")).performClick();
        // The dismiss from the close button runs on the looper before the dialog and the game's
        // payResult(99) are checked.
        Harness.idle();
        assertFalse(cashier.isShowing());
        PayActivityTest.result(game, "payResult(99)");
    }
}
