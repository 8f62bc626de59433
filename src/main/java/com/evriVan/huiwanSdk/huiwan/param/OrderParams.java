package com.evriVan.huiwanSdk.huiwan.param;

/**
 * @Description: 下单参数; the fields and JSON of PayParams
 */
public class OrderParams extends PayParams {
}
