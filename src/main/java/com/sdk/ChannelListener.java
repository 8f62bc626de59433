package com.sdk;

/**
 * What the channel SDK (com.sdk.inner) reports to the layer that set it through
 * PlatformDelegate.wdSetListener. Calls arrive on the main thread.
 */
public interface ChannelListener {

    /** The channel is initialised. */
    void onInit();

    /**
     * A channel login succeeded. loginResult is the channel's login answer as JSON (uid, username,
     * token), for the caller's server to verify.
     */
    void onLoginSuccess(String loginResult);

    /** A channel login or registration failed (-2) with the server's or the screen's message. */
    void onLoginFailed(int code, String msg);

    /** The player logged out of the channel. */
    void onLogout();

    /** The server confirmed the order as paid. */
    void onPaySuccess(String orderId);

    /**
     * Any other result: -3 the order failed or is not paid, -152 the pay screen was closed,
     * -5 the role upload failed, -6 the share could not be sent.
     */
    void onResult(int code, String msg);
}
