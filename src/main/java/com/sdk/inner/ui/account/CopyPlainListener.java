/*
 * A long-click handler that copies the host view's second value to the clipboard and toasts its
 * second label.
 */
package com.sdk.inner.ui.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyPlainListener implements View.OnLongClickListener {
    final AccountView host;
    final Context context;
    CopyPlainListener(AccountView host, Context context) {
        this.host = host;

        this.context = context;
    }

    /**
     * The clip is labelled "Label" just as in the first-value handler. Returning true marks the
     * long press as handled, so no normal click fires afterward.
     */
    @Override
    public boolean onLongClick(View arg0) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", host.accountData.secondValue));
        Toast.makeText(host.context, "已复制" + host.accountData.secondLabel + "到剪贴板", Toast.LENGTH_SHORT).show();
        return true;
    }
}
