package com.sdk.inner.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.sdk.inner.Channel;
import com.sdk.inner.base.SDKShareParams;
import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.ui.ImageCache;
import com.sdk.inner.ui.account.AccountView;
import com.sdk.inner.ui.account.IdVerificationDialog;
import com.sdk.inner.ui.webdialog.ShareDialog;
import com.welrono.xmw.Harness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformManagerTest {

    @Test
    public void initFillsConfigRegistersWeChatAndReports() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "aid9");
        Channel.start();
        SdkConfig config = PlatformManager.getInstance().getConfig();
        assertEquals("10001", config.appId);
        assertEquals("xmwappkey", config.appSecret);
        assertEquals("aid9", config.androidId);
        assertNotNull(PlatformManager.getInstance().api);
        assertNotNull(ImageCache.getBitmaps().get("game_loading_spinner"));
    }

    @Test
    public void logoutSwitchRoleUploadAndShare() throws Exception {
        PlatformDelegate delegate = Channel.start();
        StandInServer server = Channel.server();
        String user = Channel.unique("role");
        server.register(user, "pw1");
        String uid = new JSONObject(Channel.login(delegate, user, "pw1").substring(6)).getString("uid");

        delegate.wdSubExtraData("r1", "Hero", "7", "s1", "Zone1", "100", "2", "Guild");
        Harness.await("enterGame", () -> server.requests("api.service.example", "/").stream()
                .anyMatch(r -> "sdk.game.enterGame".equals(r.param("service")) && r.param("data").contains("\"uid\":\"" + uid + "\"")));
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            delegate.wdSubExtraData("r1", "Hero", "8", "s1", "Zone1", "100", "2", "Guild");
            assertEquals("result:-5:上传游戏角色信息时出错", Channel.event("result:-5"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }

        for (String type : new String[]{"WX", "QQ"}) {
            SDKShareParams share = new SDKShareParams();
            share.setType(type);
            share.setUrl("http://android.sdk.example/share");
            delegate.wdShare(share);
        }
        assertTrue(Channel.events.contains("result:-6:您还未安装微信客户端!"));
        assertTrue(Channel.events.contains("result:-6:您还未安装QQ客户端!"));

        delegate.wdLogout();
        assertTrue(Channel.events.contains("logout"));
        Channel.events.clear();
        delegate.wdSwitchLogin();
        assertEquals("logout", Channel.events.get(0));
        Channel.await(AccountView.class);
    }

    @Test
    public void idVerificationOpensItsWebPage() {
        PlatformDelegate delegate = Channel.start();
        String user = Channel.unique("real");
        Channel.server().register(user, "pw1");
        Channel.login(delegate, user, "pw1");
        delegate.wdIDVerification();
        IdVerificationDialog dialog = Channel.await(IdVerificationDialog.class);
        assertFalse(org.robolectric.Shadows.shadowOf(dialog).isCancelable());
        Channel.view(dialog, Button.class, "前往完善").performClick();
        Harness.idle();
        assertFalse(dialog.isShowing());
        ShareDialog web = Channel.await(ShareDialog.class);
        Channel.view(web, TextView.class, "实名认证");
    }
}
