/*
 * Receives a permission request's outcome: all granted, denied but askable again, or denied
 * without further prompting.
 */
package com.evriVan.huiwanSdk.huiwan.permission;

public interface PermissionCallback {

    /**
     * 已全部授权
     */
    void onGranted();

    /**
     * 拒绝授权（需要二次申请）
     */
    void onRationaleRequired();

    /**
     * 拒绝授权（不需要二次申请）
     */
    void onDenied();
}
