/*
 * Covers the platform start, the role upload and the identity verification screen. Each test
 * starts the channel through Channel.start() and then checks the shared PlatformManager config,
 * the server's request log or the dialogs that come up. The role test switches the role service
 * off through ChannelHosts.roleServiceDown and puts it back in a finally block, so a failing
 * assertion cannot leave later tests with the service down.
 */
package com.sdk.inner.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.evriVan.huiwanSdk.HuiWanSDK;
import com.sdk.inner.Channel;
import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.ui.ImageCache;
import com.sdk.inner.ui.account.IdVerificationDialog;
import com.sdk.inner.ui.webdialog.ShareDialog;
import com.welrono.xmw.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ChannelHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformManagerTest {

    @Test
    public void initFillsConfigRegistersWeChatAndReports() {
        // ANDROID_ID is written before the start, so the test can check that the config copied it
        // into androidId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "aid9");
        Channel.start();
        SdkConfig config = PlatformManager.getInstance().getConfig();
        assertEquals("10001", config.appId);
        assertEquals("xmwappkey", config.appSecret);
        assertEquals("aid9", config.androidId);
        assertEquals("xmw_channel", config.channel);
        assertNotNull(PlatformManager.getInstance().api);
        // The start is expected to have loaded the loading spinner bitmap into ImageCache.
        assertNotNull(ImageCache.getBitmaps().get("game_loading_spinner"));
    }

    @Test
    public void roleUploadCarriesUidOrReportsMinus5() throws Exception {
        Channel.start();
        StandInServer server = Channel.server();
        String uid = server.accounts.get(Channel.login(Channel.activity)).uid;
        String role = "{\"serverId\":\"1\",\"serverName\":\"Zone1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":7,\"vip\":\"2\"}";
        Channel.js(Channel.activity, "sdkSubmitRole", 3, role);
        // The role upload runs asynchronously, so the test waits for a request to the channel host
        // whose service is sdk.game.enterGame and whose data carries the logged-in uid.
        Harness.await("enterGame", () -> server.requests("api.service.example", "/").stream()
                .anyMatch(r -> "sdk.game.enterGame".equals(r.param("service")) && r.param("data").contains("\"uid\":\"" + uid + "\"")));
        ChannelHosts.roleServiceDown = true;
        try {
            Channel.js(Channel.activity, "sdkSubmitRole", 4, role);
            // With the role service down, the page is told result -5 along with the upload error
            // message.
            assertEquals("result:-5:上传游戏角色信息时出错", Channel.event("result:-5"));
        } finally {
            ChannelHosts.roleServiceDown = false;
        }
    }

    @Test
    public void idVerificationOpensItsWebPage() {
        Channel.start();
        Channel.login(Channel.activity);
        HuiWanSDK.getInstance().realName();
        IdVerificationDialog dialog = Channel.await(IdVerificationDialog.class);
        // The dialog can't be cancelled by back or by an outside tap, so its button is the only
        // way forward.
        assertFalse(shadowOf(dialog).isCancelable());
        Channel.view(dialog, Button.class, "前往完善").performClick();
        // Runs the click's queued work before checking that the dialog has closed and that a
        // ShareDialog titled 实名认证 has opened.
        Harness.idle();
        assertFalse(dialog.isShowing());
        Channel.view(Channel.await(ShareDialog.class), TextView.class, "实名认证");
    }
}
