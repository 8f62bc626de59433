/*
 * Builds the body of a contact dialog and handles its clicks. The body is a title followed by
 * website, QQ and phone rows, each an icon button plus text, with empty spacer views between them.
 * qqText is assigned in createBody and read in onCreate and onClick, so createBody must have run
 * before onCreate attaches its listener. The close button is hidden and the dialog is not
 * cancelable, so the back button is the way out, and it reopens the login screen in FORGET mode.
 */
package com.sdk.inner.ui.account;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.ui.uiUtils;

public class ContactDialog extends BaseLoginDialog implements View.OnClickListener {
    /**
     * Kept as a field so onClick can tell a tap on the QQ text apart from the back button by
     * comparing view references.
     */
    private TextView qqText;

    public ContactDialog(Context context) {
        super(context);
    }

    @Override
    protected LinearLayout createBody(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView title = uiUtils.createText(uiUtils.TEXT.OTHER_TITLE, context);

        TextView url1 = uiUtils.createText(uiUtils.TEXT.OTHER_URL1, context);

        TextView url2 = uiUtils.createText(uiUtils.TEXT.OTHER_URL2, context);

        qqText = uiUtils.createText(uiUtils.TEXT.OTHER_QQ, context);

        TextView tel = uiUtils.createText(uiUtils.TEXT.OTHER_TEL, context);

        // The title is set to 14 and every row text to 12, both passed through getTextSize.
        title.setTextSize(getTextSize(14));
        url1.setTextSize(getTextSize(12));
        url2.setTextSize(getTextSize(12));
        qqText.setTextSize(getTextSize(12));
        tel.setTextSize(getTextSize(12));

        LinearLayout w_url1_layout = uiUtils.createLayout(uiUtils.LAYOUT.OTHER, context);
        w_url1_layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout w_qq_layout = uiUtils.createLayout(uiUtils.LAYOUT.OTHER, context);
        w_url1_layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout w_tel_layout = uiUtils.createLayout(uiUtils.LAYOUT.OTHER, context);
        w_url1_layout.setOrientation(LinearLayout.HORIZONTAL);

        // With a weight sum of 10, each row's icon button, added with getHorizontalParams(1f), is
        // measured against a total of 10.
        w_url1_layout.setWeightSum(10);
        w_qq_layout.setWeightSum(10);
        w_tel_layout.setWeightSum(10);

        // 官方网站部分
        w_url1_layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        w_url1_layout.addView(buildLeftButton("game_home", 2.0f, context), getHorizontalParams(1f));
        w_url1_layout.addView(url1);
        w_url1_layout.addView(url2);

        // qq 部分
        w_qq_layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        w_qq_layout.addView(buildLeftButton("game_qq", 2.0f, context), getHorizontalParams(1f));
        w_qq_layout.addView(qqText);

        // 电话
        w_tel_layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        w_tel_layout.addView(buildLeftButton("game_dialing_light", 2.0f, context), getHorizontalParams(1f));
        w_tel_layout.addView(tel);

        // The weights passed down this column are 0.5, 1, 0.3, 1, 0.3, 1, 0.3, 1 and 1.6, which
        // add up to 7.0. The trailing 1.6 spacer is the largest gap, so the rows sit toward the
        // top.
        layout.addView(new View(context), getVerticalParams(0.5f));
        layout.addView(title, getVerticalParams(1.0f));
        layout.addView(new View(context), getVerticalParams(0.3f));

        layout.addView(w_url1_layout, getVerticalParams(1.0f));
        layout.addView(new View(context), getVerticalParams(0.3f));

        layout.addView(w_qq_layout, getVerticalParams(1.0f));
        layout.addView(new View(context), getVerticalParams(0.3f));

        layout.addView(w_tel_layout, getVerticalParams(1.0f));
        layout.addView(new View(context), getVerticalParams(1.6f));

        return layout;
    }

    /**
     * Uses the older ClipboardManager.setText call, which is why the method carries the API 11
     * annotation. The toast repeats the same number that is copied.
     */
    @TargetApi(11)
    @Override
    public void onClick(View v) {
        if (v == backButton) { // 返回按钮
            ControlUI.getInstance().showLogin(mContext, ControlUI.LOGIN_TYPE.FORGET);
        } else if (v == qqText) { // 点击 QQ 号
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText("11111111");
            Toast.makeText(mContext, "已复制qq:11111111于剪切板中！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hiding the close button and refusing cancel leaves backButton as the only exit, and
        // backButton gets its listener below.
        closeButton.setVisibility(View.INVISIBLE); // 不允许关闭
        this.setCancelable(false);
        backButton.setOnClickListener(this);
        qqText.setOnClickListener(this);
    }
}
