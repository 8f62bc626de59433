/*
 * Square icon view for one menu item. It keeps its MenuItem so the click handler can read the
 * type.
 */
package com.sdk.inner.ui.floatmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.inner.ui.uiUtils;

public class MenuItemView extends ImageView {

    private MenuItem item;
    /**
     * This size is static, so every item view is the same 40 dp square, converted to pixels
     * through LayoutUtils.dip2px.
     */
    private static int size = 40;

    public MenuItemView(Context context, MenuItem item) {
        super(context);
        this.item = item;
        initView(context);
    }

    /**
     * 初始化view
     */
    private void initView(Context context) {
        // Width and height use the same converted value and are centred in the parent
        // LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutUtils.dip2px(size, context), LayoutUtils.dip2px(size, context));
        params.gravity = Gravity.CENTER;
        setVisibility(View.VISIBLE);
        setLayoutParams(params);
        setImageBitmap(uiUtils.loadBitmap(item.getIconName()));
    }

    public MenuItem getItem() {
        return item;
    }
}
