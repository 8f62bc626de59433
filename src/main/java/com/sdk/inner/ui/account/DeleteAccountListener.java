/*
 * The positive-button handler of the delete confirmation. It removes the chosen account through
 * AccountStorage, then either closes the account list or refreshes it.
 */
package com.sdk.inner.ui.account;

import android.content.DialogInterface;

import com.sdk.inner.util.AccountStorage;

/**
 * 确认删除账号
 */
class DeleteAccountListener implements DialogInterface.OnClickListener {
    final DeleteConfirmListener owner;

    DeleteAccountListener(DeleteConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The account name comes from the confirm listener that created this handler. The list
        // passed in is the same one the adapter shows.
        AccountStorage.removeAccount(this.owner.parent.accountView.context, this.owner.parent.accountView.accountData.accounts, this.owner.accountName);
        if (this.owner.parent.accountView.accountData.currentUser != null) {
            this.owner.parent.accountView.accountData.currentUser.getU();
            this.owner.parent.accountView.accountData.currentUser.getP();
        }

        // Once the last account is deleted, the dropdown is closed rather than left showing an
        // empty list. Otherwise the adapter is told to redraw what remains.
        if (this.owner.parent.accountView.accountData.accounts.isEmpty()) {
            this.owner.parent.accountView.dismissAccountList();
        } else {
            this.owner.parent.accountView.accountAdapter.notifyDataSetChanged();
        }
    }
}
