/*
 * Default share plugin that passes each ShareParams straight to the channel's wdShare; the
 * constructor keeps nothing from the context.
 */
package com.evriVan.huiwanSdk.huiwan.pay;

import android.content.Context;

import com.evriVan.huiwanSdk.huiwan.IShare;
import com.evriVan.huiwanSdk.huiwan.param.ShareParams;

/**
 * 默认分享插件: QQ / WeChat sharing of the channel SDK.
 */
public class SharePlugin implements IShare {

    public SharePlugin(Context context) {
    }

    @Override
    public void share(ShareParams params) {
        HuiWanChannelSdk.getInstance().wdShare(params);
    }
}
