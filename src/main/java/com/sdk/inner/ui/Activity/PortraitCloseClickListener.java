/*
 * Routes a click to the portrait UI's exitCallback and does nothing when no callback is set.
 */
package com.sdk.inner.ui.Activity;

import android.view.View;

class PortraitCloseClickListener implements View.OnClickListener {
    final MainPortraitUI ui;

    PortraitCloseClickListener(MainPortraitUI mainPortraitUI) {
        this.ui = mainPortraitUI;
    }

    @Override
    public void onClick(View view) {
        if (this.ui.exitCallback != null) {
            this.ui.exitCallback.onExit();
        }
    }
}
