/*
 * Default pay plugin that hands each PayParams to the channel's wdPay as positional arguments.
 */
package com.evriVan.huiwanSdk.huiwan.pay;

import android.content.Context;

import com.evriVan.huiwanSdk.huiwan.IPay;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;

/**
 * 默认支付插件: the channel SDK's pay screen.
 */
public class PayDelegate implements IPay {

    public PayDelegate(Context context) {
    }

    @Override
    public void pay(PayParams p) {
        // The argument order must match wdPay's parameter list; price and roleLevel go through
        // String.valueOf, and the other values are passed unchanged.
        HuiWanChannelSdk.getInstance().wdPay(p.getProductID(), p.getProductName(), p.getProductDesc(),
                String.valueOf(p.getPrice()), p.getOrderID(), p.getRoleID(), p.getRoleName(),
                String.valueOf(p.getRoleLevel()), p.getServerID(), p.getServerName(), p.getVip(),
                p.getRatio(), p.getCoinNum(), p.getPayNotifyUrl(), p.getExtension());
    }
}
