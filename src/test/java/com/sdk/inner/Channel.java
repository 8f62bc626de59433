package com.sdk.inner;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.ChannelListener;
import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.platform.PlatformDelegate;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.account.AccountView;
import com.welrono.xmw.Harness;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/**
 * Test steps for the channel SDK: a PlatformDelegate with a recording ChannelListener.
 */
public final class Channel implements ChannelListener {
    public static final List<String> events = new CopyOnWriteArrayList<>();
    public static Activity activity;

    private Channel() {
    }

    /** Starts the stand-in, a plain activity and the channel as the HuiWan layer does. */
    public static PlatformDelegate start() {
        Harness.server();
        events.clear();
        com.sdk.inner.log.LogUtil.DEBUG = true; org.robolectric.shadows.ShadowLog.stream = System.out; //DBG
        SdkConfig config = PlatformManager.getInstance().getConfig();
        config.accounts = null;
        config.user = null;
        config.loginResult = null;
        PlatformManager.getInstance().setLoggedIn(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformDelegate delegate = new PlatformDelegate() {
        };
        delegate.wdSetListener(new Channel());
        delegate.wdInital(activity, "10001", "xmwappkey");
        Harness.await("init", () -> events.contains("init"));
        return delegate;
    }

    public static StandInServer server() {
        return Harness.server();
    }

    /** Waits until the latest dialog is a showing T. */
    public static <T extends Dialog> T await(Class<T> type) {
        Harness.await(type.getName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Waits for an event starting with prefix and returns it. */
    public static String event(String prefix) {
        try { Thread.sleep(3000); } catch (Exception e) { } System.out.println("DBG n=" + server().requests().size() + " port " + System.getProperty("http.proxyPort") + " srv " + server().port()); for (StandInServer.Request r : server().requests()) System.out.println("DBG " + r.method + " " + r.host + r.path + " " + r.headers + " " + r.form); //DBG
        Harness.await(prefix, () -> events.stream().anyMatch(e -> e.startsWith(prefix)));
        return events.stream().filter(e -> e.startsWith(prefix)).findFirst().get();
    }

    /** The view of this type in the dialog whose text or hint is the given one. */
    public static <T extends TextView> T view(Dialog dialog, Class<T> type, String text) {
        T found = find(dialog.getWindow().getDecorView(), type, text);
        if (found == null) {
            throw new AssertionError("no " + text);
        }
        return found;
    }

    private static <T extends TextView> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text.equals(((TextView) v).getText().toString())
                || text.equals(String.valueOf(((TextView) v).getHint())))) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a spinner (an image with a running animation) is in the view tree. */
    public static boolean spinning(View v) {
        if (v instanceof ImageView && v.getAnimation() != null && v.getAnimation().hasStarted()) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (spinning(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Logs in on the login screen that wdLogin shows. */
    public static String login(PlatformDelegate delegate, String account, String password) {
        events.clear();
        delegate.wdLogin();
        Dialog screen = await(AccountView.class);
        view(screen, EditText.class, "请输入账号").setText(account);
        view(screen, EditText.class, "请输入密码").setText(password);
        view(screen, Button.class, "登录").performClick();
        return event("login:");
    }

    public static String unique(String prefix) {
        return prefix + System.nanoTime() % 100000000;
    }

    @Override
    public void onInit() {
        events.add("init");
    }

    @Override
    public void onLoginSuccess(String loginResult) {
        events.add("login:" + loginResult);
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        events.add("fail:" + code + ":" + msg);
    }

    @Override
    public void onLogout() {
        events.add("logout");
    }

    @Override
    public void onPaySuccess(String orderId) {
        events.add("paid:" + orderId);
    }

    @Override
    public void onResult(int code, String msg) {
        events.add("result:" + code + ":" + msg);
    }
}
