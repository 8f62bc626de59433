package com.sdk.inner.pay;

/**
 * 微信H5支付：与微信支付相同的下单与拉起（有refer_url时在微信支付界面中打开，否则交给系统）
 */
class WeChatH5PayCallback extends WeChatPayCallback {

    /**
     * Inherits all behaviour from WeChatPayCallback unchanged.
     */
    WeChatH5PayCallback(WeChatPayLauncher owner, String payType) {
        super(owner, payType);
    }
}
