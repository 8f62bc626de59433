/*
 * A click on the floating root toggles the bar: GONE becomes visible, and any other state,
 * INVISIBLE included, is collapsed.
 */
package com.sdk.inner.ui.floatmenu;

import android.view.View;

class MenuToggleListener implements View.OnClickListener {
    final MenuOwner owner;

    MenuToggleListener(MenuOwner fMenu) {
        owner = fMenu;
    }

    @Override
    public void onClick(View view) {
        if (owner.menuBar().getVisibility() == View.GONE) {
            owner.showMenuBar();
        } else {
            owner.hideMenuBar();
        }
    }
}
