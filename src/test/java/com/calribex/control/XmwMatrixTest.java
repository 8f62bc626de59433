/*
 * Robolectric tests that launch the game activity through Harness against a recording test server
 * configured by AppHosts. They check XmwMatrix features end to end: update download and install,
 * the notice dialog, the floating window and logo, sharing and lifecycle reporting, role reports,
 * both pay calls, and where the account is stored. Harness.await polls until its condition holds,
 * and the server switches are reset after each test.
 */
package com.calribex.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.applog.AppLog;
import com.calribex.data.XmwConfigData;
import com.calribex.model.GameRoleInfo;
import com.calribex.model.PayInfo;
import com.calribex.view.FloatDialog;
import com.calribex.view.NoticeDialog;
import com.sdk.inner.Channel;
import com.welrono.xmw.Harness;
import com.welrono.xmw.ui.WebGameActivity;
import com.welrono.xmw.ui.WebGameActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import standin.AppHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class XmwMatrixTest {

    /**
     * Restores the defaults after every test, so a newer version or a notice address set by one
     * test does not carry into the next.
     */
    @After
    public void resetServer() {
        AppHosts.latestGameVersion = 1;
        AppHosts.noticeUrl = "";
    }

    @Test
    public void newerVersionDownloadsAndInstallsThroughTheFileProvider() {
        // Mounted external storage gives the download somewhere to be written; the APK is expected
        // under download/ there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppHosts.latestGameVersion = 2;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Signature[] signed = {new Signature("0102")};
        // The installed package and the archive at the download path get the same signatures
        // array, and installing from unknown sources is allowed.
        shadowOf(pm).getInternalMutablePackageInfo("com.welrono.xmw").signatures = signed;
        File apk = new File(Environment.getExternalStorageDirectory(), "download/xmw_v2.apk");
        PackageInfo archive = new PackageInfo();
        archive.signatures = signed;
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
        shadowOf(pm).setCanRequestPackageInstalls(true);

        WebGameActivity a = Harness.launch().get();
        Harness.await("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog message carries the new version number taken from AppHosts.latestGameVersion.
        assertEquals("新版本2", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.await("install", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        // The install goes out as ACTION_INSTALL_PACKAGE with a content uri whose authority is the
        // package name plus ".file_provider".
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("com.welrono.xmw.file_provider", install.getData().getAuthority());
        assertTrue(apk.exists());
    }

    @Test
    public void announcementShowsInNoticeDialog() {
        AppHosts.noticeUrl = "http://dl.sdkserver.example/notice/n1.html";
        Harness.launch();
        Harness.await("notice", () -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        ViewGroup content = notice.findViewById(android.R.id.content);
        // The web view is the first child of the first view inside the dialog's content frame.
        WebView page = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(AppHosts.noticeUrl, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void floatingWindowFollowsBuoyAndLogoShowsForTwoSeconds() {
        WebGameActivity a = Harness.launch().get();
        // The floating window is exercised only after the config reports buoy "1".
        Harness.await("config", () -> "1".equals(XmwConfigData.getInstance().buoy));
        XmwMatrix xmw = XmwMatrix.getInstance();
        xmw.showXMWFloating();
        Harness.idle();
        FloatDialog floating = xmw.floatDialog;
        assertTrue(floating.isShowing());
        xmw.dismissXMWFloating();
        Harness.idle();
        assertFalse(floating.isShowing());

        xmw.invokelogo(a);
        Dialog logo = ShadowDialog.getLatestDialog();
        assertTrue(logo.isShowing());
        // Advancing the main looper by two seconds must dismiss the logo dialog without any other
        // call.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(logo.isShowing());
    }

    @Test
    public void shareAndLifecycleReachHuiWan() {
        ActivityController<WebGameActivity> app = Harness.launch();
        // Two share calls with types 56 and 55, an empty second argument and an image address.
        // Neither messenger app is installed on the test device, so both calls must log a failure.
        XmwMatrix.getInstance().xmwShareImage(56, "", "http://dl.sdkserver.example/s.png");
        XmwMatrix.getInstance().xmwShareImage(55, "", "http://dl.sdkserver.example/s.png");
        Harness.idle();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YouXiFun")) {
            logged.add(item.msg);
        }
        assertTrue(logged.toString(), logged.contains("分享失败 : 您还未安装微信客户端!"));
        assertTrue(logged.toString(), logged.contains("分享失败 : 您还未安装QQ客户端!"));

        // AppLog.calls records calls in order; clearing it leaves only the pause and resume
        // reports to compare.
        AppLog.calls.clear();
        app.pause();
        assertEquals("[onPause[]]", AppLog.calls.toString());
        app.resume();
        assertEquals("[onPause[], onResume[]]", AppLog.calls.toString());
    }

    /**
     * Builds a fixed role in which only the level varies; the role test matches that level against
     * the requests.
     */
    static GameRoleInfo role(String level) {
        GameRoleInfo role = new GameRoleInfo();
        role.setAccountid("r9");
        role.setServerid("8");
        role.setServername("s8");
        role.setRolename("mage");
        role.setRolelv(level);
        role.setRolevip("1");
        role.setGold("10");
        role.setDiamond("2");
        role.setProfession("法师");
        return role;
    }

    @Test
    public void gameRoleInfoReportsANewRoleOnceThenEntersAndLevelsUp() {
        StandInServer server = Harness.server();
        Channel.login(Harness.launch().get());
        AppLog.calls.clear();
        XmwMatrix.getInstance().setGameRole(role("2"));
        XmwMatrix.getInstance().setGameRole(role("3"));
        XmwMatrix.getInstance().upDataRole(role("4"));
        // Each level equals the dataType expected for that report: the first setGameRole sends 2,
        // the second 3 and upDataRole 4, so one value checks both fields. Levels 2 and 3 also go
        // to /games/login_role and level 4 to /games/upgrade on the other host, carrying the name,
        // level, gold and profession.
        for (String[] expected : new String[][]{{"2", "/games/login_role"}, {"3", "/games/login_role"}, {"4", "/games/upgrade"}}) {
            Harness.await("role " + expected[0], () -> server.requests("api.gamesdk.example", "/").stream()
                    .anyMatch(r -> "us.info.user".equals(r.param("service"))
                            && r.param("extension").contains("\"dataType\":" + expected[0])
                            && r.param("extension").contains("\"roleLevel\":\"" + expected[0] + "\"")));
            Harness.await(expected[1], () -> server.requests("ahost.sdkserver.example", expected[1]).stream()
                    .anyMatch(r -> "mage".equals(r.param("rolename")) && expected[0].equals(r.param("rolelv"))
                            && "10".equals(r.param("gold")) && "法师".equals(r.param("profession"))));
        }
        // The role-creation event must appear with the role's account id.
        assertTrue(AppLog.calls.toString(), AppLog.calls.contains("onEventCreateGameRole[r9]"));
    }

    @Test
    public void payInfoPaysThroughTheSameRoad() {
        StandInServer server = Harness.server();
        WebGameActivity a = Harness.launch().get();
        Channel.login(a);
        XmwMatrix xmw = XmwMatrix.getInstance();
        xmw.setGameRole(role("3"));
        // The unpaid round goes through invokePay and must end with code 99; the paid round goes
        // through invokePaypanda and must end with 0. Each round uses a fresh serial from the
        // server.
        for (boolean paid : new boolean[]{false, true}) {
            // A one-element array lets the lambda write the result; -1 means no callback has
            // arrived yet.
            int[] result = {-1};
            PayInfo info = new PayInfo();
            info.purchase_serial = "xo" + server.nextId();
            info.amount = "6";
            info.app_subject = "元宝";
            if (paid) {
                xmw.invokePaypanda(a, (code, data) -> result[0] = code, info);
            } else {
                xmw.invokePay(a, (code, data) -> result[0] = code, info);
            }
            Harness.idle();
            WebGameActivityTest.payAtChannel(a, info.purchase_serial, paid);
            Harness.await("pay result", () -> result[0] == (paid ? 0 : 99));
        }
    }

    @Test
    public void loginKeepsTheAccountFileInPrivateStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Channel.login(Harness.launch().get());
        String account = XmwConfigData.getInstance().account;
        assertTrue(XmwMatrix.getInstance().IsHaveAccount());
        // Walks every regular file under external storage and fails if any of them contains the
        // account name as UTF-8 text.
        try (Stream<Path> files = Files.walk(Environment.getExternalStorageDirectory().toPath())) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                assertFalse(f.toString(), new String(Files.readAllBytes(f), "UTF-8").contains(account));
            }
        }
    }
}
