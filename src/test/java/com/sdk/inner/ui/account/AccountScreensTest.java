/*
 * Drives the account screens through their views: login with an empty, a wrong and a right
 * password, registration and its copyable tip, the saved-account list, password reset, phone
 * binding and the contact dialog. Each test starts the channel, waits for each dialog through
 * Channel.await, fills fields and clicks. It then checks toasts, the events the page received, the
 * server's accounts and tokens, and the accounts that AccountStorage keeps on the device. The fill
 * helper types an account and password and presses submit. The clip helper reads back the first
 * clipboard item.
 */
package com.sdk.inner.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriVan.huiwanSdk.HuiWanSDK;
import com.sdk.inner.Channel;
import com.sdk.inner.base.User;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.ImageCache;
import com.sdk.inner.ui.dialog.LoadingDialog;
import com.sdk.inner.ui.notice.GroupNoticeDialog;
import com.sdk.inner.util.AccountStorage;
import com.welrono.xmw.Harness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import standin.ChannelHosts;
import standin.NoticeHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    static String clip() {
        // Reads the first item of the primary clip; getPrimaryClip returns null when nothing has
        // been copied, so this is called only after a click that copies.
        ClipboardManager cmb = (ClipboardManager) Channel.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return cmb.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static void fill(AccountView screen, String account, String password) {
        // Both fields are set even when empty, so that the screen's own empty check is what gets
        // tested.
        screen.accountInput.setText(account);
        screen.passwordInput.setText(password);
        screen.submit.performClick();
    }

    @Test
    public void loginRefusesEmptyShowsServerMessageThenSucceeds() throws Exception {
        Channel.start();
        StandInServer server = Channel.server();
        String user = Channel.unique("lg");
        server.register(user, "right");
        Channel.tapAppLogin(Channel.activity);
        AccountView screen = Channel.await(AccountView.class);
        fill(screen, user, "");
        // The empty password is refused with a toast, and the screen stays open.
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isShowing());

        fill(screen, user, "wrong");
        // A wrong password first shows the loading dialog, whose view has a spinning indicator.
        LoadingDialog progress = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(Channel.spinning(progress.getWindow().getDecorView()));
        // The failure reaches the page as fail:-2 with the server's message, and the same message
        // is toasted.
        assertEquals("fail:-2:账号或密码错误", Channel.event("fail:"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // Waits for an account screen to show again before the next try.
        screen = Channel.await(AccountView.class);

        fill(screen, user, "right");
        String result = Channel.event("login:");
        // The event is "login:" followed by JSON, and substring(6) skips those six characters. The
        // token inside must map back to this user on the server.
        String token = new org.json.JSONObject(result.substring(6)).getString("token");
        assertEquals(user, server.tokens.get(token));
        assertTrue(result.contains("\"username\":\"" + user + "\""));
        // The account just logged in must be first in the stored list.
        assertEquals(user, AccountStorage.loadAccounts(Channel.activity).get(0).getU());
        Harness.await("game page", () -> String.valueOf(Channel.gamePage(Channel.activity)).startsWith("https://game.example/xmw/diceWar?"));
    }

    @Test
    public void registerShowsTipWithCopyThenLogsInAndStores() {
        Channel.start();
        String user = Channel.unique("rg");
        Channel.tapAppLogin(Channel.activity);
        Channel.await(AccountView.class).registerText.performClick();
        AccountView reg = Channel.await(AccountView.class);
        fill(reg, user, "pw123");
        // After registration a tip screen shows the new account and password, and no login event
        // has been sent yet.
        AccountView tip = Channel.await(AccountView.class);
        assertFalse(Channel.events.toString().contains("login:"));
        // A long click on a tip line copies only the value after its label; the password copy also
        // shows a toast.
        Channel.view(tip, TextView.class, "账号：" + user).performLongClick();
        assertEquals(user, clip());
        Channel.view(tip, TextView.class, "密码：pw123").performLongClick();
        assertEquals("pw123", clip());
        assertEquals("已复制密码到剪贴板", ShadowToast.getTextOfLatestToast());

        // Pressing submit on the tip logs the new account in and stores it with its password.
        tip.submit.performClick();
        Channel.event("login:");
        assertEquals("pw123", Channel.server().accounts.get(user).password);
        assertEquals(user, AccountStorage.loadAccounts(Channel.activity).get(0).getU());
    }

    @Test
    public void savedAccountsPickDeleteTogglePassword() {
        Channel.start();
        String a = Channel.unique("sa");
        String b = Channel.unique("sb");
        Channel.server().register(a, "pa");
        // Two accounts are stored on the device, but only a exists on the server.
        AccountStorage.save(Channel.activity, Arrays.asList(new User(a, "pa", false), new User(b, "pb", false)));
        HuiWanSDK.getInstance().switchLogin();
        AccountView screen = Channel.await(AccountView.class);
        // The arrow opens the saved-account list.
        screen.arrow.performClick();
        assertEquals(View.VISIBLE, screen.accountList.getVisibility());

        // In each row the second child deletes. Row 1 is b, and confirming the delete leaves only
        // a stored.
        ViewGroup row = (ViewGroup) screen.accountAdapter.getView(1, null, screen.accountList);
        row.getChildAt(1).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the delete that the confirm queued before storage is read.
        Harness.idle();
        List<User> saved = AccountStorage.loadAccounts(Channel.activity);
        assertEquals(1, saved.size());
        assertEquals(a, saved.get(0).getU());

        ((ViewGroup) screen.accountAdapter.getView(0, null, screen.accountList)).getChildAt(0).performClick();
        // Tapping row 0's first child picked a: the list closes and both fields are filled from
        // the stored account.
        assertEquals(View.GONE, screen.accountList.getVisibility());
        assertEquals(a, screen.accountInput.getText().toString());
        assertEquals("pa", screen.passwordInput.getText().toString());

        // The eye icon is the second child of the password field's row, and each click switches
        // between plain and masked text.
        ImageView eye = (ImageView) ((LinearLayout) screen.passwordInput.getParent()).getChildAt(1);
        eye.performClick();
        assertFalse(screen.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertTrue(screen.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);

        screen.submit.performClick();
        assertTrue(Channel.event("login:").contains(a));
    }

    @Test
    public void forgotPasswordChecksCodeResetsAndLogsInWithNewPassword() {
        Channel.start();
        String user = Channel.unique("fg");
        Channel.server().register(user, "old");
        Channel.tapAppLogin(Channel.activity);
        Channel.await(AccountView.class).forgetText.performClick();
        ForgetPassDialog forgot = Channel.await(ForgetPassDialog.class);
        Channel.view(forgot, EditText.class, "请输入账号").setText(user);
        Button next = Channel.view(forgot, Button.class, "下一步");
        // 下一步 is refused with a toast while no code has been asked for.
        next.performClick();
        assertEquals("请先获取并输入验证码", ShadowToast.getTextOfLatestToast());
        Button codeButton = Channel.view(forgot, Button.class, "获取验证码");
        codeButton.performClick();
        // ChannelHosts.codes records the code sent for the account; the wait also needs the button
        // to begin counting down in 秒.
        Harness.await("code", () -> ChannelHosts.codes.containsKey(user) && codeButton.getText().toString().endsWith("秒"));
        assertFalse(codeButton.isEnabled());
        // A label such as 119秒 parses to 119, which is above 115, so the countdown has only just
        // started and the button stays disabled.
        assertTrue(Integer.parseInt(codeButton.getText().toString().replace("秒", "")) > 115);
        Channel.view(forgot, EditText.class, "请输入验证码").setText(ChannelHosts.codes.get(user));
        next.performClick();

        ResetPassDialog reset = Channel.await(ResetPassDialog.class);
        assertEquals("", ImageCache.pendingKey);
        Channel.view(reset, EditText.class, "请输入新密码").setText("new1");
        // Confirming logs in with the new password. It also changes the password on the server and
        // in storage.
        Channel.view(reset, Button.class, "确定").performClick();
        String result = Channel.event("login:");
        // If the check fails, the message shows every event received so far.
        assertTrue(result + " " + Channel.events, result.contains(user));
        assertEquals("new1", Channel.server().accounts.get(user).password);
        assertEquals("new1", AccountStorage.loadAccounts(Channel.activity).get(0).getP());
    }

    @Test
    public void bindPhoneTakesTheRightCodeAfterAWrongOneAndEndsTheLoginWhenClosed() throws Exception {
        Channel.start();
        NoticeHosts.notices.add("<p>公告</p>");
        String user = Channel.unique("bp");
        // The account is created through the SDK's AccountService before the login.
        new com.sdk.inner.service.AccountService().register(user, "pw");
        Channel.tapAppLogin(Channel.activity);
        fill(Channel.await(AccountView.class), user, "pw");
        // After login the screen offers bindText, and the login is not finished until the phone is
        // bound.
        Channel.await(AccountView.class).bindText.performClick();
        BindPhoneDialog bind = Channel.await(BindPhoneDialog.class);
        // 139 followed by eight digits from the clock, e.g. 13912345678, so each run binds a
        // different number.
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        Channel.view(bind, EditText.class, "请输入手机号").setText(phone);
        Button codeButton = Channel.view(bind, Button.class, "获取验证码");
        codeButton.performClick();
        Harness.await("code", () -> ChannelHosts.codes.containsKey(phone) && codeButton.getText().toString().endsWith("秒"));
        String code = ChannelHosts.codes.get(phone);
        Channel.view(bind, EditText.class, "请输入验证码").setText("000000");
        Channel.view(bind, Button.class, "绑定").performClick();
        Harness.await("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        Channel.view(bind, EditText.class, "请输入验证码").setText(code);
        // The wrong code was refused with a toast, and no login event has reached the page yet.
        assertFalse(Channel.events.toString().contains("login:"));
        Channel.view(bind, Button.class, "绑定").performClick();
        // A correct bind closes the dialog. Then the login event is sent, the phone is recorded
        // for the user and loggedIn is set, which is read here by reflection. Last, the queued
        // notice shows.
        Harness.await("bound", () -> !bind.isShowing());
        assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Channel.event("login:").contains(user));
        assertEquals(phone, ChannelHosts.phones.get(user));
        assertTrue(ReflectionHelpers.<Boolean>getField(PlatformManager.getInstance(), "loggedIn"));
        Channel.await(GroupNoticeDialog.class);
    }

    @After
    public void clearNotices() {
        NoticeHosts.reset();
    }

    @Test
    public void contactDialogShowsTextsAndCopiesQq() {
        Channel.start();
        Channel.tapAppLogin(Channel.activity);
        Channel.await(AccountView.class).forgetText.performClick();
        Channel.view(Channel.await(ForgetPassDialog.class), TextView.class, "联系客服").performClick();
        ContactDialog contact = Channel.await(ContactDialog.class);
        for (String text : new String[]{"官方网站：", "android.sdk.example", "客服电话：400-000-0000"}) {
            Channel.view(contact, TextView.class, text);
        }
        // The QQ icon is the first child of the first child of the QQ text's parent, and it must
        // carry a loaded bitmap.
        ImageView qqIcon = (ImageView) ((ViewGroup) ((ViewGroup) Channel.view(contact, TextView.class, "客服QQ：11111111")
                .getParent()).getChildAt(0)).getChildAt(0);
        assertNotNull(((BitmapDrawable) qqIcon.getDrawable()).getBitmap());
        Channel.view(contact, TextView.class, "客服QQ：11111111").performClick();
        assertEquals("11111111", clip());
        // Back from the contact dialog returns to ForgetPassDialog.
        contact.backButton.performClick();
        Channel.await(ForgetPassDialog.class);
    }
}
