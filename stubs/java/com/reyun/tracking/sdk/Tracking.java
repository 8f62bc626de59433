// Stand-in for Reyun tracking: sends nothing; records each call in calls, e.g. "setEvent[event_1]"; the device id is the device's ANDROID_ID.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracking {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static Context appContext;

    private static void record(String name, Object... args) { calls.add(name + Arrays.asList(args)); }

    public static void setDebugMode(boolean debug) { record("setDebugMode", debug); }

    /**
     * Only keeps the context and records the call, whereas Reyun's init also starts its reporting.
     */
    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        appContext = context.getApplicationContext();
        record("initWithKeyAndChannelId", appKey, channelId);
    }

    public static String getDeviceId() {
        return appContext == null ? null : Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setLoginSuccessBusiness(String accountId) { record("setLoginSuccessBusiness", accountId); }

    public static void setEvent(String eventName) { record("setEvent", eventName); }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        record("setPayment", transactionId, paymentType, currencyType, amount);
    }
}
