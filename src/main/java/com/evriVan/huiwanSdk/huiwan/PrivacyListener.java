package com.evriVan.huiwanSdk.huiwan;

/**
 * Answer of the privacy dialog: agreed (now or before) or declined.
 */
public interface PrivacyListener {

    void onSuccess();

    void onCancel();
}
