/*
 * Checks that the platform delegate's wdSetFloatMenu switch drives the float menu overlay on the
 * activity's window manager. Mode 1 starts FloatMenuService, and creating that service adds a
 * FloatMenu view. Mode 2 hides the view at reduced alpha, mode 1 shows it again, and mode 3 stops
 * the service. Once the service is destroyed, the overlay is gone. The shadow application only
 * records a service start, so the test builds the service by hand from the recorded intent.
 */
package com.sdk.inner.ui.floatmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.sdk.inner.Channel;
import com.sdk.inner.platform.PlatformDelegate;
import com.sdk.inner.ui.webdialog.ShareDialog;
import com.welrono.xmw.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuServiceTest {

    /**
     * Scans every view the shadow window manager holds and keeps the last FloatMenu it sees. It
     * returns null when none is attached, and the final assertNull depends on that.
     */
    static FloatMenu overlay() {
        FloatMenu found = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(Channel.activity.getWindowManager())).getViews()) {
            found = v instanceof FloatMenu ? (FloatMenu) v : found;
        }
        return found;
    }

    @Test
    public void setFloatMenuShowsHidesAndRemovesTheOverlay() {
        PlatformDelegate delegate = Channel.start();
        Channel.login(Channel.activity);
        Application app = RuntimeEnvironment.getApplication();

        delegate.wdSetFloatMenu(1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatMenuService.class.getName(), started.getComponent().getClassName());
        // create() runs onCreate, which is where the overlay has to be added, because overlay() is
        // read right after.
        ServiceController<FloatMenuService> service = Robolectric.buildService(FloatMenuService.class, started).create();
        FloatMenu menu = overlay();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(7, menu.menuBar.getChildCount());

        // The menu's first child opens the menu bar, and the bar's first entry opens a
        // ShareDialog. After that dialog is dismissed, the bar is expected to be GONE.
        menu.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, menu.menuBar.getVisibility());
        menu.menuBar.getChildAt(0).performClick();
        Channel.await(ShareDialog.class).dismiss();
        assertEquals(View.GONE, menu.menuBar.getVisibility());

        delegate.wdSetFloatMenu(2);
        // The hide from mode 2 only shows after the main looper runs, so it is posted. Mode 1
        // showing the menu again is checked without idling.
        Harness.idle();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(0.6f, menu.layoutParams.alpha, 0);
        delegate.wdSetFloatMenu(1);
        assertEquals(View.VISIBLE, menu.getVisibility());

        delegate.wdSetFloatMenu(3);
        assertEquals(FloatMenuService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Stopping is only recorded by the shadow, so destroy() runs onDestroy by hand. The looper
        // is then idled before the overlay is expected to be removed.
        service.destroy();
        Harness.idle();
        assertNull(overlay());
    }
}
