/*
 * Tests WebGameActivity, the launcher screen that hosts the game WebView, against the test server.
 * The cases cover reading the channel from an apk entry, the init requests after permissions, and
 * the agreement box guarding login. They also cover ad results sent to the page, keeping other
 * sites out of the game view, share checks, back and exit handling, the login code and its
 * confirmation, logout, role reports and paying. Most cases start with Harness.launch, which
 * resets the app's singletons and grants permissions. Channel.gamePage is compared with the
 * javascript: calls and URLs the game view is expected to have loaded last.
 */
package com.welrono.xmw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.calribex.data.XmwTimeData;
import com.calribex.view.WKDialog;
import com.sdk.inner.Channel;
import com.sdk.inner.ui.Activity.PayActivity;
import com.sdk.inner.ui.Activity.PayActivityTest;
import com.welrono.xmw.Harness;
import com.welrono.xmw.R;
import com.welrono.xmw.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.AppHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebGameActivityTest {
    static final String AHOST = "ahost.sdkserver.example";

    /** Pays by Alipay on the channel's pay screen that the pay started; the test's server marks it paid or not. */
    public static void payAtChannel(WebGameActivity a, String xmwOrderId, boolean paid) {
        // Builds the pay screen from the intent the game started, picks the method, and waits
        // until an activity whose class name ends in HWWebActivity is recorded as started. Only
        // orders whose cpOrder field equals the game's order ID are marked paid, and only when
        // paid is true. The pause and resume then follow.
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        PayActivityTest.choose(pay.get(), "支付宝");
        Harness.await("pay page", () -> {
            Intent next = shadowOf(a).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("HWWebActivity");
        });
        StandInServer server = Harness.server();
        for (StandInServer.Order order : server.orders.values()) {
            if (paid && xmwOrderId.equals(order.fields.get("cpOrder"))) {
                server.markPaid(order.id);
            }
        }
        pay.pause().resume();
    }

    /**
     * Returns the newest request, failing first when none was made.
     */
    static StandInServer.Request last(List<StandInServer.Request> requests) {
        assertFalse(requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    @Test
    public void startShowsLoginAndInitsFromChannelAfterPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("app", ".apk");
        // An empty zip entry named META-INF/channel#ch_test_7, in the apk that sourceDir points
        // to, gives the channel ID. The test reads that ID back as agent_id.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/channel#ch_test_7"));
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        // The ANDROID_ID aid7 is expected in the Head_arg header and as the start of the UDID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid7");
        StandInServer server = Harness.server();
        // launch() is not used here because the permissions must stay ungranted until the activity
        // asks for them.
        Harness.freshProcess();
        WebGameActivity a = Robolectric.buildActivity(WebGameActivity.class).setup().get();
        assertTrue(a.findViewById(R.id.tz_btn_login).isShown());
        assertTrue(a.findViewById(R.id.tz_login_xieyi_layout).isShown());
        assertFalse(((CheckBox) a.findViewById(R.id.tz_login_xieyi_checkbox)).isChecked());

        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The request is answered by hand: the permissions are granted on the shadow, then fed to
        // the callback with an all-zero results array. Each zero is PERMISSION_GRANTED.
        assertEquals(1865588, asked.requestCode);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Harness.await("init callback", () -> Channel.inited(a));
        Harness.await("config", () -> !server.requests(AHOST, "/config").isEmpty());
        assertEquals("ch_test_7", XmwTimeData.getInstance().agent_id);
        StandInServer.Request active = last(server.requests(AHOST, "/devices/active"));
        assertEquals("xmwclient", active.param("client_id"));
        assertEquals("ch_test_7", active.param("agent_id"));
        assertTrue(active.headers.get("Head_arg").contains("\"aid\":\"aid7\""));
        assertTrue(XmwTimeData.getInstance().UDID.startsWith("aid7-"));
        assertEquals("ch_test_7", last(server.requests(AHOST, "/versions/latest")).param("agent_id"));
        assertEquals("xmwclient", last(server.requests(AHOST, "/versions")).param("client_id"));
        assertEquals("ch_test_7", last(server.requests(AHOST, "/config")).param("agent_id"));
    }

    @Test
    public void channelDefaultsWithoutApkEntry() throws Exception {
        WebGameActivity a = Harness.launch().get();
        // Without a channel entry in the apk, GetChannelID answers the default value.
        assertEquals("rsdk_xiangwan_2.0.6", Channel.js(a, "GetChannelID"));
    }

    @Test
    public void agreementGuardsLoginAndOpensItsPages() {
        WebGameActivity a = Harness.launch().get();
        CheckBox box = a.findViewById(R.id.tz_login_xieyi_checkbox);
        // Login with the box unticked only toasts. Each click on the agreement row toggles the
        // box.
        a.findViewById(R.id.tz_btn_login).performClick();
        assertEquals("请勾选我已阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tz_login_xieyi_layout).performClick();
        assertTrue(box.isChecked());
        a.findViewById(R.id.tz_login_xieyi_layout).performClick();
        assertFalse(box.isChecked());

        // The two link views open TZXieYiWebActivity with xieyiTag 1 and 2. Each page must show
        // its title and load a URL that contains its path part.
        int[] links = {R.id.tz_login_xieyi_textview, R.id.tz_login_prxieyi_textview};
        String[][] pages = {{"用户协议", "user_agreement"}, {"隐私政策", "privacy_policy"}};
        for (int i = 0; i < 2; i++) {
            a.findViewById(links[i]).performClick();
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(TZXieYiWebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("xieyiTag", 0));
            TZXieYiWebActivity page = Robolectric.buildActivity(TZXieYiWebActivity.class, intent).setup().get();
            View root = page.getWindow().getDecorView();
            assertNotNull(Channel.find(root, TextView.class, pages[i][0]));
            assertTrue(shadowOf(Channel.find(root, WebView.class, null)).getLastLoadedUrl().contains(pages[i][1]));
        }
    }

    @Test
    public void adsReportTheirResultsToThePage() throws Exception {
        StandInServer server = Harness.server();
        WebGameActivity a = Harness.launch().get();
        // Each ad call gets a javascript result on the game page and a report to the ad API. The
        // reward ad uses csjAdsApi2.php with lx=complete, while the full video and the image ad
        // use csjAdsApi.php with types 4 and 2 and lx=show.
        Channel.js(a, "ShowTTAD", "reward_1", 1);
        Harness.await("reward", () -> "javascript:showttadResult(1)".equals(Channel.gamePage(a)));
        Harness.await("reward report", () -> server.requests("api.example", "/api/csjAdsApi2.php").stream()
                .anyMatch(r -> "reward_1".equals(r.param("adid")) && "complete".equals(r.param("lx"))));
        // More than a second of wall-clock time is left between consecutive ad calls, here and in
        // the next test.
        Thread.sleep(1100);
        Channel.js(a, "ShowFullVideoAD", "full_1", 2);
        Harness.await("full video", () -> Channel.gamePage(a).startsWith("javascript:showFullVideoResult("));
        Harness.await("full report", () -> server.requests("api.example", "/api/csjAdsApi.php").stream()
                .anyMatch(r -> "full_1".equals(r.param("adid")) && "4".equals(r.param("type")) && "show".equals(r.param("lx"))));
        Thread.sleep(1100);
        Channel.js(a, "ShowTTImageAD", "image_1", 2);
        Harness.await("interstitial report", () -> server.requests("api.example", "/api/csjAdsApi.php").stream()
                .anyMatch(r -> "image_1".equals(r.param("adid")) && "2".equals(r.param("type")) && "show".equals(r.param("lx"))));
    }

    @Test
    public void rewardAdThatFailsToLoadOrIsNotVerifiedAnswersNoReward() throws Exception {
        StandInServer server = Harness.server();
        WebGameActivity a = Harness.launch().get();
        try {
            // Static switches make the reward ad fail to load, then make it load unverified. The
            // finally block restores both so other tests see normal ads.
            TTAdNative.failRewardLoad = true;
            Channel.js(a, "ShowTTAD", "reward_fail", 1);
            Harness.await("no ad", () -> "javascript:showttadResult(0)".equals(Channel.gamePage(a)));
            TTAdNative.failRewardLoad = false;
            TTRewardVideoAd.verify = false;
            Thread.sleep(1100);
            Channel.js(a, "ShowTTAD", "reward_unverified", 1);
            Harness.await("reward report", () -> server.requests("api.example", "/api/csjAdsApi2.php").stream()
                    .anyMatch(r -> "reward_unverified".equals(r.param("adid")) && "complete".equals(r.param("lx"))));
            // An unverified reward is still reported as complete to the server, yet the page is
            // answered with showttadResult(0).
            assertEquals("javascript:showttadResult(0)", Channel.gamePage(a));
        } finally {
            TTAdNative.failRewardLoad = false;
            TTRewardVideoAd.verify = true;
        }
    }

    @Test
    public void gameViewKeepsOtherSitesOutOfThePage() throws Exception {
        WebGameActivity a = Harness.launch().get();
        Channel.login(a);
        WebView view = Channel.gameView(a);
        // The game view must never allow mixed content.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        String game = Channel.gamePage(a);
        // A URL outside the game site is reported handled, leaves the game page as it was, and
        // goes out as ACTION_VIEW. A URL under the game site loads in the game view and starts
        // nothing.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/pay"));
        assertEquals(game, Channel.gamePage(a));
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/pay", out.getDataString());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://game.example/xmw/rank");
        assertEquals("https://game.example/xmw/rank", Channel.gamePage(a));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void weChatShareAsksForWeChatWhenItIsNotInstalled() throws Exception {
        StandInServer server = Harness.server();
        WebGameActivity a = Harness.launch().get();
        // With no client installed, both share calls only toast, and no /share_ image request is
        // recorded.
        Channel.js(a, "ShareImageToWX", "http://dl.sdkserver.example/share_a.png");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Channel.js(a, "ShareToWX", "http://game.example/share", "http://dl.sdkserver.example/share_b.png", "标题", "内容");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        Harness.idle();
        assertTrue(server.requests("dl.sdkserver.example", "/share_").isEmpty());
    }

    @Test
    public void backAsksOrWantsASecondPressBeforeExitingAndExitAppQuits() throws Exception {
        WebGameActivity a = Harness.launch().get();
        // Before login, the back key opens a WKDialog. One button dismisses it and keeps the
        // activity, while the other finishes the activity and kills the process.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        WKDialog dialog = (WKDialog) ShadowDialog.getLatestDialog();
        assertNotNull(Channel.view(dialog, TextView.class, "是否退出游戏？"));
        Channel.view(dialog, TextView.class, "再玩一会").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        Channel.view(ShadowDialog.getLatestDialog(), TextView.class, "退出游戏").performClick();
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The killed list is cleared so each later wasKilled check reflects only the next exit.
        ShadowProcess.clearKilledProcesses();
        WebGameActivity logged = Harness.launch().get();
        Channel.login(logged);
        // After login, the first back only toasts and the second finishes the activity.
        logged.onBackPressed();
        assertEquals("再次点击退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(logged.isFinishing());
        logged.onBackPressed();
        assertTrue(logged.isFinishing());

        ShadowProcess.clearKilledProcesses();
        WebGameActivity b = Harness.launch().get();
        Channel.js(b, "ExitApp");
        assertTrue(b.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loginLoadsTheGameWithTheServersCodeAndThePageConfirmsIt() throws Exception {
        StandInServer server = Harness.server();
        WebGameActivity a = Harness.launch().get();
        Channel.login(a);
        // The code is everything after "&authCode=", whose length is 10. A URL ending in
        // &authCode=abc gives abc, which must be among the codes the server issued.
        String code = Channel.gamePage(a).substring(Channel.gamePage(a).indexOf("&authCode=") + 10);
        assertEquals("https://game.example/xmw/diceWar?pt=1&serverChannel=xmw&channel=xiangwan&version=1.0.0&authCode=" + code, Channel.gamePage(a));
        assertTrue(AppHosts.codes.containsKey(code));
        StandInServer.Request auth = last(server.requests("rsdk.sdkserver.example", "/oauth2/authorize"));
        assertEquals("10001", auth.param("appid"));
        assertEquals("xiangwan_2.0.6", auth.param("rsdk"));

        // onPageFinished hides the login frame. sdkLoginAuthResult(true) saves the agreement
        // state, and after eleven seconds of main-looper time the game view is shown.
        shadowOf(Channel.gameView(a)).getWebViewClient().onPageFinished(Channel.gameView(a), Channel.gamePage(a));
        assertFalse(a.findViewById(R.id.tz_fl_game_login).isShown());
        Channel.js(a, "sdkLoginAuthResult", true);
        assertTrue(MyApplication.tzSpStore.getXieYiState());
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertTrue(a.findViewById(R.id.tz_wv_game).isShown());
        assertFalse(a.findViewById(R.id.tz_fl_game_login).isShown());

        // A false auth result hides the game view and brings back the login button.
        Channel.js(a, "sdkLoginAuthResult", false);
        assertFalse(a.findViewById(R.id.tz_wv_game).isShown());
        assertTrue(a.findViewById(R.id.tz_btn_login).isShown());
    }

    @Test
    public void logoutFromThePageAnswersAndShowsLogin() throws Exception {
        WebGameActivity a = Harness.launch().get();
        Channel.login(a);
        shadowOf(Channel.gameView(a)).getWebViewClient().onPageFinished(Channel.gameView(a), Channel.gamePage(a));
        // The logout is answered on the page with logoutResult(1), and the login button replaces
        // the game view.
        Channel.js(a, "sdkLogout");
        Harness.await("logout", () -> Channel.gamePage(a).equals("javascript:logoutResult(1)"));
        assertTrue(a.findViewById(R.id.tz_btn_login).isShown());
        assertFalse(a.findViewById(R.id.tz_wv_game).isShown());
    }

    @Test
    public void roleReportsReachHuiWanAndTheServer() throws Exception {
        StandInServer server = Harness.server();
        WebGameActivity a = Harness.launch().get();
        Channel.login(a);
        // Role type 2 is expected at /games/login_role and type 4 at /games/upgrade. Each is also
        // sent as us.info.user with that dataType. An empty vip is reported as rolevip 0, and
        // roleLevel 4 + i as rolelv.
        String[] paths = {"/games/login_role", "/games/upgrade"};
        int[] types = {2, 4};
        for (int i = 0; i < 2; i++) {
            final int type = types[i];
            final String path = paths[i];
            Channel.js(a, "sdkSubmitRole", type, "{\"serverId\":\"7\",\"serverName\":\"s7\",\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":" + (4 + i) + ",\"vip\":\"\"}");
            // Both reports are awaited separately, since they go to different hosts and either may
            // arrive first.
            Harness.await("role " + type, () -> server.requests("api.gamesdk.example", "/").stream()
                    .anyMatch(r -> "us.info.user".equals(r.param("service")) && r.param("extension").contains("\"dataType\":" + type)));
            Harness.await(path, () -> !server.requests(AHOST, path).isEmpty());
            StandInServer.Request report = last(server.requests(AHOST, path));
            assertEquals("hero", report.param("rolename"));
            assertEquals("7", report.param("serverid"));
            assertEquals(String.valueOf(4 + i), report.param("rolelv"));
            assertEquals("0", report.param("rolevip"));
        }
    }

    @Test
    public void payFromThePageAnswersPaidOrNot() throws Exception {
        StandInServer server = Harness.server();
        WebGameActivity a = Harness.launch().get();
        Channel.login(a);
        // The first pass stays unpaid and must answer payResult(99). The second is marked paid and
        // must answer payResult(1). server.nextId gives each pass its own order ID.
        for (boolean paid : new boolean[]{false, true}) {
            String order = "xo" + server.nextId();
            Channel.js(a, "sdkPay", order, "{\"price\":6,\"productId\":\"p1\",\"gameOrderId\":\"g1\",\"productName\":\"元宝\"}");
            payAtChannel(a, order, paid);
            Harness.await("pay result", () -> Channel.gamePage(a).equals(paid ? "javascript:payResult(1)" : "javascript:payResult(99)"));
            // reported only after the first pay, so that one comes before any role report
            Channel.js(a, "sdkSubmitRole", 3, "{\"serverId\":\"7\",\"serverName\":\"s7\",\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":5}");
        }
    }
}
