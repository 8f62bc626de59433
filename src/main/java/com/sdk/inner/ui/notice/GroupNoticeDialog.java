/*
 * Shows the first stored notice as HTML in a WebView below a banner image with a close icon, with
 * a join/confirm button and a toggle checkbox underneath. onCreate turns the ratio constants into
 * pixel sizes from the dialog's width and height, then builds the view tree, so those sizes must
 * be set before createContentView runs. Clicks from the checkbox, the button and the close icon
 * all reach onClick, which tells them apart by the fixed ids 1, 2 and 3. The button saves the
 * checkbox state to NoticeStore. In confirm-only mode it then finishes the host activity;
 * otherwise it closes the store, notifies ControlUI and opens a group-join link.
 */
package com.sdk.inner.ui.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.sdk.inner.core.notice.NoticeItem;
import com.sdk.inner.core.notice.NoticeStore;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.ImageCache;
import com.sdk.inner.ui.uiUtils;

public class GroupNoticeDialog extends BaseDialog implements View.OnClickListener {
    /**
     * The checkbox width is its height times this value, e.g. a 23 px high box is (int)(23 × 8.66)
     * = 199 px wide.
     */
    private final float strokeScale = 8.66f;   //勾选框宽高比
    private final float cornerRatio = 0.4f;
    /**
     * Each ratio is a fraction of the dialog size that onCreate turns into pixels. Which ratio of
     * a pair gets used follows the ImageCache.screenMode branches there, not the Alt suffix alone.
     */
    private final float bannerHeightRatio = 0.265f;
    private final float scrollHeightRatio = 0.741f;
    private final float scrollHeightRatioAlt = 0.759f;  //ScrollView高度
    private final float imageWidthRatio = 0.199f;  //图片宽度
    private final float imageWidthRatioAlt = 0.179f;  //图片宽度
    private final float imageSizeRatio = 0.761f;
    private final float closeSizeRatio = 0.065f;
    private final float closeSizeRatioAlt = 0.060f;
    private final float paddingRatio = 0.030f;
    private final float paddingRatioAlt = 0.050f;
    private final float buttonTopRatio = 0.055f;
    private final float buttonTopRatioAlt = 0.049f;
    private final float buttonBottomRatio = 0.027f; //按钮底部边距
    private final float buttonBottomRatioAlt = 0.03f; //按钮底部边距
    private final float buttonWidthRatio = 0.487f;   //一键加群宽度
    private final float buttonHeightRatio = 0.1f;   //一键加群高度
    private final float buttonWidthRatioAlt = 0.337f;   //一键加群宽度
    private final float buttonHeightRatioAlt = 0.137f;// 一键加群高度
    private final float checkboxMarginRatio = 0.038f;   //勾选框距离底部距离
    private final float checkboxMarginRatioAlt = 0.033f;  //勾选框距离底部距离
    private final float checkboxSizeRatioAlt = 0.028f;//勾选框高度
    private final float checkboxHeightRatio = 0.039f;//勾选框高度
    /**
     * Tracks the checkbox state. It is false until the user taps the box, and the button handler
     * saves it.
     */
    public boolean checked = false;
    @IdRes
    int buttonId = 1;
    @IdRes
    int checkboxId = 2;
    @IdRes
    int closeId = 3;

    /**
     * Each size is zero until onCreate computes it.
     */
    private int imageWidth;
    private int imageHeight;
    private int closeSize;
    private int buttonWidth;
    private int buttonHeight;
    private int buttonTopMargin;
    private int buttonBottomMargin;
    private int checkboxHeight;
    private int checkboxWidth;
    private int scrollHeight;
    private int checkboxBottomMargin;
    private int sideMargin;

    private ImageView checkBox;


    private Bitmap checkedBitmap;
    private Bitmap uncheckedBitmap;

    /**
     * Set in createContentView and used later by the button handler to save state and close the
     * store.
     */
    private NoticeStore noticeStore;
    private NoticeItem noticeItem;


    public GroupNoticeDialog(Context context) {
        this(TYPE.NOTICE, context);
    }

    public GroupNoticeDialog(TYPE type, Context context) {
        // Passes TYPE.NOTICE to the base dialog whatever type is given, so both constructors build
        // the same kind of dialog.
        super(TYPE.NOTICE, context);
    }


