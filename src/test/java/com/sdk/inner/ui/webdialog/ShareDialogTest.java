/*
 * Exercises ShareDialog, the web page dialog that ControlUI.openWeb opens for each WEB_TYPE. With
 * PostingWebView as the WebView shadow, the test reads the URL and body each page posted,
 * including the sign from AccountStorage.sign. It then drives the page's back and close buttons
 * and the JavaScript bridge registered as game_float. The bridge covers the clipboard, password
 * change, reload from another thread, real-name close, apk download, sharing and group joining.
 * The WebViewClient's handling of other schemes and the download listener are also checked.
 */
package com.sdk.inner.ui.webdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sdk.inner.Channel;
import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.ControlUI.WEB_TYPE;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.ImageCache;
import com.sdk.inner.util.AccountStorage;
import com.welrono.xmw.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingWebView.class)
public class ShareDialogTest {
    /**
     * Each page posts to BASE plus its type name. posted() records the URL, a space, then the
     * body, which is why the expected strings contain " &username".
     */
    static final String BASE = "https://android.sdk.example/sdk_turn_url.php?type=";
    String user;

    /**
     * The user name is kept because it is part of every posted body and is the key for the
     * real-name preference.
     */
    void login() {
        Channel.start();
        user = Channel.login(Channel.activity);
    }

    /** Opens the page as the float menu does. */
    static ShareDialog open(WEB_TYPE type) {
        ControlUI.getInstance().openWeb(type);
        return Channel.await(ShareDialog.class);
    }

    static String posted(WebView web) {
        return ((PostingWebView) Shadow.extract(web)).posted;
    }

    /**
     * Clicks a view field of the dialog, read by reflection under its field name. It then idles so
     * that work the click posted, such as a dismiss, has run.
     */
    static void click(ShareDialog page, String button) {
        ((android.view.View) ReflectionHelpers.getField(page, button)).performClick();
        Harness.idle();
    }

    @Test
    public void pagesPostTheUserAndSignAndGoBackOrClose() throws Exception {
        login();
        SdkConfig config = PlatformManager.getInstance().getConfig();
        // Each row holds the WEB_TYPE name, the type sent in the URL, and the title expected on
        // the page, or null for SHARE, where no title is looked up.
        String[][] pages = {{"USER", "user", "用户中心"}, {"GAME", "games", "游戏"}, {"GIFT", "gifts", "礼包"},
                {"SERVICE", "services", "客服中心"}, {"NEWS", "news", "公告"}, {"SHARE", "share", null}};
        for (String[] p : pages) {
            ShareDialog page = open(WEB_TYPE.valueOf(p[0]));
            // Only GIFT adds &buoy=1. For GAME, the expected string is BASE + "games" + "
            // &username=" + user + "&sid=" + sid + "&appid=10001&sign=" + sign("games", user,
            // sid).
            assertEquals(BASE + p[1] + " &username=" + user + (p[0].equals("GIFT") ? "&buoy=1" : "") + "&sid=" + config.sid
                    + "&appid=10001&sign=" + AccountStorage.sign(p[1], user, config.sid), posted(page.webView));
            if (p[2] != null) {
                Channel.view(page, TextView.class, p[2]);
            }
            page.dismiss();
        }
        ShareDialog page = open(WEB_TYPE.USER);
        // With canGoBack true, the back button only steps the WebView back and the dialog stays
        // open. With it false, the same button closes the dialog.
        shadowOf(page.webView).setCanGoBack(true);
        click(page, "backButton");
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertTrue(page.isShowing());
        shadowOf(page.webView).setCanGoBack(false);
        click(page, "backButton");
        assertFalse(page.isShowing());
        page = open(WEB_TYPE.GAME);
        click(page, "closeButton");
        assertFalse(page.isShowing());
    }

    @Test
    public void bridgeCopiesCodesChangesThePasswordReloadsAndClosesRealName() throws Exception {
        login();
        ShareDialog page = open(WEB_TYPE.USER);
        // The bridge object is taken from the shadow under its JavaScript name, so its methods are
        // called directly, as the page would call them.
        ShareDialog.ShareJsBridge js = (ShareDialog.ShareJsBridge) shadowOf(page.webView).getJavascriptInterface("game_float");
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        js.clipGiftCode("GIFT-1");
        assertEquals("GIFT-1", clip.getText().toString());
        assertEquals("复制成功，请到游戏中使用！", ShadowToast.getTextOfLatestToast());
        // An empty code copies nothing and toasts the given message. A non-empty code is judged
        // here by the clipboard alone.
        js.copyCode("", "没有可复制的码");
        assertEquals("没有可复制的码", ShadowToast.getTextOfLatestToast());
        js.copyCode("CODE-2", "x");
        assertEquals("CODE-2", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // changePsd takes a status first. "0" toasts the given message, while "1" stores the new
        // password on the last saved account and toasts a fixed success text.
        js.changePsd("0", "原密码错误");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        js.changePsd("1", "pw2");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("pw2", AccountStorage.loadAccounts(app).get(AccountStorage.loadAccounts(app).size() - 1).getP());
        final ShareDialog.ShareJsBridge bridge = js;
        // wbReload is called from a plain thread, as the JavaScript bridge's thread would call it.
        // PostingWebView throws on a reload off the main thread, so a count of one shows the
        // reload was posted to the main looper and run by the idle.
        Thread javaBridge = new Thread(() -> bridge.wbReload("已刷新"));
        javaBridge.start();
        javaBridge.join();
        Harness.idle();
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
        assertEquals("已刷新", ShadowToast.getTextOfLatestToast());

        page = open(WEB_TYPE.LOGIN_VERIFICATION);
        js = (ShareDialog.ShareJsBridge) shadowOf(page.webView).getJavascriptInterface("game_float");
        // closeTrueName(1) closes the verification page, stores "1" under the user in
        // trueNameList, and sets both trueName and adult on the config's trueNameInfo.
        js.closeTrueName(1);
        Harness.idle();
        assertFalse(page.isShowing());
        assertEquals("1", app.getSharedPreferences("trueNameList", Context.MODE_PRIVATE).getString(user, null));
        Object info = PlatformManager.getInstance().getConfig().trueNameInfo;
        assertTrue((Boolean) ReflectionHelpers.getField(info, "trueName"));
        assertTrue((Boolean) ReflectionHelpers.getField(info, "adult"));
    }

    @Test
    public void otherSchemesAndDownloadsOpenInOtherApps() throws Exception {
        login();
        ShareDialog page = open(WEB_TYPE.GAME);
        Application app = RuntimeEnvironment.getApplication();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // The page is first marked as started at the games URL, as the WebView would do, before a
        // weixin: link is offered. That link is opened outside and reported as handled.
        client.onPageStarted(page.webView, BASE + "games", null);
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "weixin://dl/business"));
        assertEquals("weixin://dl/business", shadowOf(app).getNextStartedActivity().getDataString());

