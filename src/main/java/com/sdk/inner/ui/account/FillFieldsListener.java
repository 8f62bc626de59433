/*
 * A click on a saved account item copies its name and stored second string into the login fields
 * and then closes the account list.
 */
package com.sdk.inner.ui.account;

import android.view.View;

/**
 * 选择账号后填入用户名和密码
 */
class FillFieldsListener implements View.OnClickListener {
    final AccountView.AccountItem parent;

    final String nameText;

    final String detailText;

    FillFieldsListener(AccountView.AccountItem parent, String nameText, String detailText) {
        this.parent = parent;

        this.nameText = nameText;
        this.detailText = detailText;
    }

    @Override
    public void onClick(View v) {
        // The fields are filled before the list is dismissed, so the chosen values are already in
        // place when the dropdown closes.
        parent.accountView.accountInput.setText(nameText);
        parent.accountView.passwordInput.setText(detailText);
        this.parent.accountView.dismissAccountList();
    }
}
