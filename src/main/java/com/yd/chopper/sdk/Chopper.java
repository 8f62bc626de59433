/*
 * Sends game analytics events to a remote tracking service. init stores the app id, key, channel
 * and context; then, on a background thread, it fetches an advertising id, starts an OAID helper
 * and posts a startup event. Each report method builds a key-sorted map of device and app
 * parameters through getBaseMap and adds its own event fields. It then signs the map with the app
 * key through DeviceInfo.getSignString, posts it synchronously through HttpClient, and parses the
 * reply only to log it. All state lives in static fields shared by these calls, and every failure
 * is caught and logged rather than thrown to the caller.
 */
package com.yd.chopper.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.yd.chopper.log.Logger;
import com.yd.chopper.net.HttpClient;
import com.yd.chopper.bean.GameRoleInfo;
import com.yd.chopper.utils.DefaultDataCallback;
import com.yd.chopper.utils.DeviceInfo;
import com.yd.chopper.utils.GaidHelper;
import com.yd.chopper.utils.LocaleHelper;
import com.yd.chopper.utils.NetworkHelper;
import com.yd.chopper.utils.OaidHelper;
import com.yd.chopper.utils.SharedValue;

import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Chopper {

    /**
     * Sent as sdk_version in the base parameters of every request.
     */
    private static final String SDK_VERSION = "1.0";
    private static String mAppId;
    private static String mAppKey;
    /**
     * Used as channel_id only until init runs; init overwrites it with whatever channelId it
     * receives, null included.
     */
    private static String mChannelId = "_default_";
    /**
     * Nothing in this class reads it except getDebugMode; the report methods do not consult it.
     */
    private static boolean mIsDebug;
    /**
     * Stored by init before any check and read by getBaseMap, so a report made before init passes
     * a null context to the DeviceInfo and NetworkHelper helpers.
     */
    private static Context mContext;

    /**
     * Reports an account login; it is skipped with an error log when accountId is null or empty.
     * Like every report here, the post returns its body synchronously, so the calling thread waits
     * for the whole round trip.
     */
    public static void accountLogin(String accountId) {
        try {
            if (!TextUtils.isEmpty(accountId)) {
                TreeMap<String, String> map = getBaseMap();
                map.put("account_id", accountId);
                // The sign is computed from the map as it stands at this moment, so it must be the
                // last entry added; a parameter put afterwards would not feed into it.
                map.put("sign", DeviceInfo.getSignString(mAppKey, map));
                String body = HttpClient.getInstance().post("https://api.tracker.example/api/record/account_login", map);
                // A reply that is not a JSON object makes this constructor throw, and the catch
                // below turns that into an error log.
                JSONObject res = new JSONObject(body);
                String code = res.optString("code");
                String msg = res.optString("msg");
                // Only the code "10002" adds the extra log line with msg. Any other code, or a
                // missing one (optString then gives ""), falls through to logging the whole body.
                if (code.equals("10002")) {
                    Logger.debug("accountLogin success" + msg);
                }
                Logger.debug("accountLogin body: " + res.toString());
            } else {
                Logger.error("accountLogin fail: accountId is nul");
            }
        } catch (Exception e) {
            // Network, signing and parsing failures all end here, and the caller gets no signal
            // that the report was not delivered.
            Logger.error("accountLogin error:" + e.getMessage());
        }
    }


    /**
     * Follows the same flow as accountLogin, posting to the account_register endpoint with only
     * account_id added to the base parameters.
     */
    public static void accountRegister(String accountId) {
        try {
            if (!TextUtils.isEmpty(accountId)) {
                TreeMap<String, String> map = getBaseMap();

                map.put("account_id", accountId);

                map.put("sign", DeviceInfo.getSignString(mAppKey, map));
                String body = HttpClient.getInstance().post("https://api.tracker.example/api/record/account_register", map);
                JSONObject res = new JSONObject(body);
                String code = res.optString("code");
                String msg = res.optString("msg");
                if (code.equals("10002")) {
                    Logger.debug("accountRegister success" + msg);
                }
                Logger.debug("accountRegister body: " + res.toString());
            } else {
                Logger.error("accountRegister fail: accountId is nul");
            }
        } catch (Exception e) {
            Logger.error("accountRegister error:" + e.getMessage());
        }
    }


    /**
     * Unlike the account reports, no argument is checked here. A null gameRoleInfo throws inside
     * the try and is only logged, while null ids go into the map as null values, which TreeMap
     * accepts.
     */
    public static void createRole(GameRoleInfo gameRoleInfo, String accountId, String accountName) {
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("account_id", accountId);
            map.put("account_name", accountName);
            map.put("server_id", gameRoleInfo.getServerId());
            map.put("role_id", gameRoleInfo.getRoleId());
            map.put("role_name", gameRoleInfo.getRoleName());
            map.put("sex", String.valueOf(gameRoleInfo.getSex()));
            // createRole sends only the identity fields and game_version; level, vip, grade, power
            // and gmoney are left out of this event.
            map.put("game_version", gameRoleInfo.getGameVersion());
            map.put("sign", DeviceInfo.getSignString(mAppKey, map));
            String body = HttpClient.getInstance().post("https://api.tracker.example/api/record/create_role", map);
            JSONObject res = new JSONObject(body);
            String code = res.optString("code");
            String msg = res.optString("msg");
            if (code.equals("10002")) {
                Logger.debug("createRole success" + msg);
            }
            Logger.debug("createRole body: " + res.toString());
        } catch (Exception e) {
            Logger.error("createRole error:" + e.getMessage());
        }
    }


    /**
     * Sends the full role snapshot plus item_id. The gmoney value comes from gameRoleInfo, not
     * from a separate argument, so update the bean before calling.
     */
    public static void gMoney(GameRoleInfo gameRoleInfo, String accountId, String accountName, String itemId) {
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("account_id", accountId);
            map.put("account_name", accountName);
            map.put("server_id", gameRoleInfo.getServerId());
            map.put("role_id", gameRoleInfo.getRoleId());
            map.put("role_name", gameRoleInfo.getRoleName());
            map.put("sex", String.valueOf(gameRoleInfo.getSex()));
            map.put("game_level", gameRoleInfo.getGameLevel());
            map.put("vip", gameRoleInfo.getVip());
            map.put("grade", gameRoleInfo.getGrade());
            map.put("power", gameRoleInfo.getPower());
            map.put("gmoney", gameRoleInfo.getgMoney());
            map.put("item_id", itemId);
            map.put("game_version", gameRoleInfo.getGameVersion());
            map.put("sign", DeviceInfo.getSignString(mAppKey, map));
            String body = HttpClient.getInstance().post("https://api.tracker.example/api/record/gmoney", map);
            JSONObject res = new JSONObject(body);
            String code = res.optString("code");
            String msg = res.optString("msg");
            if (code.equals("10002")) {
                Logger.debug("gMoney success" + msg);
            }
            Logger.debug("gMoney body: " + res.toString());
        } catch (Exception e) {
            Logger.error("gMoney error:" + e.getMessage());
        }
    }


    /**
     * Takes accountId and accountName before gameRoleInfo, the reverse of the other role reports.
     * It sends the full role snapshot, including gmoney, with no item or step fields.
     */
    public static void gameLogin(String accountId, String accountName, GameRoleInfo gameRoleInfo) {
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("account_id", accountId);
            map.put("account_name", accountName);
            map.put("server_id", gameRoleInfo.getServerId());
            map.put("role_id", gameRoleInfo.getRoleId());
            map.put("role_name", gameRoleInfo.getRoleName());
            map.put("sex", String.valueOf(gameRoleInfo.getSex()));
            map.put("game_level", gameRoleInfo.getGameLevel());
            map.put("vip", gameRoleInfo.getVip());
            map.put("grade", gameRoleInfo.getGrade());
            map.put("power", gameRoleInfo.getPower());
            map.put("gmoney", gameRoleInfo.getgMoney());
            map.put("game_version", gameRoleInfo.getGameVersion());
            map.put("sign", DeviceInfo.getSignString(mAppKey, map));
            String body = HttpClient.getInstance().post("https://api.tracker.example/api/record/game_login", map);
            JSONObject res = new JSONObject(body);
            String code = res.optString("code");
            String msg = res.optString("msg");
            if (code.equals("10002")) {
                Logger.debug("gameLogin success" + msg);
            }
            Logger.debug("gameLogin body: " + res.toString());
        } catch (Exception e) {
            Logger.error("gameLogin error:" + e.getMessage());
        }
    }

    /**
     * 新手引导上报
     *
     * @param gameRoleInfo 角色基本信息
     * @param accountId    关联 id
     * @param accountName  关联 name
     * @param step         引导步骤
     * @param status       引导步骤状态
     */
    public static void guide(GameRoleInfo gameRoleInfo, String accountId, String accountName, String step, int status) {
        // step is sent exactly as given and status as its decimal string, so status 3 becomes "3";
        // both are added before sign is computed, so they are part of what gets signed.
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("account_id", accountId);
            map.put("account_name", accountName);
            map.put("server_id", gameRoleInfo.getServerId());
            map.put("role_id", gameRoleInfo.getRoleId());
            map.put("role_name", gameRoleInfo.getRoleName());
            map.put("sex", String.valueOf(gameRoleInfo.getSex()));
            map.put("game_level", gameRoleInfo.getGameLevel());
            map.put("vip", gameRoleInfo.getVip());
            map.put("grade", gameRoleInfo.getGrade());
            map.put("power", gameRoleInfo.getPower());
            map.put("gmoney", gameRoleInfo.getgMoney());
            map.put("game_version", gameRoleInfo.getGameVersion());
            map.put("step", step);
            map.put("status", String.valueOf(status));
            map.put("sign", DeviceInfo.getSignString(mAppKey, map));
            String body = HttpClient.getInstance().post("https://api.tracker.example/api/record/guide", map);
            JSONObject res = new JSONObject(body);
            String code = res.optString("code");
            String msg = res.optString("msg");
            if (code.equals("10002")) {
                Logger.debug("guide success" + msg);
            }
            Logger.debug("guide body: " + res.toString());
        } catch (Exception e) {
            Logger.error("guide error:" + e.getMessage());
        }
    }

    /**
     * 升级上报
     *
     * @param gameRoleInfo 角色基本信息
     * @param accountId    关联 id
     * @param accountName  关联 name
     */
    public static void levelUp(GameRoleInfo gameRoleInfo, String accountId, String accountName) {
        // The level sent is read from gameRoleInfo at call time, so the new level must be set on
        // the bean before calling.
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("account_id", accountId);
            map.put("account_name", accountName);
            map.put("server_id", gameRoleInfo.getServerId());
            map.put("role_id", gameRoleInfo.getRoleId());
            map.put("role_name", gameRoleInfo.getRoleName());
            map.put("sex", String.valueOf(gameRoleInfo.getSex()));
            map.put("game_level", gameRoleInfo.getGameLevel());
            map.put("vip", gameRoleInfo.getVip());
            map.put("grade", gameRoleInfo.getGrade());
            map.put("power", gameRoleInfo.getPower());
            map.put("gmoney", gameRoleInfo.getgMoney());
            map.put("game_version", gameRoleInfo.getGameVersion());
            map.put("sign", DeviceInfo.getSignString(mAppKey, map));
            String body = HttpClient.getInstance().post("https://api.tracker.example/api/record/levelup", map);
            JSONObject res = new JSONObject(body);
            String code = res.optString("code");
            String msg = res.optString("msg");
            if (code.equals("10002")) {
                Logger.debug("levelUp success" + msg);
            }
            Logger.debug("levelUp body: " + res.toString());
        } catch (Exception e) {
            Logger.error("levelUp error:" + e.getMessage());
        }
    }


    /**
     * Needs only a non-empty accountId; type is sent as its decimal string, and no role fields are
     * attached.
     */
    public static void onlineTime(String accountId, int type) {
        try {
            if (!TextUtils.isEmpty(accountId)) {
                TreeMap<String, String> map = getBaseMap();
                map.put("account_id", accountId);
                map.put("type", String.valueOf(type));
                map.put("sign", DeviceInfo.getSignString(mAppKey, map));
                String body = HttpClient.getInstance().post("https://api.tracker.example/api/record/online_time", map);
                JSONObject res = new JSONObject(body);
                String code = res.optString("code");
                String msg = res.optString("msg");
                if (code.equals("10002")) {
                    Logger.debug("onlineTime success" + msg);
                }
                Logger.debug("onlineTime body: " + res.toString());
            } else {
                Logger.error("onlineTime fail: accountId is nul");
            }
        } catch (Exception e) {
            Logger.error("onlineTime error:" + e.getMessage());
        }
    }

    /**
     * 充值成功上报
     *
     * @param gameRoleInfo 角色基本信息
     * @param accountId    关联 id
     * @param accountName  关联 name
     * @param payAmount    支付金额
     * @param currencyType 支付币种
     * @param orderId      订单 id
     * @param itemId       商品 id
     */
    public static void payment(GameRoleInfo gameRoleInfo, String accountId, String accountName, String payAmount, String currencyType, String orderId, String itemId) {
        // pay_amount, currency_type, order_id and item_id are sent exactly as passed, with no
        // number formatting or checking here; gmoney is not included in this event.
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("account_id", accountId);
            map.put("account_name", accountName);
            map.put("server_id", gameRoleInfo.getServerId());
            map.put("role_id", gameRoleInfo.getRoleId());
            map.put("role_name", gameRoleInfo.getRoleName());
            map.put("sex", String.valueOf(gameRoleInfo.getSex()));
            map.put("game_level", gameRoleInfo.getGameLevel());
            map.put("vip", gameRoleInfo.getVip());
            map.put("grade", gameRoleInfo.getGrade());
            map.put("power", gameRoleInfo.getPower());
            map.put("game_version", gameRoleInfo.getGameVersion());
            map.put("pay_amount", payAmount);
            map.put("currency_type", currencyType);
            map.put("order_id", orderId);
            map.put("item_id", itemId);
            map.put("sign", DeviceInfo.getSignString(mAppKey, map));
            String body = HttpClient.getInstance().post("https://api.tracker.example/api/record/payment", map);
            JSONObject res = new JSONObject(body);
            String code = res.optString("code");
            String msg = res.optString("msg");
            if (code.equals("10002")) {
                Logger.debug("payment success" + msg);
            }
            Logger.debug("payment body: " + res.toString());
        } catch (Exception e) {
            Logger.error("payment error:" + e.getMessage());
        }
    }


    /**
     * Builds the same parameter set as payment and differs only in the endpoint, so the two
     * methods must be kept in step whenever fields change.
     */
    public static void prePayment(GameRoleInfo gameRoleInfo, String accountId, String accountName, String payAmount, String currencyType, String orderId, String itemId) {
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("account_id", accountId);
            map.put("account_name", accountName);
            map.put("server_id", gameRoleInfo.getServerId());
            map.put("role_id", gameRoleInfo.getRoleId());
            map.put("role_name", gameRoleInfo.getRoleName());
            map.put("sex", String.valueOf(gameRoleInfo.getSex()));
            map.put("game_level", gameRoleInfo.getGameLevel());
            map.put("vip", gameRoleInfo.getVip());
            map.put("grade", gameRoleInfo.getGrade());
            map.put("power", gameRoleInfo.getPower());
            map.put("game_version", gameRoleInfo.getGameVersion());
            map.put("pay_amount", payAmount);
            map.put("currency_type", currencyType);
            map.put("order_id", orderId);
            map.put("item_id", itemId);
            map.put("sign", DeviceInfo.getSignString(mAppKey, map));
            String body = HttpClient.getInstance().post("https://api.tracker.example/api/record/pre_payment", map);
            JSONObject res = new JSONObject(body);
            String code = res.optString("code");
            String msg = res.optString("msg");
            if (code.equals("10002")) {
                Logger.debug("prePayment success" + msg);
            }
            Logger.debug("prePayment body: " + res.toString());
        } catch (Exception e) {
            Logger.error("prePayment error:" + e.getMessage());
        }
    }


    /**
     * 设置调试模式
     *
     * @param isDebug 是否为调试模式
     */
    public static void setDebugMode(boolean isDebug) {
        mIsDebug = isDebug;
    }

    public static boolean getDebugMode() {
        return mIsDebug;
    }

    /**
     * 获取应用 ID。
     *
     * @return 应用 ID，未设置时为 unknown
     */
    public static String getAppId() {
        // Null or empty reads back as "unknown". getBaseMap reads mAppId directly, not through
        // this getter, so the fallback does not reach the request parameters.
        if (mAppId == null || "".equals(mAppId)) {
            return "unknown";
        }
        return mAppId;
    }

    /**
     * 获取 APP KEY。
     *
     * @return APP KEY，未设置时为 unknown
     */
    public static String getAppKey() {
        // Same fallback as getAppId. Signing uses mAppKey directly, so "unknown" never becomes the
        // signing key.
        if (mAppKey == null || "".equals(mAppKey)) {
            return "unknown";
        }
        return mAppKey;
    }

    /**
     * 获取渠道 ID。
     *
     * @return 渠道 ID，未设置时为 unknown
     */
    public static String getChannelId() {
        // Only returns "unknown" when init set the channel to null or empty; before init it
        // returns the "_default_" initial value.
        if (mChannelId == null || "".equals(mChannelId)) {
            return "unknown";
        }
        return mChannelId;
    }

    /**
     * Package-private so that other classes in this package can reach the context stored by init;
     * it is null before init.
     */
    static Context getContext() {
        return mContext;
    }

    /**
     * Posts the startup event with only the base parameters; within this class, it is called only
     * from initMit.
     */
    private static void startup() {
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("sign", DeviceInfo.getSignString(mAppKey, map));
            String body = HttpClient.getInstance().post("https://api.tracker.example/api/record/startup", map);
            JSONObject res = new JSONObject(body);
            String code = res.optString("code");
            String msg = res.optString("msg");
            if (code.equals("10002")) {
                Logger.debug("startup success" + msg);
            }
            Logger.debug("startup body: " + res.toString());
        } catch (Exception e) {
            Logger.error("startup error:" + e.getMessage());
        }
    }


    /**
     * Checked and set by initMit so that a second call skips the OAID setup and the startup
     * report. It is set before the work runs, so a failed attempt is not retried.
     */
    private static boolean isSDKInited;

    private static void initMit() {
        if (!isSDKInited) {
            isSDKInited = true;
            //oaid
            try {
                // If creating or initializing the helper throws, the startup call below is skipped
                // and only the error is logged.
                OaidHelper oaidHelper = new OaidHelper(new DefaultDataCallback());
                oaidHelper.init(mContext);
                startup();
            } catch (Exception e) {
                Logger.error("oaid error:" + e.getMessage());
            }
        }
    }

    /**
     * Fields are assigned before any check, so even a rejected call leaves its values in place for
     * later reports.
     */
    public static void init(Context context, String appId, String appKey, String channelId) {
        mContext = context;
        mAppId = appId;
        mAppKey = appKey;
        mChannelId = channelId;

        // 先检查参数
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Logger.warn("Your appKey is incorrect! init failed!");
            return;
        }

        String errMsg = null;
        if (context == null) {
            errMsg = "appContext can not be null!";
        } else {
            mContext = context;
            String pkgName = DeviceInfo.getPackageName(mContext); // 通过 PackageName 来判断
            String processName = DeviceInfo.getProcessName(mContext, android.os.Process.myPid());
            // Only the app's main process initializes, recognized by the process name equal to the
            // package name. Other processes, an "unknown" package name or a null process name get
            // an error log instead.
            if (processName == null) {
                errMsg = "processName is null! init FAILED!";
            } else if (pkgName.equals("unknown")) {
                errMsg = "pkgName is unknown! init FAILED!";
            } else if (pkgName.equals(processName)) {
                Logger.info("Initial sdk successful!");
                // 在后台线程获取 gaid，完成后仍在该后台线程初始化（startup 上报是阻塞的网络请求）
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // mGaid is written here on the executor thread and later read by
                            // getBaseMap on whichever thread makes a report.
                            mGaid = GaidHelper.getGaid(mContext);
                            initMit();
                        } catch (Exception e) {
                            Logger.error("获取gaid 失败");
                            // On failure mGaid keeps its previous value (null on a first run) and
                            // initMit still runs, so the startup report still goes out.
                            initMit();
                        }
                    }
                });
                // shutdown lets the already queued task finish and then lets the thread end; no
                // other work is submitted to this executor.
                executor.shutdown();
                return;
            } else {
                errMsg = "Only main process can init sdk";
            }
        }

        // Reached only from the failure branches; the main-process branch returns early after
        // starting the background task.
        Logger.error(errMsg);
    }

    /**
     * 获取基础参数
     */
    private static TreeMap<String, String> getBaseMap() {
        // A TreeMap iterates its keys in sorted order, so the map handed to the signer and the
        // HTTP client always has the same order for the same keys.
        TreeMap<String, String> map = new TreeMap<>();
        try {
            String deviceId = DeviceInfo.getCachedId(mContext);
            String androidId = DeviceInfo.getAndroidId(mContext);
            map.put("appid", mAppId);
            map.put("channel_id", mChannelId);
            map.put("language", LocaleHelper.getLanguageCode());
            map.put("package_name", DeviceInfo.getAppName(mContext));
            map.put("os", "2");
            map.put("imei", deviceId);
            map.put("oaid", SharedValue.getValue());
            Log.d("Chopper", "oaid: " + SharedValue.getValue());
            map.put("android", androidId);
            map.put("ip", DeviceInfo.getWifiIpString(mContext));
            map.put("app_version", DeviceInfo.getAppVersionName(mContext));
            map.put("sdk_version", SDK_VERSION);
            map.put("os_version", Build.VERSION.RELEASE);
            map.put("dev_brand", Build.BRAND);
            map.put("dev_model", Build.MODEL);
            map.put("dev_res", DeviceInfo.getScreenResolution(mContext));
            map.put("network_type", String.valueOf(NetworkHelper.getNetworkType(mContext)));
            // nonce and ts change on every call, so two otherwise identical reports still produce
            // different parameter sets.
            map.put("nonce", DeviceInfo.randomString(16));
            map.put("mac", DeviceInfo.getMacAddress(mContext));
            map.put("ts", String.valueOf(System.currentTimeMillis()));
            JSONObject ext = new JSONObject();
            // Android's org.json removes a key that is put with a null value, so before a gaid has
            // been fetched, ext serializes as {}.
            ext.put("gaid", mGaid);
            map.put("ext", ext.toString());
        } catch (Throwable throwable) {
            // Catching Throwable returns whatever was filled before the failure, so a request may
            // go out with fewer base fields rather than not at all.
            Logger.error("getBaseMap error:" + throwable.getMessage());
        }
        return map;
    }

    /**
     * 更新包开始下载
     */
    public static void updateStart() {
        // Reports the start of an update package download with the base parameters only; no
        // package size or version is attached.
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("sign", DeviceInfo.getSignString(mAppKey, map));
            String body = HttpClient.getInstance().post("https://api.tracker.example/api/record/update_start", map);
            JSONObject res = new JSONObject(body);
            String code = res.optString("code");
            String msg = res.optString("msg");
            if (code.equals("10002")) {
                Logger.debug("updateStart success:" + msg);
            }
            Logger.debug("updateStart body: " + res.toString());
        } catch (Exception e) {
            Logger.error("updateStart error:" + e.getMessage());
        }
    }

    /**
     * 更新包结束下载
     */
    public static void updateEnd() {
        // Mirrors updateStart for the end of the download, with the same parameters and a
        // different endpoint.
        try {
            TreeMap<String, String> map = getBaseMap();
            map.put("sign", DeviceInfo.getSignString(mAppKey, map));
            String body = HttpClient.getInstance().post("https://api.tracker.example/api/record/update_end", map);
            JSONObject res = new JSONObject(body);
            String code = res.optString("code");
            String msg = res.optString("msg");
            if (code.equals("10002")) {
                Logger.debug("updateEnd success:" + msg);
            }
            Logger.debug("updateEnd body: " + res.toString());
        } catch (Exception e) {
            Logger.error("updateEnd error:" + e.getMessage());
        }
    }


    /**
     * Null until init's background task stores the fetched advertising id; getBaseMap reads it for
     * the ext parameter.
     */
    private static String mGaid;
}
