package com.sdk.inner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriVan.huiwanSdk.huiwan.pay.HuiWanChannelSdk;
import com.sdk.ChannelListener;
import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformDelegate;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.account.AccountView;
import com.welrono.xmw.Harness;
import com.welrono.xmw.R;
import com.welrono.xmw.ui.WebGameActivity;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/**
 * Test steps for the channel SDK from the app's start: what PlatformManager reports is recorded
 * on its way to the HuiWan layer's listener.
 */
public final class Channel implements ChannelListener {
    /**
     * Copy-on-write, so event() can stream the list while reports are still being added, without a
     * ConcurrentModificationException.
     */
    public static final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * The activity from the latest start().
     */
    public static WebGameActivity activity;

    private Channel() {
    }

    /**
     * Starts the app (which inits the channel) and records the channel's reports from then on. The
     * channel's session state, which a new process would not have, is reset first.
     */
    public static PlatformDelegate start() {
        // PlatformManager is a singleton, so without this reset the reports, accounts, user and
        // login state of an earlier test would carry into this one.
        events.clear();
        SdkConfig config = PlatformManager.getInstance().getConfig();
        config.accounts = null;
        config.user = null;
        config.loginResult = null;
        PlatformManager.getInstance().setLoggedIn(false);
        try {
            // ControlUI is a singleton too. Its cached dialog and loading views are cleared so
            // that new ones are made for the new activity.
            for (String name : new String[]{"dialog", "loading"}) {
                Field f = ControlUI.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(ControlUI.getInstance(), null);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the test here instead of leaving stale state behind.
            throw new AssertionError(e);
        }
        activity = Harness.launch().get();
        Harness.await("app's sdk init", () -> inited(activity));
        // Registered only after init has reached the app. Every later report is recorded and then
        // passed on to HuiWanChannelSdk, so the app still reacts to it.
        HuiWanChannelSdk.getInstance().wdSetListener(new Channel());
        return HuiWanChannelSdk.getInstance();
    }

    /** Whether the channel's onInit reached the app. */
    public static boolean inited(WebGameActivity a) {
        try {
            // Read by reflection. A rename gives an AssertionError rather than a wait that times
            // out.
            Field f = WebGameActivity.class.getDeclaredField("sdkInited");
            f.setAccessible(true);
            return f.getBoolean(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static StandInServer server() {
        return Harness.server();
    }

    /** The player agrees to the terms (unless already agreed) and taps the app's login button. */
    public static void tapAppLogin(WebGameActivity a) {
        // The agreement row is clicked only while the box is unchecked, so repeated calls do not
        // click it a second time.
        if (!((CheckBox) a.findViewById(R.id.tz_login_xieyi_checkbox)).isChecked()) {
            a.findViewById(R.id.tz_login_xieyi_layout).performClick();
        }
        a.findViewById(R.id.tz_btn_login).performClick();
    }

    /** Registers a new account (password "pw"), logs it in as {@link #login(WebGameActivity, String, String)} does and returns its name. */
    public static String login(WebGameActivity a) {
        String user = unique("p");
        server().register(user, "pw");
        login(a, user, "pw");
        return user;
    }

    /** Logs in on the login screen from the app's login button and waits for the game page. */
    public static void login(WebGameActivity a, String account, String password) {
        tapAppLogin(a);
        Dialog screen = await(AccountView.class);
        view(screen, EditText.class, "请输入账号").setText(account);
        view(screen, EditText.class, "请输入密码").setText(password);
        view(screen, Button.class, "登录").performClick();
        // The login counts as finished only once the game page URL carries an authCode.
        Harness.await("game page", () -> gamePage(a).contains("&authCode="));
    }

    /** Calls the game page's bridge (AndroidSDK) as the page's script does; returns its result once idle. */
    public static Object js(WebGameActivity a, String name, Object... args) {
        // The shadow keeps each object added with addJavascriptInterface. "AndroidSDK" is the name
        // the page script calls.
        Object sdk = shadowOf(gameView(a)).getJavascriptInterface("AndroidSDK");
        // Matched by name only, so the first public method with that name is invoked. Overloads
        // are not told apart, and args must fit its parameter types.
        for (Method m : sdk.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                // The bridge's class need not be public. Without this, invoke can throw
                // IllegalAccessException.
                m.setAccessible(true);
                try {
                    Object result = m.invoke(sdk, args);
                    // Runs whatever the call posted to the main looper before the result is handed
                    // back.
                    Harness.idle();
                    return result;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // No public method on the bridge has this name.
        throw new AssertionError(name);
    }

    /** The game's web view. */
    public static WebView gameView(WebGameActivity a) {
        // The web view is the first child of the tz_wv_game container, not the container itself.
        return (WebView) ((ViewGroup) a.findViewById(R.id.tz_wv_game)).getChildAt(0);
    }

    /** The URL the game's web view loaded last ("null" before any). */
    public static String gamePage(WebGameActivity a) {
        // String.valueOf turns a null URL into "null", so callers can call contains or equals
        // without a null check.
        return String.valueOf(shadowOf(gameView(a)).getLastLoadedUrl());
    }

    /** Waits until the latest dialog is a showing T. */
    public static <T extends Dialog> T await(Class<T> type) {
        // The latest dialog is named in the description, so a timeout shows what was on screen
        // instead.
        Harness.await(type.getName() + " (latest " + ShadowDialog.getLatestDialog() + ")", () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Waits for an event starting with prefix and returns it. */
    public static String event(String prefix) {
        Harness.await(prefix + " in " + events, () -> events.stream().anyMatch(e -> e.startsWith(prefix)));
        // If several events match, the earliest one is returned, which is not necessarily the one
        // that ended the wait.
        return events.stream().filter(e -> e.startsWith(prefix)).findFirst().get();
    }

    /** The view of this type in the dialog whose text or hint is the given one. */
    public static <T extends TextView> T view(Dialog dialog, Class<T> type, String text) {
        // The search starts at the decor view, so every view in the dialog's window is covered.
        T found = find(dialog.getWindow().getDecorView(), type, text);
        if (found == null) {
            throw new AssertionError("no " + text);
        }
        return found;
    }

    /** The first view of this type in the tree whose text or hint is the given one (any, if text is null). */
    public static <T extends View> T find(View v, Class<T> type, String text) {
        // The hint goes through String.valueOf, so a missing hint becomes "null". When text is
        // null, the first view of the type in the search order matches.
        if (type.isInstance(v) && (text == null || v instanceof TextView && (text.equals(((TextView) v).getText().toString())
                || text.equals(String.valueOf(((TextView) v).getHint()))))) {
            return type.cast(v);
        }
        // Depth first: a parent is checked before its children, and the children in index order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a spinner (an image with an animation) is in the view tree. */
    public static boolean spinning(View v) {
        // Any ImageView with an animation attached counts as a spinner.
        if (v instanceof ImageView && v.getAnimation() != null) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (spinning(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static String unique(String prefix) {
        // Keeps the last eight digits of nanoTime. For example, 123456789012 gives prefix +
        // "56789012". Leading zeros are dropped, so the length varies.
        return prefix + System.nanoTime() % 100000000;
    }

    @Override
    public void onInit() {
        // Each callback records an event and then forwards it. Tests match on these prefixes:
        // "init", "login:", "fail:code:msg", "logout", "paid:", "result:code:msg".
        events.add("init");
        HuiWanChannelSdk.getInstance().onInit();
    }

    @Override
    public void onLoginSuccess(String loginResult) {
        events.add("login:" + loginResult);
        HuiWanChannelSdk.getInstance().onLoginSuccess(loginResult);
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        events.add("fail:" + code + ":" + msg);
        HuiWanChannelSdk.getInstance().onLoginFailed(code, msg);
    }

    @Override
    public void onLogout() {
        events.add("logout");
        HuiWanChannelSdk.getInstance().onLogout();
    }

    @Override
    public void onPaySuccess(String orderId) {
        events.add("paid:" + orderId);
        HuiWanChannelSdk.getInstance().onPaySuccess(orderId);
    }

    @Override
    public void onResult(int code, String msg) {
        events.add("result:" + code + ":" + msg);
        HuiWanChannelSdk.getInstance().onResult(code, msg);
    }
}
