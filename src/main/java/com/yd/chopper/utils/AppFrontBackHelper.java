/*
 * Registers one lifecycle callback on the application. It counts started activities and calls the
 * listener only when the count goes from 0 to 1 or from 1 to 0.
 */
package com.yd.chopper.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities: the first start is a return to the foreground, the last stop
 * a move to the background.
 */
public class AppFrontBackHelper {
    private int started;

    public void register(Application application, final OnAppStatusListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment tests the old value. When A starts, the count goes 0→1 and
                // onFront fires; when B starts, 1→2 fires nothing. A new activity that starts
                // before the old one stops keeps the count above zero.
                if (started++ == 0) {
                    listener.onFront();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The pre-decrement tests the new value, so only the stop that takes the count
                // from 1 to 0 fires onBack.
                if (--started == 0) {
                    listener.onBack();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
