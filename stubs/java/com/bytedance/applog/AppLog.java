// Stand-in for ByteDance AppLog: sends nothing; records each call (with GameReportHelper's) in calls, e.g. "init[aid, channel]".
package com.bytedance.applog;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    static void record(String name, Object... args) { calls.add(name + Arrays.asList(args)); }

    public static void init(Context context, InitConfig config) {
        record("init", config.aid, config.channel);
        if (config.logger != null) config.logger.log("AppLog init " + config.aid, null);
    }

    public static void onResume(Context context) { record("onResume"); }

    public static void onPause(Context context) { record("onPause"); }
}
