/*
 * Closes the landscape pay UI: it dismisses landUI's dialog when one exists, then finishes the pay
 * activity.
 */
package com.sdk.inner.ui.Activity;

class LandDismissListener implements MainLandUI.LandDismissCallback {
    final PayActivity activity;

    LandDismissListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onDismiss() {
        if (this.activity.landUI.getDialog() != null) {
            this.activity.landUI.getDialog().dismiss();
        }
        this.activity.finish();
    }
}
