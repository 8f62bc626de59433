/*
 * Floating overlay window with a draggable logo and a horizontal bar of menu items, attached to
 * the WindowManager as soon as it is built. Builder collects item types and click listeners; the
 * constructor stores them, and init builds the view tree, attaches the window at the left edge
 * three sevenths of the way down the screen, and collapses the bar. Dragging moves the window by
 * raw screen coordinates; on release it snaps to the half of the screen holding its x, and
 * layoutForSide mirrors the logo and margins to that side. A java.util.Timer runs the delayed
 * auto-hide and logo tasks, a Handler built on the main looper receives hide and stop messages,
 * and destroy tears both down.
 */
package com.sdk.inner.ui.floatmenu;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.inner.ui.uiUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class FloatMenu extends FrameLayout implements View.OnTouchListener, MenuOwner {
    WindowManager windowManager;
    /**
     * Window params changed in place by every drag, dock and rotation and then pushed with
     * updateViewLayout; because gravity is LEFT|TOP, x and y are screen pixels from the top-left
     * corner.
     */
    WindowManager.LayoutParams layoutParams;
    /**
     * Set to true whenever the float is shown, touched or the auto-hide timer starts;
     * startAutoHideTimer schedules only while it is set.
     */
    boolean hideEnabled;

    /**
     * Finger position inside the touched view at ACTION_DOWN, compared with each ACTION_MOVE to
     * detect a drag and reset to zero on release.
     */
    private float downX;
    private float downY;

    /**
     * Docked edge: false (left) at start and changed only on ACTION_UP or ACTION_CANCEL; it drives
     * layoutForSide, resetLogoLayout and rotation handling.
     */
    boolean alignedRight;
    /**
     * While true, startAutoHideTimer refuses to schedule anything.
     */
    boolean animating;
    FrameLayout logoContainer;
    /**
     * Second logo image stacked above logoView and created INVISIBLE; it is exposed through
     * animLogoView() so other code can show it.
     */
    ImageView animLogoView;
    private ImageView logoView;
    LinearLayout menuBar;
    private Context context;

    /**
     * Display size in pixels, read in init and re-read on rotation; half the width decides which
     * edge a release snaps to.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * 用于定时隐藏logo的定时器和定时任务
     */
    private Timer hideTimer;
    private TimerTask hideTask;

    /**
     * Message codes for handler: hideFloat sends MSG_HIDE, and destroy purges both codes.
     */
    static final int MSG_HIDE = 100;
    static final int MSG_STOP_ANIM = 101;
    /**
     * Only the first showFloat while this is true plays the grow-in animation and starts the
     * auto-hide timer; scheduleLogoStop also clears it.
     */
    boolean firstShow = true;
    final Handler handler= new MenuHandler(this, Looper.getMainLooper());
    /**
     * While true, dock does nothing; resetLogoLayout clears it, so any touch-down or showFloat
     * unlocks the logo.
     */
    boolean logoLocked;
    private ArrayList<MenuItemView> menuItemViews;
    private ArrayList<MenuItem> menuItems;

    public FloatMenu(Builder builder) {
        super(builder.context);
        // menuItems must be assigned before init, because createLayout builds one item view for
        // each of its entries.
        this.menuItems = builder.items;
        this.context = builder.context;
        init(this.context);
    }

    /**
     * Items keep insertion order, which becomes the left-to-right order in the bar; build
     * constructs the FloatMenu at once, so building also adds the overlay window.
     */
    public static class Builder {
        private ArrayList<MenuItem> items = new ArrayList<MenuItem>();
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addItem(MenuItem.TYPE type, OnClickListener listener) {
            items.add(new MenuItem(type, listener));
            return this;
        }

        public FloatMenu build() {
            return new FloatMenu(this);
        }
    }

    /**
     * Builds a 50 dp tall base frame that holds the 346 by 45 dp menu bar and, drawn above it, a
     * 50 dp logo frame with the static logo under the hidden animated one. Clipping is turned off
     * on all three containers so children can draw outside their bounds. Touches on the base frame
     * go to onTouch for dragging and clicks go to the toggle listener; the closing measure with
     * UNSPECIFIED specs gives the tree its natural size before it is attached.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private View createLayout(Context paramContext) {
        FrameLayout baseLayout = new FrameLayout(paramContext);

        FrameLayout.LayoutParams baseLayoutParams = LayoutUtils.frameParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dip2px(50.0F, paramContext));

        baseLayoutParams.gravity = Gravity.CENTER;
        baseLayout.setLayoutParams(baseLayoutParams);

        menuBar = new LinearLayout(paramContext);

        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(
                LayoutUtils.dip2px(346.0F, paramContext),
                LayoutUtils.dip2px(45.0F, paramContext));

        menuBar.setLayoutParams(menuParams);
        menuBar.setOrientation(LinearLayout.HORIZONTAL);
        menuBar.setBackground(new BitmapDrawable(uiUtils.loadBitmap("game_menu_line_bg")));

        // The item views must exist before addMenuItemsToBar, which iterates menuItemViews.
        menuItemViews = createItemViews();
        addMenuItemsToBar();

        baseLayout.addView(menuBar);

        logoContainer = new FrameLayout(paramContext);

        FrameLayout.LayoutParams logoInnerLayout = LayoutUtils.frameParams(LayoutUtils.dip2px(50.0F, paramContext),
                LayoutUtils.dip2px(50.0F, paramContext));

        logoContainer.setLayoutParams(logoInnerLayout);
        logoInnerLayout.gravity = Gravity.CENTER;

        logoView = new ImageView(paramContext);

        FrameLayout.LayoutParams params = createCenteredParams();
        logoView.setLayoutParams(params);
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoView.setImageBitmap(uiUtils.loadBitmap("game_float_logo"));

        params = createCenteredParams();

        animLogoView = new ImageView(paramContext);
        animLogoView.setLayoutParams(params);
        animLogoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        animLogoView.setImageBitmap(uiUtils.loadBitmap("game_menu_logo_anim"));
        animLogoView.setVisibility(View.INVISIBLE);

        logoContainer.setClipChildren(false);
        logoContainer.setClipToPadding(false);
        baseLayout.setClipChildren(false);
        baseLayout.setClipToPadding(false);
        menuBar.setClipChildren(false);
        menuBar.setClipToPadding(false);

        logoContainer.addView(logoView);
        logoContainer.addView(animLogoView);
        baseLayout.addView(logoContainer);
        baseLayout.setOnTouchListener(this);
        baseLayout.setOnClickListener(new MenuToggleListener(this));
        baseLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        return baseLayout;
    }

    /**
     * Wraps one model in a view and gives it a click listener that carries the model's own
     * listener.
     */
    private MenuItemView createItemView(MenuItem model) {
        MenuItemView itemView = new MenuItemView(context, model);
        bindClickListener(itemView, model.getListener());
        return itemView;
    }

    private void bindClickListener(MenuItemView itemView, final OnClickListener listener) {
        itemView.setOnClickListener(new MenuItemClickListener(this, listener, itemView));
    }

    /**
     * Pins the logo to the docked side and gives the item next to the logo a 58 dp margin on that
     * side, with 4 dp everywhere else, so the row starts past the 50 dp logo. For example, with
     * three items docked right the left/right margins are 4/4, 4/4, 4/58; docked left they are
     * 58/4, 4/4, 4/4. The bar itself is only re-centred vertically.
     */
    @SuppressLint("RtlHardcoded")
    void layoutForSide(boolean alignedRight) {
        int horMargin = LayoutUtils.dip2px(4.0F, context);
        int endMargin = LayoutUtils.dip2px(58.0F, context);
        int itemCount = menuItemViews.size();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menuBar.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;
        menuBar.setLayoutParams(params);

        if (alignedRight) {
            params = (FrameLayout.LayoutParams) logoView.getLayoutParams();
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            logoView.setLayoutParams(params);
            params = (FrameLayout.LayoutParams) animLogoView.getLayoutParams();
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            animLogoView.setLayoutParams(params);

            params = (FrameLayout.LayoutParams) logoContainer.getLayoutParams();
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            logoContainer.setLayoutParams(params);

            for (int i = 0; i < itemCount; i++) {
                MenuItemView itemView = menuItemViews.get(i);
                LinearLayout.LayoutParams itemParams = null;

                if (i == itemCount - 1) {
                    itemParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    itemParams.rightMargin = endMargin;
                } else {
                    itemParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    itemParams.rightMargin = horMargin;
                }

                itemParams.leftMargin = horMargin;
                itemView.setLayoutParams(itemParams);
            }

        } else {
            params = (FrameLayout.LayoutParams) logoView.getLayoutParams();
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            logoView.setLayoutParams(params);
            params = (FrameLayout.LayoutParams) animLogoView.getLayoutParams();
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            animLogoView.setLayoutParams(params);

            params = (FrameLayout.LayoutParams) logoContainer.getLayoutParams();
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            logoContainer.setLayoutParams(params);

            for (int i = 0; i < itemCount; i++) {
                MenuItemView itemView = menuItemViews.get(i);
                LinearLayout.LayoutParams itemParams = null;

                if (i == 0) {
                    itemParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    itemParams.rightMargin = horMargin;
                    itemParams.leftMargin = endMargin;
                } else {
                    itemParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    itemParams.rightMargin = horMargin;
                    itemParams.leftMargin = horMargin;
                }

                itemView.setLayoutParams(itemParams);
            }
        }
    }

    /**
     * Runs once from the constructor. The view tree must be added to this frame before
     * windowManager.addView attaches the window, and layoutForSide and hideMenuBar rely on views
     * that createLayout creates.
     */
    private void init(Context context) {
        this.context = context;
        //获取WindowManager
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();//获取屏幕尺寸
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // 设置LayoutParams(全局变量）相关参数
        layoutParams = new WindowManager.LayoutParams();
        int version = android.os.Build.VERSION.SDK_INT;
        // 设置window type

        if (version >= 19 && version <= 24) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;

            if (version >= 26) {
                // Android 8.0 使用TYPE_APPLICATION_OVERLAY
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
        }

        layoutParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
        // 设置 flags: 不可聚焦, 布局在整个屏幕内, 接收窗口外的触摸
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;  //调整悬浮窗口至左上角
        // 以屏幕左上角为原点，设置x、y初始值
        layoutParams.x = 0;
        // Integer arithmetic: a 1920 px tall screen gives 1920 * 3 / 7 = 822.
        layoutParams.y = screenHeight * 3 / 7;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.addView(createLayout(context));
        this.bringToFront(); //调整window在zorder的高低
        windowManager.addView(this, layoutParams); //效果为以左上角为原点，移动坐标系
        // The Timer owns one background thread, shared by the auto-hide task and scheduleLogoStop.
        hideTimer = new Timer();

        firstShow = true;
        // alignedRight is still false here, so the float starts in its left-docked layout with the
        // bar collapsed.
        layoutForSide(alignedRight);
        hideMenuBar();
    }

    public final void showMenuBar() {
        // Switches only from GONE to VISIBLE; an INVISIBLE bar stays as it is.
        int visibility = menuBar.getVisibility();

        if (visibility == View.GONE) {
            menuBar.setVisibility(View.VISIBLE);
        }
    }

    public final void hideMenuBar() {
        // Uses GONE rather than INVISIBLE so the bar takes no layout space; the check makes
        // repeated calls do nothing.
        int visibility = menuBar.getVisibility();

        if (visibility == View.VISIBLE) {
            menuBar.setVisibility(View.GONE);
        }
    }

    public LinearLayout menuBar() {
        return menuBar;
    }

    public ImageView animLogoView() {
        return animLogoView;
    }

    /**
     * Ends the logo's grow-in animation.
     */
    final void finishAnimation() {
        logoView.clearAnimation();
    }

    final void resetLogoLayout() {
        // Replaces the logo frame's params with a fresh 50 dp square gravitated to the docked side
        // with no vertical centring, clears its padding and unlocks the logo so dock can run
        // again.
        FrameLayout.LayoutParams params = LayoutUtils.frameParams(
                LayoutUtils.dip2px(50.0F, context),
                LayoutUtils.dip2px(50.0F, context));

        params.gravity = alignedRight ? Gravity.RIGHT : Gravity.LEFT;
        logoContainer.setLayoutParams(params);
        logoContainer.setPadding(0, 0, 0, 0);
        logoLocked = false;
    }

    private void addMenuItemsToBar() {
        for (MenuItemView itemView : menuItemViews) {
            itemView.setVisibility(VISIBLE);
            menuBar.addView(itemView);
        }
    }

    private FrameLayout.LayoutParams createCenteredParams() {
        // WRAP_CONTENT params centred in the logo frame; layoutForSide later changes their gravity
        // in place.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    private ArrayList<MenuItemView> createItemViews() {
        // Presized to the model count and kept in the same order as menuItems.
        ArrayList<MenuItemView> items
                = new ArrayList<MenuItemView>(menuItems.size());
        for (MenuItem model : menuItems) {
            items.add(createItemView(model));
        }
        return items;
    }

    private void cancelHideTask() {
        // Cancels only the pending task and not the Timer, so startAutoHideTimer can schedule a
        // new task afterwards.
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    private void removeFromWindow() {
        try {
            // removeView throws if the window is already detached; the catch makes a second
            // destroy harmless.
            windowManager.removeView(FloatMenu.this);
        } catch (Exception ignored) {
        }
    }

    public void startAutoHideTimer() {
        // 加载动画正在执行,不能启动隐藏logo的定时器
        if (animating) {
            Log.e("", "加载动画正在执行,不能启动隐藏悬浮的定时器");
            return;
        }

        hideEnabled = true;

        if (hideTask != null) {
            try {
                hideTask.cancel();
                hideTask = null;
            } catch (Exception localException) {
            }
        }

        // A cancelled TimerTask cannot be scheduled again, so each call creates a new one; it
        // first runs after 6000 ms and then every 3000 ms until a touch, hideFloat or destroy
        // cancels it.
        hideTask = new FloatAutoHideTask(this);
        if (hideEnabled && hideTimer != null) {
            hideTimer.schedule(hideTask, 6000, 3000);
        }
    }

    public void dock() {
        try {
            // Collapses an open bar back to the opaque logo; it is skipped while logoLocked or
            // when the bar is already closed. updateViewLayout throws IllegalArgumentException if
            // the window is not attached, and that exception is swallowed here.
            if (logoLocked) {
                return;
            }

            // updateViewLayout：此函数可以实现对于层背景的动态修改更改
            if (menuBar.getVisibility() == View.VISIBLE) {
                hideMenuBar();
                resetLogoLayout();
                layoutParams.alpha = 1.0F;
                windowManager.updateViewLayout(FloatMenu.this,
                        layoutParams);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    public void hideFloat() {
        try {
            // Hides the view first, then posts MSG_HIDE to the handler and cancels the auto-hide
            // task so no run stays pending.
            setVisibility(View.GONE);
            Message message = handler.obtainMessage();
            message.what = MSG_HIDE;
            handler.sendMessage(message);
            cancelHideTask();
        } catch (IllegalArgumentException e) {
        }
    }

    public void showFloat() {
        // Makes the float visible, unlocks it and makes it opaque. On the first call only, it
        // plays a 500 ms grow-in from half size and half alpha anchored at the logo's bottom-left
        // corner and then starts the auto-hide timer.
        setVisibility(View.VISIBLE);

        hideEnabled = true;
        resetLogoLayout();
        layoutParams.alpha = 1.0F;
        windowManager.updateViewLayout(FloatMenu.this,
                layoutParams);

        if (firstShow) {
            firstShow = false;

            AnimationSet animSet = new AnimationSet(true);
            ScaleAnimation scaleAnim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f , Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 1.0f);

            animSet.addAnimation(scaleAnim);
            AlphaAnimation alphaAnim = new AlphaAnimation(0.5f, 1.0f);
            animSet.addAnimation(alphaAnim);
            animSet.setDuration(500);
            animSet.setInterpolator(new AccelerateInterpolator());
            // With fillAfter false, the logo returns to its normal drawing once the animation
            // ends.
            animSet.setFillAfter(false);
            animSet.setAnimationListener(new LogoAnimListener(this));
            logoView.startAnimation(animSet);
            startAutoHideTimer();
        }
    }

    public void scheduleLogoStop() {
        // Clears firstShow so a later showFloat skips the grow-in, then queues a one-shot
        // FloatLogoAnimStopTask 3000 ms later on the same Timer; hideTimer must still exist, so
        // this cannot follow destroy.
        firstShow = false;
        hideTimer.schedule(new FloatLogoAnimStopTask(this),
                3000);
    }

    /**
     * 隐藏并移除悬浮窗, 停止定时器
     */
    public void destroy() {
        // Order of teardown: hide and post, detach the window, stop the pending task and the Timer
        // thread, then drop queued handler messages.
        hideFloat();
        removeFromWindow();
        cancelHideTask();

        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        try {
            handler.removeMessages(MSG_HIDE);
            handler.removeMessages(MSG_STOP_ANIM);
        } catch (Exception e) {
        }
    }

    // -------处理横竖屏切换时候
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A hidden float is left alone; its position is corrected only while it is visible.
        if (getVisibility() == View.GONE) {
            return;
        }

        // Screen size is re-read because width and height swap on rotation.
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();//获取屏幕尺寸
        windowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        screenWidth = localDisplayMetrics.widthPixels;
        screenHeight = localDisplayMetrics.heightPixels;

        int x = layoutParams.x;
        int y = layoutParams.y;

        // Both orientations behave the same: a right-docked float moves to the new right edge, for
        // example from 1080 to 1920 when turning to landscape, while a left-docked float keeps its
        // x and y is kept in both cases.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                layoutParams.x = alignedRight ? screenWidth : x;
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                layoutParams.x = alignedRight ? screenWidth : x;
                break;

            default:
                break;
        }

        layoutParams.y = y;
        windowManager.updateViewLayout(FloatMenu.this, layoutParams);
    }

    // 处理悬浮窗移动
    // 当手指放至悬浮窗上时，做移动操作 先获取手指距悬浮窗距离，移动过程中不断调整悬浮窗的位置，使之无缝贴合)
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 每次手指触屏,先重置定时器,让定时器重新计数
        cancelHideTask();
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        int upX = (int) motionEvent.getRawX();
        int upY = (int) motionEvent.getRawY();

        switch (motionEvent.getAction()) {
            // Records the finger's offset inside the view, then makes the float opaque and
            // unlocked and pushes that change at once.
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                // 标记可以历史移动记录最后隐藏悬浮
                hideEnabled = true;
                // 手指按下的时候,解锁logo
                resetLogoLayout();
                // 设置完全不透明
                layoutParams.alpha = 1.0F;
                windowManager.updateViewLayout(FloatMenu.this, layoutParams);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Snaps to the nearer edge: on a 1080 px wide screen, x = 600 is at least 540, so
                // x becomes 1080 and the float docks right; x = 300 goes to 0 and docks left.
                // Cancel is handled like a release so an interrupted drag still snaps.
                if (layoutParams.x >= screenWidth / 2) {
                    layoutParams.x = screenWidth;
                    alignedRight = true;
                } else if (layoutParams.x < screenWidth / 2) {
                    alignedRight = false;
                    layoutParams.x = 0;
                }

                layoutForSide(alignedRight);
                // Restarts the auto-hide timer that the cancel at the top of onTouch stopped.
                startAutoHideTimer();
                windowManager.updateViewLayout(FloatMenu.this, layoutParams);

                downX = 0.0F;
                downY = 0.0F;
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = motionEvent.getX();
                float moveY = motionEvent.getY();

                // A move counts as a drag only when the finger has moved more than 3 px on both
                // axes; while the bar is open, the move is refused and the window stays where it
                // is.
                if ((Math.abs(downX - moveX) > 3.0F)
                        && (Math.abs(downY - moveY) > 3.0F)) {
                    if (menuBar.getVisibility() == View.VISIBLE)
                        return false;

                    // The window's top-left corner follows the raw finger position.
                    layoutParams.x = upX;
                    layoutParams.y = upY;

                    hideMenuBar();
                    windowManager.updateViewLayout(FloatMenu.this,
                            layoutParams);
                }
                break;
        }

        // Returning false lets the base frame's own touch handling run too, so a tap still reaches
        // its click listener.
        return false;
    }

    /**
     * 触摸时收起菜单栏
     */
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        hideMenuBar();
        return super.onTouchEvent(paramMotionEvent);
    }
}
