package com.calribex.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import com.calribex.data.XmwConfigData;
import com.calribex.view.FloatDialog;
import com.calribex.view.NoticeDialog;
import com.welrono.xmw.Harness;
import com.welrono.xmw.ui.WebGameActivity;
import com.welrono.xmw.ui.WebGameActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import standin.AppHosts;

@RunWith(RobolectricTestRunner.class)
public class XmwMatrixTest {

    @Before
    public void fresh() throws ReflectiveOperationException {
        new WebGameActivityTest().fresh();
    }

    @After
    public void resetServer() {
        AppHosts.latestGameVersion = 1;
        AppHosts.noticeUrl = "";
    }

    @Test
    public void newerVersionDownloadsAndInstallsThroughTheFileProvider() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppHosts.latestGameVersion = 2;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Signature[] signed = {new Signature("0102")};
        shadowOf(pm).getInternalMutablePackageInfo("com.welrono.xmw").signatures = signed;
        File apk = new File(Environment.getExternalStorageDirectory(), "download/xmw_v2.apk");
        PackageInfo archive = new PackageInfo();
        archive.signatures = signed;
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
        shadowOf(pm).setCanRequestPackageInstalls(true);

        WebGameActivity a = Harness.launch().get();
        Harness.await("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本2", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.await("install", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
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
        WebView page = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(AppHosts.noticeUrl, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void floatingWindowFollowsBuoyAndLogoShowsForTwoSeconds() {
        WebGameActivity a = Harness.launch().get();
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
        assertNotNull(logo);
        assertTrue(logo.isShowing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(logo.isShowing());
    }
}
