/*
 * A click on an account item's delete control opens a confirmation dialog. Only the positive
 * button goes on to remove the account.
 */
package com.sdk.inner.ui.account;

import android.app.AlertDialog;
import android.view.View;

/**
 * 删除用户和密码的确定框
 */
class DeleteConfirmListener implements View.OnClickListener {
    final AccountView.AccountItem parent;

    final String accountName;

    DeleteConfirmListener(AccountView.AccountItem parent, String accountName) {
        this.parent = parent;

        this.accountName = accountName;
    }

    @Override
    public void onClick(View v) {
        // Because the dialog is not cancelable, the user must pick a button. The negative button
        // has a null listener, so it only dismisses.
        new AlertDialog.Builder(this.parent.accountView.context)
        .setMessage("您确定要删除： " + accountName + "的账号信息吗？")
        .setCancelable(false)
        .setPositiveButton("确定", new DeleteAccountListener(this))
        .setNegativeButton("取消", null)
        .create()
        .show();
    }
}
