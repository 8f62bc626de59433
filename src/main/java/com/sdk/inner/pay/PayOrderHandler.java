package com.sdk.inner.pay;

import android.os.Handler;

class PayOrderHandler extends Handler {
    final PayOrderLauncher owner;

    PayOrderHandler(PayOrderLauncher owner) {
        this.owner = owner;
    }
}
