package com.evriVan.huiwanSdk.huiwan.param;

import com.sdk.inner.base.SDKShareParams;

/**
 * @Description: 分享参数; type is "QQ" or "WX"; the fields of the channel's SDKShareParams
 */
public class ShareParams extends SDKShareParams {
}