    /**
     * Every view size comes from the fields that onCreate computes, and the notice store is opened
     * here for later use by onClick.
     */
    private View createContentView(Context context) {
        uiUtils.createLayout(uiUtils.LAYOUT.NOTICE, context);
        RelativeLayout wrapperView = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        wrapperView.setLayoutParams(wrapperParams);
        wrapperView.setClickable(true);

        GradientDrawable gdBack = new GradientDrawable();
        gdBack.setColor(Color.WHITE);
        // GradientDrawable takes its radius in pixels, so this rounding does not scale with screen
        // density.
        float radius = 12;
        gdBack.setCornerRadius(radius);
        wrapperView.setBackground(gdBack);


        ScrollView scrollView = new ScrollView(mContext);
        // The scroll area has the fixed height scrollHeight, so a long notice scrolls inside it,
        // while the button and checkbox sit directly in the wrapper.
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, scrollHeight);
        scrollView.setLayoutParams(scrollParams);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFocusableInTouchMode(true);

        LinearLayout rootView = new LinearLayout(mContext);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(rootParams);

        RelativeLayout headImageView = new RelativeLayout(mContext);
        // The banner is 26.5% of the dialog height, e.g. (int)(600 × 0.265) = 159 px for a 600 px
        // dialog. The image is centred in it, and the close icon is pinned top-right with
        // sideMargin insets.
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (mHeight * bannerHeightRatio));
        ImageView headeView = new ImageView(mContext);
        RelativeLayout.LayoutParams headImageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        headImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        headeView.setImageBitmap(ImageCache.getBitmaps().get("game_notice"));
        headeView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        ImageView closeIcon = new ImageView(mContext);
        closeIcon.setId(closeId);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, sideMargin, sideMargin, 0);
        closeIcon.setImageBitmap(ImageCache.getBitmaps().get("game_close"));
        closeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

        WebView webView = new WebView(mContext);

        webView.setPadding(sideMargin, 0, sideMargin, 0);

        // The store must hold at least one notice, because get(0) throws on an empty list.
        noticeStore = NoticeStore.getInstance(mContext);
        noticeStore.load();
        noticeItem = noticeStore.getNotices().get(0);

        // With a null base URL, WebView loads the HTML string under about:blank.
        webView.loadDataWithBaseURL(null, noticeItem.getContent(), "text/html", "utf-8", null);
        webView.getSettings().setJavaScriptEnabled(true);
        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        webParams.setMargins(sideMargin, 0, sideMargin, 0);

        Button joinButton = createJoinButton();
        checkBox = new ImageView(mContext);
        checkBox.setId(checkboxId);
        // The checkbox sits centred at the bottom of the wrapper, with checkboxBottomMargin below
        // it.
        RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(checkboxWidth, checkboxHeight);
        checkBoxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        checkBoxParams.setMargins(0, 0, 0, checkboxBottomMargin);
        checkBox.setLayoutParams(checkBoxParams);
        checkBox.setScaleType(ImageView.ScaleType.FIT_CENTER);

        checkedBitmap = ImageCache.getBitmaps().get("game_cb_checked");
        uncheckedBitmap = ImageCache.getBitmaps().get("game_cb_unchecked");
        // Starts unchecked to match checked = false. onClick then swaps between the two cached
        // bitmaps.
        checkBox.setImageBitmap(uncheckedBitmap);
        checkBox.setClickable(true);

        headImageView.addView(headeView, headImageParams);
        headImageView.addView(closeIcon, closeParams);
        rootView.addView(headImageView, headParams);
        rootView.addView(webView, webParams);
        // The button's ABOVE rule anchors to the checkbox id. The scroll view is added last, so it
        // is drawn over the earlier children wherever they overlap.
        wrapperView.addView(checkBox, checkBoxParams);
        wrapperView.addView(joinButton);
        scrollView.addView(rootView);
        wrapperView.addView(scrollView);
        //仅确认模式下隐藏勾选框
        if (PlatformManager.getInstance().getConfig().confirmOnly) {
            // INVISIBLE rather than GONE keeps the checkbox's layout space, so the button anchored
            // above it stays in the same place in confirm-only mode.
            checkBox.setVisibility(View.INVISIBLE);
        }
        checkBox.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        return wrapperView;
    }

    /**
     * Builds the join link by appending groupID to a fixed custom-scheme URI. It returns true if
     * startActivity succeeds; on any exception, such as no app handling the scheme, it shows a
     * toast and returns false.
     */
    private boolean openQqGroup(String groupID) {
        Intent intent = new Intent();
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + groupID;
        intent.setData(Uri.parse(url));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(mContext, "未安装手Q或当前版本不支持!", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private Button createJoinButton() {
        Button button = new Button(mContext);

        //仅确认模式下按钮只做确认
        if (PlatformManager.getInstance().getConfig().confirmOnly) {
            button.setText("确定");
        } else {

            button.setText("一键加群");
        }
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);


        button.setId(buttonId);
        // The button is centred just above the checkbox, and buttonBottomMargin is the gap between
        // them.
        params.addRule(RelativeLayout.ABOVE, checkboxId);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(0xFFFEA501);
        // The 1 dp grey stroke is converted to pixels, and the corner radius is a fixed 10 px.
        gd.setStroke(uiUtils.dip2px(1), 0xFFC9C9C9);
        float radius = 10;
        gd.setCornerRadius(radius);
        button.setBackground(gd);
        params.setMargins(sideMargin, buttonTopMargin, sideMargin, buttonBottomMargin);
        button.setLayoutParams(params);
        button.setOnClickListener(this);
        return button;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        // Flips checked and the image together, so the field and what the user sees always agree.
        if (v.getId() == checkboxId) {
            if (isChecked()) {
                checked = false;
                checkBox.setImageBitmap(uncheckedBitmap);
            } else {
                checked = true;
                checkBox.setImageBitmap(checkedBitmap);
            }
        }
        if (v.getId() == buttonId) {
            // Saves under key 1 the value "0" when the box is checked and "1" when it is not.
            if (isChecked()) {
                noticeStore.saveState(1L, "0");
            } else {
                noticeStore.saveState(1L, "1");
            }
            // This cast requires the dialog's context to be an Activity. In the other branch the
            // store is closed and ControlUI is told before the link opens with the configured
            // group key.
            if (PlatformManager.getInstance().getConfig().confirmOnly) {
                ((Activity) mContext).finish();
            } else {

                noticeStore.close();
                ControlUI.getInstance().onNoticeClosed();
                openQqGroup(PlatformManager.getInstance().getConfig().qqGroupKey);
            }
        }
        if (v.getId() == closeId) {
            // The close icon only dismisses the dialog and saves no checkbox state.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks a ratio set by screen mode. For example, with mWidth 1000 and mHeight 600 in mode
        // 0, imageWidth = (int)(1000 × 0.179) = 179 and imageHeight = (int)(179 × 0.761) = 136.
        if (ImageCache.screenMode == 0) {
            imageWidth = (int) (mWidth * imageWidthRatioAlt);
            imageHeight = (int) (imageWidth * imageSizeRatio);

            sideMargin = (int) (mWidth * paddingRatioAlt);
            buttonTopMargin = (int) (mHeight * buttonTopRatioAlt);
            buttonWidth = (int) (mWidth * buttonWidthRatioAlt);
            buttonHeight = (int) (mHeight * buttonHeightRatioAlt);
            buttonBottomMargin = (int) (mHeight * buttonBottomRatioAlt);
            checkboxBottomMargin = (int) (mHeight * checkboxMarginRatioAlt);
            checkboxHeight = (int) (mHeight * checkboxHeightRatio);
            checkboxWidth = (int) (checkboxHeight * strokeScale);
            scrollHeight = (int) (mHeight * scrollHeightRatio);
            closeSize = (int) (mWidth * closeSizeRatioAlt);
        } else {
            imageWidth = (int) (mWidth * imageWidthRatio);
            imageHeight = (int) (imageWidth * imageSizeRatio);

            sideMargin = (int) (mWidth * paddingRatio);
            buttonTopMargin = (int) (mHeight * buttonTopRatio);
            buttonWidth = (int) (mWidth * buttonWidthRatio);
            buttonHeight = (int) (mHeight * buttonHeightRatio);
            buttonBottomMargin = (int) (mHeight * buttonBottomRatio);
            checkboxBottomMargin = (int) (mHeight * checkboxMarginRatio);
            // In this branch a 600 px dialog gets a (int)(600 × 0.028) = 16 px high checkbox,
            // (int)(16 × 8.66) = 138 px wide, against 23 × 199 px in mode 0.
            checkboxHeight = (int) (mHeight * checkboxSizeRatioAlt);
            checkboxWidth = (int) (checkboxHeight * strokeScale);
            scrollHeight = (int) (mHeight * scrollHeightRatioAlt);
            closeSize = (int) (mWidth * closeSizeRatio);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The content is built only after every size above is set, because createContentView reads
        // them.
        setContentView(createContentView(mContext), layoutParams);
        // Neither the back key nor an outside tap closes the dialog, so the close icon and the
        // button are the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }
}
