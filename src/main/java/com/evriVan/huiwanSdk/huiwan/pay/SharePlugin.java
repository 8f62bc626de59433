package com.evriVan.huiwanSdk.huiwan.pay;

import android.content.Context;

import com.evriVan.huiwanSdk.huiwan.IShare;
import com.evriVan.huiwanSdk.huiwan.param.ShareParams;
import com.sdk.inner.base.SDKShareParams;

/**
 * 默认分享插件: QQ / WeChat sharing of the channel SDK.
 */
public class SharePlugin implements IShare {

    public SharePlugin(Context context) {
    }

    @Override
    public void share(ShareParams params) {
        SDKShareParams p = new SDKShareParams();
        p.setTitle(params.getTitle());
        p.setContent(params.getContent());
        p.setUrl(params.getUrl());
        p.setImgUrl(params.getImgUrl());
        p.setType(params.getType());
        HuiWanChannelSdk.getInstance().wdShare(p);
    }
}
