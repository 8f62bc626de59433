// Stand-in for ByteDance AppLog's GameReportHelper: game events, recorded in AppLog.calls.
package com.bytedance.applog;

public class GameReportHelper {
    /**
     * Nothing is sent; the real helper reports each event through AppLog.
     */
    public static void onEventUpdateLevel(int level) { AppLog.record("onEventUpdateLevel", level); }

    public static void onEventCreateGameRole(String roleId) { AppLog.record("onEventCreateGameRole", roleId); }

    public static void onEventLogin(String method, boolean success) { AppLog.record("onEventLogin", method, success); }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
        AppLog.record("onEventPurchase", type, name, id, num, channel, currency, success, amount);
    }
}
