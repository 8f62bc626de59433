package com.welrono.xmw;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.calribex.control.XmwMatrix;
import com.calribex.data.XmwConfigData;
import com.calribex.data.XmwTimeData;
import com.sdk.inner.ui.floatmenu.FloatMenuController;
import com.welrono.xmw.ui.WebGameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Shared test steps: the stand-in server, the app's start and waiting for its work.
 */
public final class Harness {

    private Harness() {
    }

    /** The stand-in server, started once, with the JVM's HTTP proxy pointed at it. */
    public static StandInServer server() {
        return StandInServer.start();
    }

    /** Starts the app as the launcher does, with the runtime permissions granted. */
    public static ActivityController<WebGameActivity> launch() {
        // The server starts before the app can open any connection.
        server();
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup runs create, start and resume. The idle then runs the work those steps posted.
        ActivityController<WebGameActivity> controller = Robolectric.buildActivity(WebGameActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Static state outlives a test in Robolectric, but not a real app process: the app's own
     * singletons and its click timer start over, as after a restart.
     */
    public static void freshProcess() {
        try {
            for (Class<?> c : new Class<?>[]{XmwMatrix.class, XmwTimeData.class, XmwConfigData.class,
                    FloatMenuController.class}) {
                // Each listed class must have a static field named instance, or the reset fails
                // with an AssertionError.
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
            // Without this reset, the first tap of a test could fall within a second of the last
            // tap of an earlier one and be ignored.
            Field click = WebGameActivity.class.getDeclaredField("lastClickTime");
            click.setAccessible(true);
            click.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void await(String what, BooleanSupplier condition) {
        // The deadline uses the wall clock because background threads run in real time, while the
        // looper is idled on every pass.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The short sleep gives background threads time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is set again before failing, so callers can still see it.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
