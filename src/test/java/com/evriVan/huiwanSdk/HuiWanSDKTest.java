/*
 * Robolectric tests that drive the shared HuiWanSDK singleton on the game's WebGameActivity and
 * the channel's dialogs. Each test checks what reaches the listener Rec, which calls the Tracking,
 * TapDB and AppLog recorders captured, and which requests the server from Harness recorded. Most
 * tests call start() first, which clears the recorder lists, launches the app, sets Rec as
 * listener and waits for onInit. Tests that need a player then call loginNewPlayer, which
 * registers a new account and types it into the channel's login screen. lastStarted drains the
 * started-activity queue, so each call sees only intents started since the previous one.
 */
package com.evriVan.huiwanSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.evriVan.huiwanSdk.huiwan.PrivacyListener;
import com.evriVan.huiwanSdk.huiwan.base.DialogMActivity;
import com.evriVan.huiwanSdk.huiwan.param.OrderParams;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;
import com.evriVan.huiwanSdk.huiwan.param.ShareParams;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.evriVan.huiwanSdk.huiwan.permission.PermissionCallback;
import com.evriVan.huiwanSdk.huiwan.permission.PermissionRequest;
import com.evriVan.huiwanSdk.huiwan.pay.HuiWanChannelSdk;
import com.evriVan.huiwanSdk.huiwan.verify.HuiWanLoginToken;
import com.reyun.tracking.sdk.Tracking;
import com.sdk.inner.Channel;
import com.sdk.inner.ui.Activity.PayActivity;
import com.sdk.inner.ui.account.IdVerificationDialog;
import com.sdk.inner.ui.floatmenu.FloatMenuService;
import com.tapdb.sdk.TapDB;
import com.welrono.xmw.Harness;
import com.welrono.xmw.R;
import com.welrono.xmw.ui.WebGameActivity;
import com.yd.chopper.sdk.ChopperTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.HuiWanHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HuiWanSDKTest {

    /** Records what reaches the game's listener. */
    static class Rec implements HuiWanSDKListener, PrivacyListener {
        /**
         * A thread-safe list, so Harness.await can read it while callbacks add to it.
         */
        final List<String> got = new CopyOnWriteArrayList<>();
        /**
         * Volatile so the await predicate sees a token written elsewhere; tests set it to null
         * before a login, so a non-null value marks that new login.
         */
        volatile HuiWanLoginToken token;

        public void onInit() { got.add("init"); }
        public void onLoginResult(HuiWanLoginToken t) { token = t; got.add("login"); }
        public void onPayResult(String msg) { got.add("pay " + msg); }
        public void onResult(int code, String msg) { got.add(code + " " + msg); }
        public void onLogout() { got.add("logout"); }
        public void onExit() { got.add("exit"); }
        public void onSuccess() { got.add("agreed"); }
        public void onCancel() { got.add("declined"); }
    }

    private ActivityController<WebGameActivity> app;
    private final Rec rec = new Rec();
    /**
     * A process-wide singleton, so listener and login state carry over between calls within a
     * test.
     */
    private final HuiWanSDK sdk = HuiWanSDK.getInstance();
    private final StandInServer server = Harness.server();

    /** The app's start, then the test's listener and a fresh init of the SDK on the game's activity. */
    private void start() {
        // The recorder lists are cleared before launch, so calls from earlier tests are dropped
        // but calls made while the app starts are kept.
        Tracking.calls.clear();
        TapDB.calls.clear();
        AppLog.calls.clear();
        app = Harness.launch();
        sdk.setListener(rec);
        // The boolean is the debug flag; initSetsUpChannelAndTrackersFromMetaData checks that true
        // leads to setDebugMode[true] and false to setDebugMode[false], and that "10001" becomes
        // the channel's app id.
        sdk.init(app.get(), true, "10001", "xmwappkey");
        Harness.await("onInit", () -> rec.got.contains("init"));
    }

    /** A view of the channel's current screen whose text or hint is the given one. */
    static <T extends TextView> T view(Class<T> type, String text) {
        // Channel.view searches the latest dialog's window for a view of this type whose text or
        // hint matches, and throws AssertionError if none does.
        return Channel.view(ShadowDialog.getLatestDialog(), type, text);
    }

    /** The player types the account and password into the channel's login screen and taps 登录. */
    private void typeLogin(String user, String password) {
        // Runs pending work first, so the login screen that sdk.login or switchLogin shows exists
        // before it is searched.
        Harness.idle();
        view(EditText.class, "请输入账号").setText(user);
        view(EditText.class, "请输入密码").setText(password);
        view(Button.class, "登录").performClick();
    }

    private StandInServer.Account loginNewPlayer() {
        // nextId gives each call a fresh username, so every login uses an account no other test
        // has touched.
        StandInServer.Account acc = server.register("hw" + server.nextId(), "pw123456");
        rec.token = null;
        sdk.login();
        typeLogin(acc.username, "pw123456");
        Harness.await("onLoginResult", () -> rec.token != null);
        return acc;
    }

    private boolean posted(String event, String field, String value) {
        // Matches any recorded post to /api/record/<event> whose field equals value; calling
        // equals on value keeps a missing param from throwing.
        return server.requests("api.tracker.example", "/api/record/" + event).stream().anyMatch(r -> value.equals(r.param(field)));
    }

    /** The last activity started since the previous call. */
    private static Intent lastStarted() {
        Intent last = null;
        // getNextStartedActivity removes each intent it returns and gives null when none is left,
        // so the loop keeps only the last one; with A then B queued it returns B and leaves the
        // queue empty.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    @Test
    public void initSetsUpChannelAndTrackersFromMetaData() throws Exception {
        // Counts startup posts made before this test, so the await below skips them; with 3
        // earlier posts, skip(3) looks only at new ones.
        ChopperTest.freshProcess();
        int startups = server.requests("api.tracker.example", "/api/record/startup").size();
        start();
        assertEquals("10001", HuiWanChannelSdk.getInstance().getAppId());
        assertTrue(Tracking.calls.contains("initWithKeyAndChannelId[rykey, ry_channel]"));
        assertTrue(TapDB.calls.contains("init[tabid, tab_channel, ]"));
        assertTrue(AppLog.calls.contains("init[3001, tt_channel]"));
        // The startup post must carry appid 2001, a value that differs from the app id passed to
        // init.
        Harness.await("chopper startup", () -> server.requests("api.tracker.example", "/api/record/startup")
                .stream().skip(startups).anyMatch(r -> "2001".equals(r.param("appid"))));
        assertTrue(Tracking.calls.contains("setDebugMode[true]"));
        Tracking.calls.clear();
        // Re-running init on the same activity with the debug flag off must switch Tracking's
        // debug mode.
        sdk.init(app.get(), false, "10001", "xmwappkey"); // a release build
        assertTrue(Tracking.calls.contains("setDebugMode[false]"));
    }

    @Test
    public void permissionsPartlyDeniedCallBackOnce() {
        // Needs no SDK init, only an activity to host the permission fragment.
        app = Harness.launch();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        new PermissionRequest(app.get()).setPermissions(asked).request(new PermissionCallback() {
            public void onGranted() { rec.got.add("granted"); }
            public void onRationaleRequired() { rec.got.add("rationale"); }
            public void onDenied() { rec.got.add("denied"); }
        });
        // the player allows the camera and denies the microphone, which may be asked again
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[0]);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked[1]);
        // With the rationale flag set for the denied microphone, the request reports rationale
        // instead of denied.
        shadowOf(app.get().getPackageManager()).setShouldShowRequestPermissionRationale(asked[1], true);
        // The result is delivered straight to the fragment tagged "XPermission" with request code
        // 66, as the system would after the dialog.
        app.get().getFragmentManager().findFragmentByTag("XPermission").onRequestPermissionsResult(66, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Exactly one callback: neither granted nor denied is added next to rationale.
        assertEquals("[rationale]", rec.got.toString());
    }

    @Test
    public void loginVerifiesChannelTokenAndHandsOnServerToken() {
        start();
        StandInServer.Account acc = loginNewPlayer();
        assertEquals(acc.uid, rec.token.getSdkUserID());
        assertEquals(acc.username, rec.token.getSdkUsername());
        // server.tokens maps each token the server issued to "hw" plus the account's uid, so this
        // checks that the token handed on came from the server.
        assertEquals("hw" + acc.uid, server.tokens.get(rec.token.getToken_bg()));
        assertTrue(sdk.isLogging());
        assertTrue(Tracking.calls.contains("setLoginSuccessBusiness[" + acc.uid + "]"));
        assertTrue(TapDB.calls.contains("setUser[" + acc.uid + "]"));
        Harness.await("chopper account_login", () -> posted("account_login", "account_id", acc.uid));
    }

    @Test
    public void refusedChannelLoginOrVerifyReportsItsCode() {
        start();
        // Logs out first, so the login below starts without a session.
        sdk.logout();
        sdk.login();
        typeLogin("nobody", "wrong");
        Harness.await("-30", () -> rec.got.contains("-30 账号或密码错误"));
        // a channel token the server never issued
        HuiWanChannelSdk.getInstance().onLoginSuccess("{\"uid\":\"7\",\"username\":\"x\",\"token\":\"forged\"}");
        Harness.await("-60", () -> rec.got.contains("-60 登录已失效，请重新登录"));
        // A failed verify leaves the SDK logged out.
        assertFalse(sdk.isLogging());
    }

    @Test
    public void switchAccountAndLogoutReportOnLogout() {
        start();
        loginNewPlayer();
        StandInServer.Account other = server.register("hw" + server.nextId(), "pw654321");
        rec.token = null;
        // switchLogin reports onLogout and shows the login screen itself, which is why typeLogin
        // follows without a new sdk.login call.
        sdk.switchLogin();
        Harness.idle();
        assertTrue(rec.got.contains("logout"));
        assertFalse(sdk.isLogging());
        typeLogin(other.username, "pw654321");
        Harness.await("second login", () -> rec.token != null);
        assertEquals(other.uid, rec.token.getSdkUserID());
        assertTrue(sdk.isLogging());
        // Cleared so the assertion below sees only what logout reports.
        rec.got.clear();
        sdk.logout();
        Harness.idle();
        assertEquals("[logout]", rec.got.toString());
        assertFalse(sdk.isLogging());
        assertTrue(Tracking.calls.contains("setEvent[event_1]"));
    }

    /**
     * Starts pay and builds the PayActivity from the captured intent; setup runs create, start and
     * resume so its screen is showing.
     */
    private ActivityController<PayActivity> openPay(String orderId) {
        PayParams p = new PayParams();
        p.setProductID("p6");
        p.setProductName("60钻石");
        // Price 6 shows up as 6.0 in Tracking's setPayment and as 600 in TapDB's onCharge.
        p.setPrice(6);
        p.setOrderID(orderId);
        sdk.pay(p, true);
        Intent intent = lastStarted();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    /** The player pays with Alipay (the first choice) and comes back to the pay screen. */
    private String payAndReturn(ActivityController<PayActivity> pay, boolean paid) {
        view(Button.class, "立即支付").performClick();
        Harness.await("alipay page", () -> shadowOf(pay.get()).peekNextStartedActivity() != null);
        String url = lastStarted().getStringExtra("url");
        // The order id is the last path segment of the Alipay URL; for example ".../pay/ABC" gives
        // "ABC".
        String order = url.substring(url.lastIndexOf('/') + 1);
        if (paid) {
            server.markPaid(order);
        }
        // Pausing and resuming stands for the player coming back from Alipay, which makes the pay
        // screen report the order's status.
        pay.pause().resume();
        return order;
    }

    @Test
    public void payReportsPaidOrderAndPurchaseEvents() {
        start();
        StandInServer.Account acc = loginNewPlayer();
        String order = payAndReturn(openPay("cp1"), true);
        Harness.await("onPayResult", () -> rec.got.contains("pay " + order));
        Harness.await("AppLog purchase", () -> AppLog.calls.contains("onEventPurchase[, 60钻石, p6, 1, " + acc.uid + ", ¥, true, 6]"));
        assertTrue(posted("pre_payment", "account_id", acc.uid));
        assertTrue(posted("payment", "order_id", "cp1"));
        assertTrue(Tracking.calls.contains("setPayment[p6, " + order + ", CNY, 6.0]"));
        assertTrue(TapDB.calls.contains("onCharge[" + order + ", , 600, CNY, p6]"));
    }

    @Test
    public void unpaidOrClosedPayReportsFailureOrCancel() {
        start();
        loginNewPlayer();
        payAndReturn(openPay("cp2"), false);
        // An order the server never marked paid reports -50.
        Harness.await("-50", () -> rec.got.contains("-50 订单未支付"));
        openPay("cp3");
        // Closing the pay screen reports code 60 instead of a pay result.
        view(Button.class, "关闭").performClick();
        Harness.idle();
        assertTrue(rec.got.contains("60 支付界面已关闭"));
    }

    @Test
    public void shareThatCannotBeSentReports80() {
        start();
        ShareParams p = new ShareParams();
        p.setTitle("石器时代");
        p.setUrl("https://ldy.gameserver.example/xsqsdfx/kacy");
        p.setType("QQ");
        sdk.share(p);
        p.setType("WX");
        sdk.share(p);
        Harness.idle();
        assertTrue(rec.got.contains("80 您还未安装QQ客户端!"));
        assertTrue(rec.got.contains("80 您还未安装微信客户端!"));
    }

    @Test
    public void submitGameReachesChannelServerAndMatchingEvent() throws Exception {
        start();
        StandInServer.Account acc = loginNewPlayer();
        String[] events = {"create_role", "game_login", "levelup"};
        // Types 2, 3 and 4 map to events[type - 2]: create_role, game_login and levelup.
        for (int type = 2; type <= 4; type++) {
            UserGameData d = new UserGameData();
            d.setRoleID("role" + type);
            d.setRoleName("石头");
            d.setRoleLevel("12");
            d.setServerID(3);
            d.setServerName("三区");
            d.setDataType(type);
            sdk.submitGame(d);
            // Copied to effectively final locals so the await lambda can use them.
            String roleId = d.getRoleID();
            String event = events[type - 2];
            Harness.await(event, () -> posted(event, "role_id", roleId));
        }
        List<StandInServer.Request> user = server.requests("api.gamesdk.example", "/");
        assertTrue("login check and role reports over TLS", user.stream().allMatch(r -> r.secure));
        // The last request to api.gamesdk.example is the role report for type 4, so its extension
        // JSON carries role4.
        JSONObject ext = new JSONObject(user.get(user.size() - 1).param("extension"));
        assertEquals("role4", ext.getString("roleID"));
        assertEquals("hw" + acc.uid, ext.getString("userID"));
        assertEquals(4, ext.getInt("dataType"));
        Harness.await("channel enterGame", () -> server.requests("api.service.example", "/").stream()
                .anyMatch(r -> "sdk.game.enterGame".equals(r.param("service")) && r.param("data").contains("role4")));
        assertTrue(AppLog.calls.contains("onEventCreateGameRole[role2]"));
        Harness.await("AppLog level", () -> AppLog.calls.contains("onEventUpdateLevel[12]"));
    }

    @Test
    public void orderRealNameLoginWithParamAndExit() throws Exception {
        start();
        OrderParams o = new OrderParams();
        o.setProductID("p30");
        o.setOrderID("cp30");
        o.setPrice(30);
        // order answers synchronously with a JSON string; state.code 1 marks success, and
        // data.orderID is the server's own id, the key into server.orders.
        JSONObject body = new JSONObject(sdk.order(o));
        assertEquals(1, body.getJSONObject("state").getInt("code"));
        assertEquals("cp30", body.getJSONObject("data").getString("cpOrderID"));
        assertEquals("p30", server.orders.get(body.getJSONObject("data").getString("orderID")).fields.get("productID"));

        sdk.realName();
        Harness.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof IdVerificationDialog);

        // Login with an extra parameter still shows the channel's login screen.
        sdk.login("cpInfo");
        Harness.idle();
        assertNotNull(view(EditText.class, "请输入账号"));

        assertTrue(sdk.isSupportExit());
        sdk.sdkExit();
        assertTrue(rec.got.contains("exit"));
    }

    @Test
    public void privacyDialogAsksUntilAgreedAndShowsPolicy() {
        // No start() here: the privacy dialog needs only an activity.
        app = Harness.launch();
        Activity a = app.get();
        sdk.privacyDialog(a, rec);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView content = dialog.getWindow().findViewById(R.id.tv_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        WebView web = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.webview);
        assertEquals("http://sdk-privacy.example/policy.html", shadowOf(web).getLastLoadedUrl());
        // Cancelling on the first dialog reports declined, so the next call asks again.
        dialog.getWindow().findViewById(R.id.tv_cancel).performClick();
        sdk.privacyDialog(a, rec);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().findViewById(R.id.tv_agree).performClick();
        // Once agreed, a further call reports agreed without showing a new dialog, which the
        // identity check below confirms.
        sdk.privacyDialog(a, rec);
        assertEquals("[declined, agreed, agreed]", rec.got.toString());
        assertTrue(dialog == ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backgroundAndForegroundReportOnlineTimeAndAntiAddiction() {
        start();
        StandInServer.Account acc = loginNewPlayer();
        // Going to the background reports online time and anti-addiction with type 2 for this
        // account.
        app.pause().stop();
        assertTrue(server.requests("api.tracker.example", "/api/record/online_time").stream()
                .anyMatch(r -> acc.uid.equals(r.param("account_id")) && "2".equals(r.param("type"))));
        assertTrue(server.requests("verify.gamesdk.example", "/api/anti_addiction.php").stream()
                .anyMatch(r -> acc.username.equals(r.param("username")) && "2".equals(r.param("type"))));
        // Drains the queue so the lastStarted below sees only what the return to foreground
        // starts.
        lastStarted();
        // HuiWanHosts.limited holds a per-username message the anti-addiction check returns; with
        // it set, coming back shows DialogMActivity with that text.
        HuiWanHosts.limited.put(acc.username, "您今日的游戏时间已用完");
        app.start();
        // Returning to the foreground reports online time with type 1.
        assertTrue(server.requests("api.tracker.example", "/api/record/online_time").stream()
                .anyMatch(r -> acc.uid.equals(r.param("account_id")) && "1".equals(r.param("type"))));
        Intent intent = lastStarted();
        assertEquals(DialogMActivity.class.getName(), intent.getComponent().getClassName());
        DialogMActivity notice = Robolectric.buildActivity(DialogMActivity.class, intent).setup().get();
        assertEquals("您今日的游戏时间已用完", ((TextView) notice.findViewById(R.id.text_tip)).getText().toString());
        // The exit button finishes both the notice and the game's activity.
        notice.findViewById(R.id.btn_exit).performClick();
        assertTrue(app.get().isFinishing());
        assertTrue(notice.isFinishing());
    }

    @Test
    public void lifecycleReachesChannelAndAppLog() {
        start();
        loginNewPlayer();
        // Marks the current size so only calls made by the pause and resume below are compared.
        int n = AppLog.calls.size();
        app.pause();
        app.resume();
        assertEquals("[onPause[], onResume[]]", AppLog.calls.subList(n, AppLog.calls.size()).toString());
        // the channel's overlay menu goes on destroy
        app.destroy();
        // Destroying the activity stops the FloatMenuService.
        assertEquals(FloatMenuService.class.getName(), shadowOf(app.get()).getNextStoppedService().getComponent().getClassName());
    }
}
