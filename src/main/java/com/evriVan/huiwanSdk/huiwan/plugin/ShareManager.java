/*
 * A lazily created singleton that holds one IShare, chosen by initPlugin, and forwards share
 * requests to it.
 */
package com.evriVan.huiwanSdk.huiwan.plugin;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.IShare;
import com.evriVan.huiwanSdk.huiwan.PluginManager;
import com.sdk.inner.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.param.ShareParams;
import com.evriVan.huiwanSdk.huiwan.pay.SharePlugin;

//分享插件管理
public class ShareManager {
    private static ShareManager instance = null;
    private IShare sharePlugin;

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    private ShareManager() {

    }

    public void share(ShareParams shareParams) {
        LogUtil.d("share");
        // There is no null check here, so initPlugin must have run first or this throws
        // NullPointerException.
        sharePlugin.share(shareParams);
    }

    public void initPlugin() {
        // Slot 4 of PluginManager is tried first, and a null result falls back to SharePlugin.
        this.sharePlugin = (IShare) PluginManager.getInstance().getPlugin(4);
        if (this.sharePlugin == null) {
            this.sharePlugin = new SharePlugin(HuiWanMainSDK.getInstance().getContext());
        }
        LogUtil.d("init plgShare");
    }
}
