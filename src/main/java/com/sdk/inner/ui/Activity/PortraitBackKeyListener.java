package com.sdk.inner.ui.Activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PortraitBackKeyListener implements DialogInterface.OnKeyListener {
    final MainPortraitUI ui;

    PortraitBackKeyListener(MainPortraitUI mainPortraitUI) {
        this.ui = mainPortraitUI;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Returns true only for the first press of key code 4, the back key, so the dialog
        // swallows it; repeats and other keys pass through.
        return i == 4 && keyEvent.getRepeatCount() == 0;
    }
}
