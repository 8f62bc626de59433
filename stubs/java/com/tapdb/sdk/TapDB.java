// Stand-in for TapDB analytics: sends nothing; records each call in calls, e.g. "onCharge[order, , 600, CNY, product]".
package com.tapdb.sdk;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TapDB {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static void record(String name, Object... args) { calls.add(name + Arrays.asList(args)); }

    public static void init(Activity activity, String appId, String channel, String version) { record("init", appId, channel, version); }

    public static void setUser(String userId) { record("setUser", userId); }

    public static void onCharge(String orderId, String product, long amount, String currencyType, String payment) {
        record("onCharge", orderId, product, amount, currencyType, payment);
    }
}
