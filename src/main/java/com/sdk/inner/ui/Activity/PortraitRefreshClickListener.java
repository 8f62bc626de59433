/*
 * Forwards a click straight to the portrait UI's dismissCallback and adds no handling of its own.
 */
package com.sdk.inner.ui.Activity;

import android.view.View;

class PortraitRefreshClickListener implements View.OnClickListener {
    final MainPortraitUI ui;

    PortraitRefreshClickListener(MainPortraitUI mainPortraitUI) {
        this.ui = mainPortraitUI;
    }

    @Override
    public void onClick(View view) {
        this.ui.dismissCallback.onDismiss();
    }
}
