package com.evriVan.huiwanSdk;

import com.evriVan.huiwanSdk.huiwan.verify.HuiWanLoginToken;

/**
 * The game's listener for HuiWanSDK results.
 * onResult codes: -70 logout failed, -60 verify failed, -50 pay failed, -40 not logged in,
 * -30 login failed, -20 register failed, -10 init failed, 40 login cancelled, 60 pay cancelled,
 * 80 share failed.
 */
public interface HuiWanSDKListener {

    void onInit();

    void onLoginResult(HuiWanLoginToken token);

    /**
     * Success only; msg is the channel's order id, not a message.
     */
    void onPayResult(String msg);

    /**
     * Every failure or cancellation ends here; code is one of the values listed above.
     */
    void onResult(int code, String msg);

    void onLogout();

    void onExit();
}
