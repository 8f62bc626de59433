/*
 * A lazily created singleton that picks one IPay implementation when initPlugin runs and forwards
 * pay requests to it. initPlugin must run before pay, and until it does, pay does nothing.
 */
package com.evriVan.huiwanSdk.huiwan.plugin;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.IPay;
import com.evriVan.huiwanSdk.huiwan.PluginManager;
import com.sdk.inner.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;
import com.evriVan.huiwanSdk.huiwan.pay.PayDelegate;

/**
 * @Description: 支付插件管理
 */
public class PayManager {
    private static PayManager instance = null;

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    private IPay payPlugin;

    private PayManager() {

    }

    /**
     * Both branches end with an instance, so payPlugin is non-null after this runs. Calling it
     * again replaces the earlier choice.
     */
    public void initPlugin(int payPlugin) {
        LogUtil.d("init plgPay");
        // 为 2 时直接使用默认支付实现，否则优先加载插件，加载不到再用默认实现
        if (payPlugin == 2) {
            LogUtil.d("payPlugin:" + payPlugin);
            this.payPlugin = new PayDelegate(HuiWanMainSDK.getInstance().getContext());
        } else {
            // The cast throws ClassCastException if slot 2 holds an object that is not an IPay.
            this.payPlugin = (IPay) PluginManager.getInstance().getPlugin(2);
            if (this.payPlugin == null) {
                this.payPlugin = new PayDelegate(HuiWanMainSDK.getInstance().getContext());
            }
        }

    }

    public void pay(PayParams payParams) {
        if (payPlugin == null) {
            return;
        }
        LogUtil.d("pay");
        LogUtil.d("PayParams:" + payParams);
        payPlugin.pay(payParams);
    }
}
