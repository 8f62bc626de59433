package com.sdk.inner.core.notice;

import static org.junit.Assert.assertEquals;

import com.sdk.inner.Channel;
import com.sdk.inner.util.AccountStorage;
import com.welrono.xmw.Harness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.NoticeHosts;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeStoreTest {

    @After
    public void reset() {
        NoticeHosts.reset();
    }

    @Test
    public void refreshAsksTheChannelServerAndKeepsWhatItAnswers() throws Exception {
        NoticeHosts.notices.add("<p>一</p>");
        NoticeHosts.notices.add("<p>二</p>");
        Channel.start();
        String user = Channel.unique("ns");
        Channel.server().register(user, "pw1");
        Channel.login(user, "pw1");
        Harness.await("notices", () -> Channel.server().requests("api.service.example", "/").stream()
                .anyMatch(r -> "sdk.notice.list".equals(r.param("service"))));
        StandInServer.Request asked = Channel.server().requests("api.service.example", "/").stream()
                .filter(r -> "sdk.notice.list".equals(r.param("service"))).findFirst().get();
        assertEquals("10001", asked.param("appid"));
        assertEquals(AccountStorage.sign("sdk.notice.list", "10001", "xmwappkey", new JSONObject(asked.param("data"))), asked.param("sign"));

        Channel.await(com.sdk.inner.ui.notice.GroupNoticeDialog.class);
        NoticeStore store = NoticeStore.getInstance(Channel.activity);
        store.load();
        assertEquals(2, store.getNotices().size());
        assertEquals("<p>二</p>", store.getNotices().get(1).getContent());
    }
}
