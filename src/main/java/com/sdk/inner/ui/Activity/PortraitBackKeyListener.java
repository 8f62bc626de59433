package com.sdk.inner.ui.Activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PortraitBackKeyListener implements DialogInterface.OnKeyListener {
    final MainPortraitUI ui;

    PortraitBackKeyListener(MainPortraitUI mainPortraitUI) {
        this.ui = mainPortraitUI;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returns true only for the first press of the back key, so the dialog
        // swallows it; repeats and other keys pass through.
        return keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0;
    }
}
