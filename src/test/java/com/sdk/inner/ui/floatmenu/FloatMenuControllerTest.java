/*
 * Tests the floating logo that a login attaches to the game activity's window. It covers the
 * logo's start position and auto-hide, dragging and snapping to an edge, and the menu bar it
 * opens. It also covers what each item opens, logout from the menu or the page, and which items
 * the float config allows. FloatMenuController is held in a static instance, so login() clears it
 * before starting the channel. Helpers count the logos among the window manager's views, list the
 * bar's item types, send raw touches, and tap an item after opening the bar.
 */
package com.sdk.inner.ui.floatmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sdk.inner.Channel;
import com.sdk.inner.base.FloatMenuConfig;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.account.AccountView;
import com.sdk.inner.ui.notice.GroupNoticeDialog;
import com.sdk.inner.ui.webdialog.ShareDialog;
import com.welrono.xmw.Harness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.NoticeHosts;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuControllerTest {
    /**
     * The account logged in by login(); one test uses it to log back in after logout.
     */
    String user;

    /** The app's start and a login; the login success attaches the logo. */
    FloatMenuController login() {
        // Clears the static instance so that getInstance does not return a controller left over
        // from an earlier test.
        FloatMenuController.instance = null;
        Channel.start();
        user = Channel.login(Channel.activity);
        return FloatMenuController.getInstance();
    }

    @After
    public void clearNotices() {
        NoticeHosts.reset();
    }

    static View root(FloatMenuController c) {
        // The bar's parent is the logo's root, the view that is added to the window.
        return (View) c.menuBar.getParent();
    }

    /** The float logos in the activity's window manager: a root whose bar holds menu items. */
    static int logos(FloatMenuController c) {
        // A view counts as a logo when it is a ViewGroup whose first child is a LinearLayout that
        // begins with a MenuItemView. A count of 0 means the logo is off the window.
        int n = 0;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(c.activity.getWindowManager())).getViews()) {
            n += v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof LinearLayout
                    && ((LinearLayout) ((ViewGroup) v).getChildAt(0)).getChildAt(0) instanceof MenuItemView ? 1 : 0;
        }
        return n;
    }

    static List<MenuItem.TYPE> items(FloatMenuController c) {
        List<MenuItem.TYPE> types = new ArrayList<>();
        // Reads the bar's children in order, so the list matches the order shown on screen.
        for (int i = 0; i < c.menuBar.getChildCount(); i++) {
            types.add(((MenuItemView) c.menuBar.getChildAt(i)).getItem().getType());
        }
        return types;
    }

    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(FloatMenuController c, MenuItem.TYPE type) {
        // Opens the bar with a click on the root, finds the item by its position in items(), then
        // runs the queued work.
        root(c).performClick();
        c.menuBar.getChildAt(items(c).indexOf(type)).performClick();
        Harness.idle();
    }

    @Test
    public void logoAfterLoginHidesDragsSnapsAndOpensItsBar() {
        FloatMenuController c = login();
        assertEquals(1, logos(c));
        // The logo starts on the left edge at three sevenths of the screen height; a height of
        // 700, for example, gives y 300.
        assertEquals(0, c.windowParams.x);
        assertEquals(c.screenHeight * 3 / 7, c.windowParams.y);
        assertEquals(View.GONE, c.menuBar.getVisibility());

        // After one second the animated logo is showing. The auto-hide then lowers the window
        // alpha to 0.6 and hides it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, c.animLogoView.getVisibility());
        Harness.await("auto-hide", () -> c.windowParams.alpha == 0.6f);
        assertEquals(View.GONE, c.animLogoView.getVisibility());

        View root = root(c);
        touch(root, MotionEvent.ACTION_DOWN, 5, 5);
        // A touch brings the logo back to full alpha.
        assertEquals(1f, c.windowParams.alpha, 0);
        touch(root, MotionEvent.ACTION_MOVE, c.screenWidth * 3 / 4, 200);
        // While dragging, y follows the finger.
        assertEquals(200, c.windowParams.y);
        touch(root, MotionEvent.ACTION_UP, c.screenWidth * 3 / 4, 200);
        // Releasing at three quarters of the width snaps x to screenWidth. Releasing at a quarter
        // snaps x back to 0.
        assertEquals(c.screenWidth, c.windowParams.x);
        touch(root, MotionEvent.ACTION_DOWN, 5, 5);
        touch(root, MotionEvent.ACTION_MOVE, c.screenWidth / 4, 100);
        touch(root, MotionEvent.ACTION_UP, c.screenWidth / 4, 100);
        assertEquals(0, c.windowParams.x);

        // A click opens the bar, and with the config from the start six items show in this order.
        // A second click closes it.
        root.performClick();
        assertEquals(View.VISIBLE, c.menuBar.getVisibility());
        assertEquals("[USER, GAME, SHARE, GIFT, SERVICE, LOGOUT]", items(c).toString());
        root.performClick();
        assertEquals(View.GONE, c.menuBar.getVisibility());
    }

    @Test
    public void itemsOpenTheirPagesTheNoticeAndLogoutLeavesOneLogo() {
        NoticeHosts.notices.add("<p>公告</p>");
        FloatMenuController c = login();
        // The notice added above shows at login, and it is closed so each item's page can be
        // checked on its own.
        Channel.await(GroupNoticeDialog.class).dismiss();
        for (MenuItem.TYPE type : new MenuItem.TYPE[]{MenuItem.TYPE.USER, MenuItem.TYPE.GAME, MenuItem.TYPE.GIFT,
                MenuItem.TYPE.SERVICE, MenuItem.TYPE.SHARE}) {
            tap(c, type);
            ShareDialog page = Channel.await(ShareDialog.class);
            // Each item opens a ShareDialog whose webType matches the item's type name, and the
            // bar closes.
            assertEquals(type.name(), ReflectionHelpers.getField(page, "webType").toString());
            assertEquals(View.GONE, c.menuBar.getVisibility());
            ControlUI.getInstance().closeWebDialog();
            Harness.idle();
            assertFalse(page.isShowing());
        }
        tap(c, MenuItem.TYPE.NEWS);
        // NEWS shows the notice dialog again.
        Channel.await(GroupNoticeDialog.class).dismiss();

        tap(c, MenuItem.TYPE.LOGOUT);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你确定要切换本账号吗？", shadowOf(ask).getMessage().toString());
        // The positive button closes the question without logging out; the neutral button is the
        // one that logs out.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
        assertFalse(ask.isShowing());
        assertFalse(Channel.events.contains("logout"));

        tap(c, MenuItem.TYPE.LOGOUT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Harness.idle();
        assertTrue(Channel.events.contains("logout"));
        // The logout takes the logo off the window, and the account screen comes back.
        assertEquals(0, logos(c));
        Channel.events.clear();
        AccountView screen = Channel.await(AccountView.class);
        Channel.view(screen, EditText.class, "请输入账号").setText(user);
        Channel.view(screen, EditText.class, "请输入密码").setText("pw");
        Channel.view(screen, Button.class, "登录").performClick();
        Channel.event("login:");
        // Logging back in attaches exactly one logo, not a second beside an old one.
        assertEquals(1, logos(c));
    }

    @Test
    public void pageLogoutTakesTheLogoOffAndALateHideDoesNotRunOnIt() throws Exception {
        FloatMenuController c = login();
        // A logout sent by the page through sdkLogout also takes the logo off.
        Channel.js(Channel.activity, "sdkLogout");
        Channel.event("logout");
        assertEquals(0, logos(c));
        Channel.events.clear();
        Thread.sleep(1000); // the app ignores a second tap within a second
        Channel.tapAppLogin(Channel.activity);
        Channel.event("login:");
        assertEquals(1, logos(c));

        // The player confirms LOGOUT just as the auto-hide fires: the hide is queued behind the
        // confirm, which takes the logo off first.
        tap(c, MenuItem.TYPE.LOGOUT);
        // Moves the clock a second on, toward the auto-hide, before the logout is confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Thread.sleep(4500);
        Harness.idle();
        // Waiting past the hide's delay lets the queued hide run. The logo stays off and the alpha
        // stays 1.
        assertEquals(0, logos(c));
        assertEquals(1f, c.windowParams.alpha, 0);
    }

    @Test
    public void itemsFollowTheFloatConfig() throws Exception {
        FloatMenuController c = login();
        // A config with gift 1 and share 0 leaves USER, GIFT, SERVICE and LOGOUT. A fresh
        // controller is attached so the new config is read.
        PlatformManager.getInstance().getConfig().floatMenuConfig = new FloatMenuConfig(new JSONObject().put("gift", 1).put("share", 0));
        FloatMenuController.instance = null;
        FloatMenuController.getInstance().attachToActivity(c.activity);
        assertEquals("[USER, GIFT, SERVICE, LOGOUT]", items(FloatMenuController.getInstance()).toString());
        // With no config at all, only USER, SERVICE and LOGOUT remain.
        PlatformManager.getInstance().getConfig().floatMenuConfig = null;
        FloatMenuController.instance = null;
        FloatMenuController.getInstance().attachToActivity(c.activity);
        assertEquals("[USER, SERVICE, LOGOUT]", items(FloatMenuController.getInstance()).toString());
    }
}
