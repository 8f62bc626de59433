package com.sdk.inner.pay;

import android.os.Handler;

/**
 * Bound to the looper of the thread that constructs it; the owner argument is not stored.
 */
class PayOrderHandler extends Handler {
    PayOrderHandler(PayOrderLauncher owner) {
    }
}
