package com.sdk.inner.ui.floatmenu;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * What the menu listeners use of the menu that owns them: the logo in the activity's window
 * (FloatMenuController) or the overlay menu (FloatMenu).
 */
interface MenuOwner {

    /**
     * Listeners use only these calls, so FloatMenuController and FloatMenu can serve them alike.
     */
    LinearLayout menuBar();

    ImageView animLogoView();

    void showMenuBar();

    void hideMenuBar();

    void startAutoHideTimer();

    void scheduleLogoStop();
}
