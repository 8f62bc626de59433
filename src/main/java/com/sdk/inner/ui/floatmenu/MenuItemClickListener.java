/*
 * Wraps an item's click: it first collapses the bar if it is visible, then forwards to the wrapped
 * listener, always passing the item view rather than the clicked view.
 */
package com.sdk.inner.ui.floatmenu;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final MenuOwner owner;
    final MenuItemView menuItemView;
    final View.OnClickListener clickListener;

    MenuItemClickListener(MenuOwner fMenu, View.OnClickListener onClickListener, MenuItemView menuItemView) {
        this.owner = fMenu;
        this.clickListener = onClickListener;
        this.menuItemView = menuItemView;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.menuBar().getVisibility() == View.VISIBLE) {
            this.owner.hideMenuBar();
        }
        this.clickListener.onClick(this.menuItemView);
    }

}
