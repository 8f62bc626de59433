/*
 * Contract for a share plugin that sends out one share request.
 */
package com.evriVan.huiwanSdk.huiwan;

import com.evriVan.huiwanSdk.huiwan.param.ShareParams;

/**
 * 分享插件
 */
public interface IShare {
    void share(ShareParams shareParams);
}
