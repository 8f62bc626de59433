/*
 * Contract for a payment plugin that starts payment for one request.
 */
package com.evriVan.huiwanSdk.huiwan;

import com.evriVan.huiwanSdk.huiwan.param.PayParams;

/**
 * 支付插件
 */
public interface IPay {
    void pay(PayParams payParams);
}
