/*
 * Closes the portrait pay UI: it dismisses portraitUI's dialog when one exists, then finishes the
 * pay activity, so the window goes before the activity does.
 */
package com.sdk.inner.ui.Activity;

class PortraitDismissListener implements MainPortraitUI.PortraitDismissCallback {
    final PayActivity activity;

    PortraitDismissListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onDismiss() {
        if (this.activity.portraitUI.getDialog() != null) {
            this.activity.portraitUI.getDialog().dismiss();
        }
        this.activity.finish();
    }
}
