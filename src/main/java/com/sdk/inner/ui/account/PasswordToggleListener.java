/*
 * Toggles whether the host's password field shows plain or masked text and swaps the eye icon to
 * match. The current mode is kept in the host's passwordVisible flag, which every tap reads and
 * flips.
 */
package com.sdk.inner.ui.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import com.sdk.inner.ui.uiUtils;

class PasswordToggleListener implements View.OnClickListener {
    final AccountView host;

    final ImageView eyeIcon;

    PasswordToggleListener(AccountView host, ImageView iv) {
        this.host = host;

        this.eyeIcon = iv;
    }

    @Override
    public void onClick(View arg0) {
        // The flag records the mode before this tap. When it is true, the field goes back to
        // masked text with the hide icon. When it is false, HideReturnsTransformationMethod
        // reveals the text and the check icon is shown. The flag must be flipped in both branches,
        // or the next tap would repeat the same mode.
        if (host.passwordVisible) {// 原始状态为明文，则设置为暗文，显示的是：闭上的
            host.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeIcon.setImageBitmap(uiUtils.loadBitmap("game_hide_password"));
            host.passwordVisible = false;
        } else {// 原始状态为暗文，显示的是睁开
            host.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeIcon.setImageBitmap(uiUtils.loadBitmap("game_check_password"));
            host.passwordVisible = true;
        }
    }
}
