package com.sdk.inner.pay;

import android.content.Intent;
import android.net.Uri;

import com.sdk.inner.platform.PlatformManager;

/**
 * 下单后把支付链接交给系统浏览器；回到游戏时查询订单状态
 */
class OpenLinkCallback extends OpenUrlCallback {

    OpenLinkCallback(UrlLauncher owner, String payType) {
        super(owner, payType);
    }

    @Override
    void open(String payUrl) {
        owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
        // Set only after startActivity returns; if no app can open the link, the exception reaches
        // onResult's catch and the flag stays false.
        PlatformManager.getInstance().getConfig().payLaunched = true;
    }
}
