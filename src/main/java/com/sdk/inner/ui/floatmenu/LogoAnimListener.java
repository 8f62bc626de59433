/*
 * Runs when the logo's entry animation ends. It starts the owner's auto-hide timer, shows the
 * overlay logo and sets it spinning, then asks the owner to stop the spin later. The start and
 * repeat callbacks do nothing.
 */
package com.sdk.inner.ui.floatmenu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

class LogoAnimListener implements Animation.AnimationListener {
    final MenuOwner owner;

    LogoAnimListener(MenuOwner paramFloatMenu) {
        owner = paramFloatMenu;
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        // Because of this call, the auto-hide countdown begins only after the 500 ms entry
        // animation, not at attach time.
        owner.startAutoHideTimer();
        // The overlay is created INVISIBLE, so it must be made visible for the spin to show.
        owner.animLogoView().setVisibility(View.VISIBLE);
        // RELATIVE_TO_SELF pivots make the spin centre on the overlay. Repeat count -1 means
        // forever, so scheduleLogoStop is what ends it.
        Animation localAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        localAnimation.setInterpolator(new LinearInterpolator());
        localAnimation.setRepeatCount(Animation.INFINITE);
        localAnimation.setDuration(800L);
        localAnimation.setRepeatMode(Animation.RESTART);

        owner.animLogoView().startAnimation(localAnimation);
        // With FloatMenuController this posts the stop after 2000 ms, which is two and a half 800
        // ms turns.
        owner.scheduleLogoStop();
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
    }
}
