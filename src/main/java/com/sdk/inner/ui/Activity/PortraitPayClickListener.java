/*
 * Starts a payment for the option selected in the portrait UI. The selected code picks one of
 * three launchers, and each launcher gets that same code as its argument.
 */
package com.sdk.inner.ui.Activity;

import android.view.View;

import com.sdk.inner.pay.PayOrderLauncher;
import com.sdk.inner.pay.UrlLauncher;
import com.sdk.inner.pay.WeChatPayLauncher;

class PortraitPayClickListener implements View.OnClickListener {
    final MainPortraitUI ui;

    PortraitPayClickListener(MainPortraitUI mainPortraitUI) {
        this.ui = mainPortraitUI;
    }

    @Override
    public void onClick(View view) {
        // payTypes is read at selectedIndex, so that index must be in range. Codes other than the
        // four cases below do nothing, and only code "4" also clears the tip text.
        String payType = (String) this.ui.payTypes.get(this.ui.selectedIndex);
        switch (payType) {
            case "101":
                new PayOrderLauncher(this.ui.context).launchPay("101");
                return;
            case "102":
                new WeChatPayLauncher(this.ui.context).startWeChatPay("102");
                return;
            case "6":
                new UrlLauncher(this.ui.context).openUrl("6");
                return;
            case "4":
                new UrlLauncher(this.ui.context).openLink("4");
                this.ui.updateTip("");
                return;
            default:
                return;
        }
    }
}
