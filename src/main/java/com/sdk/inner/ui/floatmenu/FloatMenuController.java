/*
 * Shows a draggable floating logo with a collapsible horizontal bar of menu items, in an extra
 * window over an activity. attachToActivity must run first: it reads the screen size, creates the
 * Handler on the calling thread, builds the view tree, adds it through the activity's
 * WindowManager and collapses the bar; detachFromActivity tears this down. Timer tasks on
 * hideTimer only post messages 100 and 101, so the hide and the spin stop run on the handler's
 * thread. Touches drag the collapsed window and snap it to the nearer side, restarting a 4-second
 * auto-hide; item clicks dispatch by type to ControlUI or a logout dialog.
 */
package com.sdk.inner.ui.floatmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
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

import com.sdk.inner.log.LogUtil;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.ControlUI.WEB_TYPE;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.floatmenu.MenuItem.TYPE;
import com.sdk.inner.ui.uiUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class FloatMenuController implements Handler.Callback, View.OnClickListener, View.OnTouchListener, MenuOwner   {

    /** 自动隐藏菜单 **/
    static final int hideMessage = 100;
    /** 停止图标旋转动画 **/
    static final int stopLogoAnimMessage = 101;
    /**
     * Created in attachToActivity with this as its callback, so messages run on the thread that
     * attached; the timer tasks use it to hand work back from the timer thread.
     */
    Handler handler;

    /** 隐藏相关 **/
    private boolean hidePending = false;

    /**
     * One Timer per attach, shared by the auto-hide and spin-stop tasks; it is null before
     * attachToActivity and after detachFromActivity.
     */
    private Timer hideTimer;
    /**
     * Latest scheduled auto-hide; cancelAutoHideTimer can cancel only the task held here.
     */
    private TimerTask hideTask;

    Activity activity;
    WindowManager windowManager;
    /**
     * Gravity LEFT|TOP makes x and y the window's pixel offset from the screen's top-left corner;
     * onTouch rewrites them while dragging.
     */
    WindowManager.LayoutParams windowParams;

    /**
     * Display size in pixels, read at attach time; screenWidth / 2 is the snap boundary, and
     * screenHeight sets the starting y.
     */
    int screenWidth;
    int screenHeight;


    private FrameLayout logoContainer;
    private ImageView logoView;
    /**
     * Overlay stacked on logoView; it is shown and spun after the entry animation, then set GONE
     * by message 101.
     */
    ImageView animLogoView;
    /**
     * Null until the first showLogoutDialog; onClick ignores item clicks while it is showing.
     */
    AlertDialog logoutDialog = null;

    private FrameLayout rootLayout;
    /**
     * Its visibility, VISIBLE or GONE, is what toggling, dragging and item clicks check.
     */
    LinearLayout menuBar;
    /**按钮列表**/
    private ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
    /**
     * One view per entry of menuItems, in the same order, rebuilt on each attach; layoutItems
     * relies on that order to pick the end items.
     */
    private ArrayList<MenuItemView> menuItemViews;
    
    /**
     * False by default, which matches the starting x of 0; reset on each ACTION_UP.
     */
    private boolean isDockedRight;
	/**
	 * Touch point relative to the view at ACTION_DOWN; it is the origin for the 3-pixel drag
	 * threshold.
	 */
	private float touchDownX;
	private float touchDownY;
	private float touchOffsetX;
	private float touchOffsetY;
	/**
	 * Set only by getInstance; calling the public constructor directly does not store it.
	 */
	public static FloatMenuController instance;
    
    public static FloatMenuController getInstance(){
    	if(instance==null){
    		instance = new FloatMenuController();
    	}
    	return instance;
    }
    
    /**
     * Builds the item list once, and its order is the bar's order. USER always comes first, and
     * SERVICE and LOGOUT always come last. GAME, NEWS, SHARE and GIFT are added only when
     * floatMenuConfig is non-null and its matching flag is true. Example: with only isShowGift
     * true, the bar holds USER, GIFT, SERVICE, LOGOUT.
     */
    public FloatMenuController() {
    	menuItems.add(new MenuItem(TYPE.USER, this));
    	if(PlatformManager.getInstance().getConfig().floatMenuConfig != null && PlatformManager.getInstance().getConfig().floatMenuConfig.isShowAllFloat()){
    		menuItems.add(new MenuItem(TYPE.GAME, this));
    	}
    	if(PlatformManager.getInstance().getConfig().floatMenuConfig != null && PlatformManager.getInstance().getConfig().floatMenuConfig.isShowNotice()){
    		menuItems.add(new MenuItem(TYPE.NEWS, this));
    	}
    	if(PlatformManager.getInstance().getConfig().floatMenuConfig != null && PlatformManager.getInstance().getConfig().floatMenuConfig.isShowShare()){
    		menuItems.add(new MenuItem(TYPE.SHARE, this));
    	}
    	if(PlatformManager.getInstance().getConfig().floatMenuConfig != null && PlatformManager.getInstance().getConfig().floatMenuConfig.isShowGift()){
    		menuItems.add(new MenuItem(TYPE.GIFT, this));
    	}
    	menuItems.add(new MenuItem(TYPE.SERVICE, this));
    	menuItems.add(new MenuItem(TYPE.LOGOUT, this));
    	
	}

    /**
     * Needs activity to be set, so it runs only from createMenuView after attachToActivity.
     */
    private MenuItemView createMenuItemView(MenuItem menuItem) {
        MenuItemView view = new MenuItemView(activity, menuItem);
        bindClickListener(view, menuItem.getListener());
        return view;
    }
    
    /** 为菜单条目绑定点击事件 **/
    private void bindClickListener(final MenuItemView view, final View.OnClickListener extraListener) {
        // The item view's click goes through MenuItemClickListener, which collapses the bar before
        // calling extraListener with this view.
        view.setOnClickListener(new MenuItemClickListener(this, extraListener, view));
    }

    /**
     * Puts the logo on the docked side and gives the end item next to it a wide margin, so that
     * item clears the 50-sized logo container. The casts need the views already added to their
     * parents, whose addView gives them params of the parent's type. Example, three items docked
     * left: left/right margins are 58/4, 4/4, 4/4 in dip2px units. Docked right, the last item
     * gets rightMargin 58 instead. An empty list only moves the logo.
     */
    private void layoutItems(boolean rightAlign) {
        int smallPadding = LayoutUtils.dip2px(4.0F, activity);
        int padding = LayoutUtils.dip2px(58.0F, activity);

        int viewCount = menuItemViews.size();

        // Passing the edited params back through setLayoutParams requests a new layout; the logo
        // views below follow the same pattern.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) menuBar.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        menuBar.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams viewLayoutParams;
        int i;
        int j;
        if (rightAlign) {
        	((FrameLayout.LayoutParams)logoView.getLayoutParams()).gravity=(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            logoView.setLayoutParams(logoView.getLayoutParams());
            ((FrameLayout.LayoutParams)animLogoView.getLayoutParams()).gravity=(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            animLogoView.setLayoutParams(animLogoView.getLayoutParams());
            ((FrameLayout.LayoutParams)logoContainer.getLayoutParams()).gravity=(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            logoContainer.setLayoutParams(logoContainer.getLayoutParams());
            i = 0;
            j=viewCount;
            while (i < j) {
            	MenuItemView view = menuItemViews.get(i);
                // The last item sits next to the right-docked logo, so it gets the wide margin.
                if (i == j - 1) {
                	viewLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                	viewLayoutParams.rightMargin = padding; 
                } else {
                    viewLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    viewLayoutParams.rightMargin = smallPadding; 
                }
                viewLayoutParams.leftMargin = smallPadding;
                view.setLayoutParams(viewLayoutParams);
                i++;
            }
            return;
        } else {
        	((FrameLayout.LayoutParams)logoView.getLayoutParams()).gravity=(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            logoView.setLayoutParams(logoView.getLayoutParams());
            ((FrameLayout.LayoutParams)animLogoView.getLayoutParams()).gravity=(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            animLogoView.setLayoutParams(animLogoView.getLayoutParams());
            ((FrameLayout.LayoutParams)logoContainer.getLayoutParams()).gravity=(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            logoContainer.setLayoutParams(logoContainer.getLayoutParams());
            i = 0 ;
            j=viewCount;
            while (i < j) {
            	MenuItemView view = menuItemViews.get(i);
            	// With the logo on the left, the first item gets the wide left margin instead.
            	if (i == 0) {
                    viewLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    viewLayoutParams.rightMargin = smallPadding;
                    viewLayoutParams.leftMargin = padding;
                } else {
                    viewLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    viewLayoutParams.rightMargin = smallPadding;
                    viewLayoutParams.leftMargin = smallPadding;
                }
            	view.setLayoutParams(viewLayoutParams);
            	i++;
            }
            return;
        }
    }
    
	/**
	 * Builds the whole tree: rootLayout holds menuBar and, added after it and drawn above it,
	 * logoContainer with the static logo and the hidden spin overlay. It also starts the entry
	 * animation, whose end starts the auto-hide timer and the spin through LogoAnimListener.
	 */
	private View createMenuView() {

        rootLayout = new FrameLayout(activity);

        FrameLayout.LayoutParams frameParams = LayoutUtils.frameParams(FrameLayout.LayoutParams.MATCH_PARENT, LayoutUtils.dip2px(50.0F, activity));
        frameParams.gravity = Gravity.CENTER;
        rootLayout.setLayoutParams(frameParams);

        menuBar = new LinearLayout(activity);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutUtils.dip2px(45.0F, activity));
        menuBar.setLayoutParams(linearLayoutParams);
        menuBar.setOrientation(LinearLayout.HORIZONTAL);
        menuBar.setBackground(new BitmapDrawable(uiUtils.loadBitmap("game_menu_line_bg")));

        menuItemViews = createMenuItemViews();
        addMenuItemViews();

        rootLayout.addView(menuBar);

        logoContainer = new FrameLayout(activity);
        // The gravity is set after attaching params2; this still takes effect because the view
        // holds the same object.
        FrameLayout.LayoutParams params2 = LayoutUtils.frameParams(LayoutUtils.dip2px(50.0F, activity), LayoutUtils.dip2px(50.0F, activity));
        logoContainer.setLayoutParams(params2);
        params2.gravity = Gravity.CENTER;

        logoView = new ImageView(activity);
        FrameLayout.LayoutParams imageViewLayoutParams = createLogoLayoutParams();
        logoView.setLayoutParams(imageViewLayoutParams);
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoView.setImageBitmap(uiUtils.loadBitmap("game_float_logo"));

        FrameLayout.LayoutParams imageAniLayoutParams = createLogoLayoutParams();
        animLogoView = new ImageView(activity);
        animLogoView.setLayoutParams(imageAniLayoutParams);
        animLogoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        animLogoView.setImageBitmap(uiUtils.loadBitmap("game_menu_logo_anim"));
        animLogoView.setVisibility(View.INVISIBLE);

        AnimationSet animationSet = new AnimationSet(true);
        // Grows from half size to full with the pivot at the container's left-bottom corner (x
        // fraction 0, y fraction 1.0), while fading from 0.5 to full opacity over 500 ms.
        animationSet.addAnimation(new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f));
        animationSet.addAnimation(new AlphaAnimation(0.5f, 1.0f));
        animationSet.setDuration(500);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setFillAfter(false);
        animationSet.setAnimationListener(new LogoAnimListener(this));
        logoContainer.startAnimation(animationSet);
        // Clipping is turned off down the tree, so the scaled and spinning logo can draw past its
        // parents' bounds without being cut.
        logoContainer.setClipChildren(false);
        logoContainer.setClipToPadding(false);
        rootLayout.setClipChildren(false);
        rootLayout.setClipToPadding(false);
        menuBar.setClipChildren(false);
        menuBar.setClipToPadding(false);

        logoContainer.addView(logoView);
        logoContainer.addView(animLogoView);
        rootLayout.addView(logoContainer);
        // onTouch always returns false, so the root still gets its normal click, which
        // MenuToggleListener turns into a bar toggle.
        rootLayout.setOnTouchListener(this);
        rootLayout.setOnClickListener(new MenuToggleListener(this));
        // Measures the tree at its natural size, with no limit from a parent, before it is added
        // to a window.
        rootLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        return rootLayout;
    }

    /**
     * Each call returns a new object, so logoView and animLogoView do not share the params that
     * layoutItems edits.
     */
    private FrameLayout.LayoutParams createLogoLayoutParams() {
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    /**
     * LAST_APPLICATION_WINDOW is the highest application window type. FLAG_NOT_FOCUSABLE leaves
     * key input with the activity and lets touches outside the window pass to the windows behind
     * it.
     */
    private void initWindowParams() {
        windowParams = new WindowManager.LayoutParams();
        windowParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.x = 0;
        // Starts on the left edge, three sevenths of the way down: with screenHeight 1920, y =
        // 5760 / 7 = 822 after integer division.
        windowParams.y = screenHeight * 3 / 7;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private ArrayList<MenuItemView> createMenuItemViews() {
        ArrayList<MenuItemView> menuItemViews = new ArrayList<MenuItemView>(menuItems.size());
        for (MenuItem item : menuItems) {
            final MenuItemView view = createMenuItemView(item);
            menuItemViews.add(view);
        }
        return menuItemViews;
    }
    /**
     * Each item is forced VISIBLE and appended, so the bar's order follows menuItemViews.
     */
    private void addMenuItemViews() {
        for (MenuItemView itemView : menuItemViews) {
            itemView.setVisibility(View.VISIBLE);
            menuBar.addView(itemView);
        }
    }

    /**
     * Runs from the hide message and does something only while hidePending is set, which it then
     * clears. It pushes the logo half its width past the docked edge with a negative margin and
     * pads 7 px on the three sides away from that edge. It then dims the window to 0.6 alpha and
     * collapses the bar. Example: a 150 px container gives hideMargin 150 * 2 / 4 = 75, so
     * leftMargin becomes -75 when docked left.
     */
    private void hideMenu() {
        if (hidePending) {
            hidePending = false;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) logoContainer.getLayoutParams();
            int width = params.width;
            int hideMargin = width * 2 / 4;
            if (isDockedRight) {
                if (params.rightMargin <= 0) {
                    logoContainer.setPadding(7, 7, 0, 7);
                    params.setMargins(0, 0, -hideMargin, 0);
                    logoContainer.setLayoutParams(params);
                }
            } else if (params.leftMargin >= 0) {
                params.setMargins(-hideMargin, 0, 0, 0);
                logoContainer.setLayoutParams(params);
                logoContainer.setPadding(0, 7, 7, 7);
            }
            windowParams.alpha = 0.6f;
            windowManager.updateViewLayout(rootLayout, windowParams);
            // layoutItems edits the same params object, so it keeps the negative margin and only
            // sets the side gravity with vertical centring.
            layoutItems(isDockedRight);
            hideMenuBar();
        }
        return;
    }
	
    /**
     * Only a GONE bar is shown; an INVISIBLE one is left as it is.
     */
    public final void showMenuBar() {
        if (menuBar.getVisibility() == View.GONE) {//当它的值为GONE时，视图不会被显示，并且不需要为其预留位置。
            menuBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a VISIBLE bar is collapsed, and GONE makes it take no layout space.
     */
    public final void hideMenuBar() {
        if (menuBar.getVisibility() == View.VISIBLE) {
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
     * Marks a hide as pending and schedules a one-shot AutoHideTask 4000 ms out on hideTimer. With
     * no timer, before attach or after detach, nothing is scheduled, but hidePending stays true.
     * Errors from scheduling, such as on a cancelled Timer, are caught and logged.
     */
    public final void startAutoHideTimer() {
        hidePending = true;
        try {
            hideTask = new AutoHideTask(this);
            if (hidePending && hideTimer != null) {
                if (hideTask != null) {
                    hideTimer.schedule(hideTask, 4000L);
                } else {
                    hideMenu();
                }
            }
        } catch (Throwable e) {
            LogUtil.e("timerForHide:" + e.getMessage());
        }
    }
    
    /**
     * Stops the held task if it has not run yet. A hide message it already posted stays queued,
     * and hidePending is left unchanged.
     */
    final void cancelAutoHideTimer() {
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    /**
     * Undoes hideMenu with fresh 50 by 50 params: zero margins, gravity on the docked side and no
     * padding, so the whole logo shows while it is touched.
     */
    private void restoreLogoLayout() {
        FrameLayout.LayoutParams params2 = LayoutUtils.frameParams(LayoutUtils.dip2px(50.0F, activity), LayoutUtils.dip2px(50.0F, activity));
        params2.gravity = (isDockedRight ? Gravity.RIGHT : Gravity.LEFT);
        logoContainer.setLayoutParams(params2);
        logoContainer.setPadding(0, 0, 0, 0);
    }
    
    /**
     * Order matters: the screen size comes before initWindowParams, and the views before addView.
     * hideTimer is created last, yet still before the 500 ms entry animation ends and schedules on
     * it.
     */
    public void attachToActivity(Activity activty) {
        this.activity = activty;
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics density = new DisplayMetrics();//屏幕尺寸
		windowManager.getDefaultDisplay().getMetrics(density);
		screenWidth = density.widthPixels;
		screenHeight = density.heightPixels;
		handler = new Handler(this);
		// The WindowManager from getSystemService served only for the display metrics; the
		// activity's own one replaces it for adding and updating the window.
		windowManager = this.activity.getWindowManager();
		initWindowParams();
		createMenuView();
		windowManager.addView(rootLayout, windowParams);
		hideTimer = new Timer();
        // Starts laid out for the left side, with the bar collapsed so only the logo shows.
        layoutItems(isDockedRight); 
        hideMenuBar();
    }			
    
    /**
     * Builds a new dialog on each call, using PlatformManager's context rather than the attached
     * activity. The neutral button carries the confirm label and runs
     * SwitchAccountConfirmListener; the positive button carries the cancel label and only
     * dismisses.
     */
    public void showLogoutDialog() {
        Context context = PlatformManager.getInstance().getContext();
        logoutDialog = new AlertDialog.Builder(context).create();
        logoutDialog.setTitle("提示");
        logoutDialog.setMessage("你确定要切换本账号吗？");
        logoutDialog.setButton(DialogInterface.BUTTON_NEUTRAL,"确定", new SwitchAccountConfirmListener(this));
        logoutDialog.setButton(DialogInterface.BUTTON_POSITIVE,"取消", new DialogCancelListener(this));
        logoutDialog.show();
    }
    
    /**
     * Removes a queued hide (100) and clears hidePending, so no hide runs on the removed logo; a
     * queued stop (101) only touches the spinning view. hideTimer is cancelled here (attach makes a
     * new one). The window is removed only if the attached activity is not already destroyed, and
     * only once.
     */
    public void detachFromActivity(final Activity activity) {
        cancelAutoHideTimer();
        hidePending = false;
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (handler != null) {
            if (handler.hasMessages(hideMessage)) {
                handler.removeMessages(hideMessage);
            }
        }
        // The destroyed check reads the activity field set by attachToActivity; the parameter is
        // not used.
        if (windowManager != null) {
            if (rootLayout != null) {
                if (!this.activity.isDestroyed()) {
                    windowManager.removeView(rootLayout);
                }
                rootLayout = null;
            }
        }
    }

    /**
     * Posts stopLogoAnimMessage 2000 ms later; hideTimer must be set, as it is only between attach
     * and detach.
     */
    public void scheduleLogoStop() {
        hideTimer.schedule(new LogoAnimStopTask(this), 2000L);
    }

	/**
	 * Runs on the handler's thread. Message 100 drops the task reference and hides if a hide is
	 * still pending; message 101 stops the spin and sets the overlay GONE. Every message, known or
	 * not, is reported as handled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what==hideMessage){//立即执行隐藏菜单
			cancelAutoHideTimer();
        	hideMenu();
        }else if (msg.what==stopLogoAnimMessage) {
			animLogoView.clearAnimation();
        	animLogoView.setVisibility(View.GONE);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Only item views are handled here; any other view, such as the root, is ignored.
		if (!(v instanceof MenuItemView)) {
            return;
        }

        // While the switch-account dialog is open, item clicks do nothing.
        if (logoutDialog != null) {
            if (logoutDialog.isShowing()) {
                return;
            }
        }

        final MenuItem menuItem = ((MenuItemView) v).getItem();
        TYPE type = menuItem.getType();
        WEB_TYPE weftype = null;
        // USER, GAME, GIFT, SERVICE and SHARE open the ControlUI web page of the same WEB_TYPE.
        // NEWS calls showLogin with LOGIN_TYPE.Notice, and LOGOUT asks for confirmation first.
        switch (type) {
            case USER:
                weftype = WEB_TYPE.USER;
                ControlUI.getInstance().openWeb(weftype);
                return;
            case GAME:
                weftype = WEB_TYPE.GAME;
                ControlUI.getInstance().openWeb(weftype);
                return;
            case NEWS:
                ControlUI.getInstance().showLogin(activity,ControlUI.LOGIN_TYPE.Notice);
                return;
            case GIFT:
            	weftype = WEB_TYPE.GIFT;
                ControlUI.getInstance().openWeb(weftype);
                return;
            case SERVICE:
            	weftype = WEB_TYPE.SERVICE;
                ControlUI.getInstance().openWeb(weftype);
                return;
            case SHARE:
            	weftype = WEB_TYPE.SHARE;
                ControlUI.getInstance().openWeb(weftype);
                return;
            case LOGOUT:
                showLogoutDialog();
                return;
            default:
                return;
        }
	}

	/**
	 * Moves the window only while the bar is collapsed. DOWN stops the auto-hide and brings the
	 * logo fully back; MOVE repositions the window. UP snaps it to the nearer side and restarts
	 * the 4000 ms auto-hide.
	 */
	@SuppressLint("ClickableViewAccessibility")@Override
	public boolean onTouch(View view, MotionEvent event) {
		final int rawX = (int) event.getRawX();
	    final int rawY = (int) event.getRawY();
	    switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            cancelAutoHideTimer();
	            touchDownX = event.getX();
	            touchDownY = event.getY();
	            // Restoring first means a half-hidden, dimmed logo is whole and opaque while
	            // touched.
	            restoreLogoLayout();
	            windowParams.alpha = 1.0f;
	            windowManager.updateViewLayout(view, windowParams);
	            break;
	        case MotionEvent.ACTION_MOVE:
	            float x = event.getX();
	            float y = event.getY();
	            // Both axes must move more than 3 px from the down point. Example: down at (10,
	            // 10) and move to (20, 12); x changed by 10 but y only by 2, so nothing moves.
	            if (Math.abs(touchDownX - x) > 3.0f && Math.abs(touchDownY - y) > 3.0f) {
	            	if (menuBar.getVisibility() != View.VISIBLE) {
	                    // The window's top-left goes to the finger's screen position, not offset
	                    // by where on the logo it was pressed.
	                    windowParams.x = rawX;
	                    windowParams.y = rawY;
	                    hideMenuBar();
	                    windowManager.updateViewLayout(view, windowParams);
	                    break;
	                }
	            	// With the bar open, the drag is refused and the event is left to the view.
	            	return false;
	            }
	            break;
	        case MotionEvent.ACTION_UP:
	            // Snaps by the window's x. Example with screenWidth 1080: an x of 540 or more
	            // docks right at x 1080, while 539 docks left at 0. A tap without a drag also
	            // snaps, using the current x.
	            if (windowParams.x >= screenWidth / 2) {
	                windowParams.x = screenWidth;
	                isDockedRight = true;
	            } else if (windowParams.x < screenWidth / 2) {
	                isDockedRight = false;
	                windowParams.x = 0;
	            }  
	            
	            layoutItems(isDockedRight);
	            // A new auto-hide is scheduled after every release.
	            startAutoHideTimer();
	            windowManager.updateViewLayout(view, windowParams);
	            touchOffsetY = touchOffsetX = 0;
	            break;
		}
		return false;
	}

}