        // A browser with an http VIEW filter is registered and activity checking is turned on, so
        // the download intent below has to resolve to a handler to be started.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);
        // The download listener hands an http download URL to an outside app as ACTION_VIEW
        // instead of downloading it.
        shadowOf(page.webView).getDownloadListener().onDownloadStart("http://dl.sdk.example/games/g1.apk", "", "", "", 1);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://dl.sdk.example/games/g1.apk", view.getDataString());
    }

    @Test
    public void apkDownloadsOnceAndInstallsWhenComplete() throws Exception {
        login();
        ShareDialog page = open(WEB_TYPE.GAME);
        ShareDialog.ShareJsBridge js = (ShareDialog.ShareJsBridge) shadowOf(page.webView).getJavascriptInterface("game_float");
        Application app = RuntimeEnvironment.getApplication();
        // FileProvider's static path-strategy cache is replaced with an empty map. user.dir is a
        // JVM-wide property, so it is set to "/" here and restored in finally.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        String dir = System.getProperty("user.dir");
        System.setProperty("user.dir", "/");
        try {
            js.downLoadApk("http://dl.sdk.example/games/g1.apk");
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("您确定要下载此游戏吗？", shadowOf(ask).getMessage().toString());
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Harness.idle();
            // The queued download is kept in ImageCache.downloadFiles under its DownloadManager
            // ID, and the first key is taken as that ID.
            long id = ImageCache.downloadFiles.keySet().iterator().next();
            DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
            assertEquals("http://dl.sdk.example/games/g1.apk", shadowOf(request).getUri().toString());
            // Asking again for a URL that is already queued only toasts that it is downloading.
            js.downLoadApk("http://dl.sdk.example/games/g1.apk");
            assertEquals("apk已在下载中", ShadowToast.getTextOfLatestToast());

            // The completion broadcast carrying that ID starts the install of the apk under
            // download/ and removes the ID from downloadFiles.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            Harness.idle();
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().toString().endsWith("/download/g1.apk"));
            assertTrue(ImageCache.downloadFiles.isEmpty());

            // When g2.apk already exists in external storage's download folder, downLoadApk skips
            // both the question and the download and starts the install at once.
            File apk = new File(Environment.getExternalStorageDirectory(), "download/g2.apk");
            apk.getParentFile().mkdirs();
            apk.createNewFile();
            js.downLoadApk("http://dl.sdk.example/games/g2.apk");
            assertTrue(shadowOf(app).getNextStartedActivity().getData().toString().endsWith("/download/g2.apk"));
        } finally {
            System.setProperty("user.dir", dir);
        }
    }

    @Test
    public void qqGroupAndSharesAskTheirSdks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app IDs are put into the application meta-data before login. Without the client apps
        // installed, each call below toasts instead of sharing.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("WX_APPID", "wx0001");
        meta.putString("QQ_APPID", "1100001");
        login();
        ShareDialog page = open(WEB_TYPE.SHARE);
        ShareDialog.ShareJsBridge js = (ShareDialog.ShareJsBridge) shadowOf(page.webView).getJavascriptInterface("game_float");
        js.joinQQGroup("k1");
        assertEquals("您还未安装QQ客户端!", ShadowToast.getTextOfLatestToast());
        assertFalse(js.toShareU("wx", "", "http://android.sdk.example/s", "标题", "描述"));
        assertEquals("您还未安装微信客户端!", ShadowToast.getTextOfLatestToast());
        // The toast is cleared because the QQ-share message has the same text as the one
        // joinQQGroup left earlier.
        ShadowToast.reset();
        assertFalse(js.toShareU("QQ", "", "http://android.sdk.example/s", "标题", "描述"));
        assertEquals("您还未安装QQ客户端!", ShadowToast.getTextOfLatestToast());
        js.WXLogin();
        assertEquals("您还未安装微信客户端!", ShadowToast.getTextOfLatestToast());
    }
}
