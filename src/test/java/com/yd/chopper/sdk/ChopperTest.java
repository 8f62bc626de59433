/*
 * Runs the app under Robolectric and checks what Chopper posts to the recording server behind
 * Harness.server(). After launch there must be a new startup report, then one request under
 * /api/record/<event> for each Chopper call. A fake Google Play services binder supplies the
 * advertising id, but only after Harness.launch() returns. Every request read through record must
 * arrive over TLS, carry app id 2001, and have a sign that matches DeviceInfo.getSignString over
 * its other fields with key chopkey.
 */
package com.yd.chopper.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Parcel;

import com.welrono.xmw.Harness;
import com.yd.chopper.bean.GameRoleInfo;
import com.yd.chopper.utils.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChopperTest {

    /** The last record of an event, checked for the app's id and a sign over all its other fields. */
    private static StandInServer.Request record(String event) throws Exception {
        // Requests for this host and path, in the order they were sent. If the event was never
        // posted the list is empty, and get(-1) throws IndexOutOfBoundsException.
        java.util.List<StandInServer.Request> all = Harness.server().requests("api.tracker.example", "/api/record/" + event);
        StandInServer.Request r = all.get(all.size() - 1);
        // The copy leaves r.form untouched while sign is taken out, and it orders the remaining
        // fields by key before they go to getSignString.
        TreeMap<String, String> fields = new TreeMap<>(r.form);
        String sign = fields.remove("sign");
        assertTrue("sent over TLS", r.secure);
        assertEquals("2001", r.param("appid"));
        assertEquals(DeviceInfo.getSignString("chopkey", fields), sign);
        return r;
    }

    /** Chopper posts startup once per process; a test's launch is a new process. */
    public static void freshProcess() throws Exception {
        // isSDKInited is static, so setBoolean takes null as its target. Clearing it lets this
        // test's launch post startup again.
        Field inited = Chopper.class.getDeclaredField("isSDKInited");
        inited.setAccessible(true);
        inited.setBoolean(null, false);
    }

    @Test
    public void eachEventPostsItsFieldsWithSign() throws Exception {
        freshProcess();
        // Earlier tests in the same JVM may already have posted startups. The wait below counts
        // only new ones: with 3 recorded now, it ends at 4.
        int startups = Harness.server().requests("api.tracker.example", "/api/record/startup").size();
        // Google Play services answers the advertising id, once the app's start is over
        CountDownLatch started = new CountDownLatch(1);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        // Makes bindService call onServiceConnected at once with the binder registered below,
        // without waiting for a looper turn.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.google.android.gms.ads.identifier.service.START")
                .setPackage(gms.packageName), new ComponentName(gms.packageName, "AdvertisingIdService"), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                try {
                    started.await();
                } catch (InterruptedException e) {
                    return false;
                }
                reply.writeNoException();
                reply.writeString("gaid-1");
                return true;
            }
        });
        Harness.launch(); // the app's init starts Chopper with CHOP_ID / CHOP_KEY / CHOP_Channel
        started.countDown();
        // the startup report needs no turn of the main looper
        for (long end = System.currentTimeMillis() + 10000; Harness.server().requests("api.tracker.example", "/api/record/startup").size() <= startups; Thread.sleep(10)) {
            assertTrue("startup", System.currentTimeMillis() < end);
        }
        assertEquals("chop_channel", record("startup").param("channel_id"));
        // The startup report carries the id from the binder, so it was posted only after the latch
        // opened.
        assertEquals("{\"gaid\":\"gaid-1\"}", record("startup").param("ext"));
        Chopper.init(app, "2001", "chopkey", "chop_channel"); // as from an application or a service
        GameRoleInfo role = new GameRoleInfo();
        role.setServerId("s1");
        role.setRoleId("r1");
        role.setRoleName("石头");
        role.setGameLevel("9");
        Chopper.accountLogin("u1");
        Chopper.accountRegister("u2");
        Chopper.onlineTime("u3", 2);
        Chopper.createRole(role, "u4", "n4");
        Chopper.gameLogin("u5", "n5", role);
        Chopper.levelUp(role, "u6", "n6");
        Chopper.guide(role, "u7", "n7", "step3", 1);
        Chopper.gMoney(role, "u8", "n8", "item8");
        Chopper.prePayment(role, "u9", "n9", "6.0", "CNY", "o9", "p9");
        Chopper.payment(role, "u10", "n10", "6.0", "CNY", "o10", "p10");
        Chopper.updateStart();
        Chopper.updateEnd();
        // Each lookup goes through record, so it also checks TLS, the app id and the sign of that
        // event's last request.
        assertEquals("u1", record("account_login").param("account_id"));
        assertEquals("u2", record("account_register").param("account_id"));
        assertEquals("2", record("online_time").param("type"));
        assertEquals("r1", record("create_role").param("role_id"));
        assertEquals("n5", record("game_login").param("account_name"));
        assertEquals("9", record("levelup").param("game_level"));
        assertEquals("step3", record("guide").param("step"));
        assertEquals("item8", record("gmoney").param("item_id"));
        assertEquals("o9", record("pre_payment").param("order_id"));
        assertEquals("6.0", record("payment").param("pay_amount"));
        assertNotNull(record("update_start"));
        assertNotNull(record("update_end"));
        // Common fields are checked only on the account_login request.
        for (String field : new String[]{"dev_res", "network_type", "nonce", "mac", "ts", "ext"}) {
            assertNotNull(field, record("account_login").param(field));
        }
    }
}
