/*
 * Forwards a click straight to the portrait UI's dismissCallback, the same call the refresh
 * listener makes.
 */
package com.sdk.inner.ui.Activity;

import android.view.View;

class PortraitRetryClickListener implements View.OnClickListener {
    final MainPortraitUI ui;

    PortraitRetryClickListener(MainPortraitUI mainPortraitUI) {
        this.ui = mainPortraitUI;
    }

    @Override
    public void onClick(View view) {
        this.ui.dismissCallback.onDismiss();
    }
}
