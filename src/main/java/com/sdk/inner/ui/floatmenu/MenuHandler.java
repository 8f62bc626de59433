/*
 * Handler that carries out, on its looper's thread, the view changes that the timer tasks request
 * by message code. Code 100 docks the logo half off the screen edge and dims the window. Code 101
 * stops the logo animation and hides the animated view.
 */
package com.sdk.inner.ui.floatmenu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

class MenuHandler extends Handler {
    final FloatMenu floatMenu;

    MenuHandler(final FloatMenu floatMenu, Looper looper) {
        super(looper);
        this.floatMenu = floatMenu;
    }

    @Override
    public void handleMessage(Message msg) {
        // 100: 贴边半隐藏悬浮图标
        if (msg.what == FloatMenu.MSG_HIDE) {
            // hideEnabled is cleared here, so a queued 100 with no pending request does nothing.
            if (floatMenu.hideEnabled) {
                // The flag is cleared first, so a duplicate hide message does nothing until the
                // flag is set again; logoLocked is raised for the docked state.
                floatMenu.hideEnabled = false;
                floatMenu.animating = false;
                floatMenu.logoLocked = true;

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatMenu.logoContainer
                        .getLayoutParams();
                // Integer math gives 40 percent of the logo width, for example 100 becomes 40 and
                // 55 becomes 22, and this amount goes past the screen edge as a negative margin.
                int nWidth = params.width * 2 / 5;
                if (floatMenu.alignedRight) {
                    // Right-docked logos move only when the right margin is zero or negative, and
                    // left-docked logos only when the left margin is non-negative.
                    if (params.rightMargin <= 0) {
                        floatMenu.logoContainer.setPadding(7, 7, 0, 7);
                        params.setMargins(0, 0, -nWidth, 0);
                        floatMenu.logoContainer.setLayoutParams(params);
                    }
                } else {
                    if (params.leftMargin >= 0) {
                        params.setMargins(-nWidth, 0, 0, 0);
                        floatMenu.logoContainer.setLayoutParams(params);
                        floatMenu.logoContainer.setPadding(0, 7, 7, 7);
                    }
                }
                // Changing alpha in the window parameters takes effect only through
                // updateViewLayout, which makes the whole floating window 60 percent opaque.
                floatMenu.layoutParams.alpha = 0.6f;
                floatMenu.windowManager.updateViewLayout(floatMenu, floatMenu.layoutParams);
                floatMenu.layoutForSide(floatMenu.alignedRight);
                floatMenu.hideMenuBar();
            }
        // 101: 结束动画
        } else if (msg.what == FloatMenu.MSG_STOP_ANIM) {
            // The animating flag is reset last, after the animation is finished, cleared and its
            // view set to GONE.
            floatMenu.finishAnimation();
            floatMenu.animLogoView.clearAnimation();
            floatMenu.animLogoView.setVisibility(View.GONE);
            floatMenu.animating = false;
        }

        super.handleMessage(msg);
    }
}
