package com.sdk.inner.core.notice;

import com.sdk.inner.net.HttpManager;
import com.welrono.xmw.Harness;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        Harness.server();
        Map<String, String> p = new HashMap<>();
        p.put("service", "sdk.user.login");
        p.put("data", "{\"username\":\"x\",\"password\":\"y\"}");
        try { System.out.println("R1 " + HttpManager.getInstance().post("http://api.service.example", p)); } catch (Exception e) { e.printStackTrace(System.out); }
        p.put("service", "sdk.notice.list");
        try { System.out.println("R2 " + HttpManager.getInstance().post("http://api.service.example", p)); } catch (Exception e) { e.printStackTrace(System.out); }
        for (standin.StandInServer.Request r : Harness.server().requests()) System.out.println("REQ " + r.host + " " + r.path + " " + r.form);
    }
}
