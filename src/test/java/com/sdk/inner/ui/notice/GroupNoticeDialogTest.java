/*
 * Checks the group notice dialog shown after login. The dialog loads the server's notice HTML into
 * a WebView and offers a checkbox and a join button that opens a group link. Whether it comes back
 * on the next login depends on how it was closed. NoticeHosts holds the notice list and the flags
 * the test server answers with, so it is reset after each test. Logging in again is checked
 * through shownAfterLogin, which waits for a fresh notice-list request before reading the latest
 * dialog.
 */
package com.sdk.inner.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.sdk.inner.Channel;
import com.sdk.inner.platform.PlatformDelegate;
import com.welrono.xmw.Harness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.NoticeHosts;

@RunWith(RobolectricTestRunner.class)
public class GroupNoticeDialogTest {
    /**
     * Compared with the data the WebView got through loadDataWithBaseURL, so it has to reach the
     * page unchanged.
     */
    static final String HTML = "<h3>开服公告</h3><p>加入官方QQ群领取礼包</p>";

    @After
    public void reset() {
        NoticeHosts.reset();
    }

    /** Starts the channel with one notice on the server and logs in a new account. */
    static PlatformDelegate login() {
        NoticeHosts.notices.add(HTML);
        PlatformDelegate delegate = Channel.start();
        Channel.login(Channel.activity);
        return delegate;
    }

    /**
     * Depth-first search for the first WebView under v. A non-group view or an empty group gives
     * null.
     */
    static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = web(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs in again with the saved account; true when the notice shows after it. */
    static boolean shownAfterLogin(PlatformDelegate delegate) throws Exception {
        // The requests made so far are counted so the wait below can skip them and only match a
        // notice-list request from this login.
        int asked = Channel.server().requests("api.service.example", "/").size();
        Channel.events.clear();
        delegate.wdLogin();
        Channel.event("login:");
        Harness.await("notices", () -> Channel.server().requests("api.service.example", "/").stream().skip(asked)
                .anyMatch(r -> "sdk.notice.list".equals(r.param("service"))));
        // The sleep and the idle after the request leave time for its response to be handled
        // before the latest dialog is read.
        Thread.sleep(300);
        Harness.idle();
        // Gives false both when the latest dialog is not a GroupNoticeDialog and when it is one
        // but is no longer showing.
        return ShadowDialog.getLatestDialog() instanceof GroupNoticeDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void noticeShowsItsHtmlJoinsTheGroupAndTheBoxIsHonouredNextTime() throws Exception {
        PlatformDelegate delegate = login();
        GroupNoticeDialog notice = Channel.await(GroupNoticeDialog.class);
        assertEquals(HTML, shadowOf(web(notice.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data);
        View box = notice.findViewById(notice.checkboxId);
        assertEquals(View.VISIBLE, box.getVisibility());
        // Ticking the box before joining is what makes the final login skip the notice.
        box.performClick();
        assertTrue(notice.isChecked());
        Channel.view(notice, Button.class, "一键加群").performClick();
        Harness.idle();
        assertFalse(notice.isShowing());
        Application app = RuntimeEnvironment.getApplication();
        String link = shadowOf(app).getNextStartedActivity().getData().toString();
        // The link must start with the given scheme prefix and end with the URL-encoded k=
        // parameter (%3D is '=') carrying the server's group key.
        assertTrue(link.startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && link.endsWith("k%3D" + NoticeHosts.qqGroupKey));
        assertFalse(shownAfterLogin(delegate));
    }

    @Test
    public void confirmOnlyShowsConfirmWithoutTheBoxAndUnsavedChoicesShowAgain() throws Exception {
        // With confirmOnly, the server sends a confirm-only notice: the checkbox is INVISIBLE and
        // the confirm button finishes the activity.
        NoticeHosts.confirmOnly = true;
        PlatformDelegate delegate = login();
        GroupNoticeDialog notice = Channel.await(GroupNoticeDialog.class);
        assertEquals(View.INVISIBLE, notice.findViewById(notice.checkboxId).getVisibility());
        Channel.view(notice, Button.class, "确定").performClick();
        assertTrue(Channel.activity.isFinishing());

        NoticeHosts.confirmOnly = false;
        // When the box was never ticked, no choice is saved. So whether the notice is closed with
        // the close view or left through the join button, it shows again after each later login.
        assertTrue(shownAfterLogin(delegate));
        notice = (GroupNoticeDialog) ShadowDialog.getLatestDialog();
        notice.findViewById(notice.closeId).performClick();
        assertFalse(notice.isShowing());
        assertTrue(shownAfterLogin(delegate));
        Channel.view((GroupNoticeDialog) ShadowDialog.getLatestDialog(), Button.class, "一键加群").performClick();
        assertTrue(shownAfterLogin(delegate));
    }
}
