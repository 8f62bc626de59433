/*
 * A long-click handler that copies the host view's first value to the clipboard and shows a toast
 * naming its first label.
 */
package com.sdk.inner.ui.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * 长按复制文本到剪贴板
 */
class CopyLabelListener implements View.OnLongClickListener {
    final AccountView host;

    final Context context;

    CopyLabelListener(AccountView host, Context context) {
        this.host = host;

        this.context = context;
    }

    /**
     * The clip is always labelled "Label". Returning true consumes the long press, so no ordinary
     * click follows it.
     */
    @Override
    public boolean onLongClick(View view) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", host.accountData.firstValue));
        Toast.makeText(host.context, "已复制" + host.accountData.firstLabel + "到剪贴板", Toast.LENGTH_SHORT).show();
        return true;
    }
}
