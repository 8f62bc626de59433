/*
 * Connects the game to the channel layer in both directions. Game calls for login, pay, share and
 * role data go to the user, pay and share plugin managers. Channel results come back through
 * HuiWanChannelSdk into the on* methods and end in the game's HuiWanSDKListener. Login checks and
 * event reports run in order on one background worker, and verified logins are passed back to the
 * main thread. The instance shares the context, app id and key, a persisted UUID, the verified
 * token and the last pay request.
 */
package com.evriVan.huiwanSdk.huiwan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.evriVan.huiwanSdk.HuiWanSDKListener;
import com.evriVan.huiwanSdk.huiwan.event.GameDataReporter;
import com.evriVan.huiwanSdk.huiwan.event.HuiWanEvent;
import com.evriVan.huiwanSdk.huiwan.param.OrderParams;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;
import com.evriVan.huiwanSdk.huiwan.param.ShareParams;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.evriVan.huiwanSdk.huiwan.pay.HuiWanChannelSdk;
import com.evriVan.huiwanSdk.huiwan.plugin.PayManager;
import com.evriVan.huiwanSdk.huiwan.plugin.UserManager;
import com.evriVan.huiwanSdk.huiwan.plugin.ShareManager;
import com.evriVan.huiwanSdk.huiwan.utils.SharedPrefsHelper;
import com.evriVan.huiwanSdk.huiwan.verify.HuiWanLoginToken;
import com.evriVan.huiwanSdk.huiwan.verify.HuiWanVerifyApi;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 融合SDK核心: keeps the app id/key, UUID, listener and login token, sets up the user, pay and
 * share plugins, verifies channel logins and hands every result to the game's listener.
 */
public class HuiWanMainSDK {
    // 渠道号; sdkChannelID 2 is this layer's own channel SDK (huiwan.pay plugins)
    private static final int CHANNEL = 1;
    /**
     * The plugin channel id is handed to UserManager and PayManager in init and exposed by
     * getSdkChannelID; CHANNEL is only exposed through getChannel.
     */
    private static final int SDK_CHANNEL_ID = 2;

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static HuiWanMainSDK instance;
    /**
     * Bound to the main looper so that runOnMainThread can post work there from the worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 网络请求和数据上报在此线程按顺序执行
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Set to the application context in onAppAttachBaseContext, then replaced by the activity in
     * init; order passes it to createOrder.
     */
    private Context context;
    private String appId;
    private String appKey;
    /**
     * Read from the "data" preferences, so the same id is reused across launches once it has been
     * generated.
     */
    private String uuid;
    private HuiWanSDKListener listener;
    /**
     * Set only after the server accepts a login and cleared in onLogout; isLogging, getUserID and
     * pay all read it.
     */
    private HuiWanLoginToken uToken;
    /**
     * onPaySuccess reads this to report amount and product, so a pay call must precede the
     * channel's success callback.
     */
    private PayParams payParams;

    public static HuiWanMainSDK getInstance() {
        if (instance == null) {
            instance = new HuiWanMainSDK();
        }
        return instance;
    }

    /**
     * On first launch the stored uuid is missing and reads as the empty default, so a random UUID
     * is generated and saved; later launches reuse the saved value.
     */
    public void onAppAttachBaseContext(Context context) {
        this.context = context;
        SharedPrefsHelper sp = new SharedPrefsHelper(context, "data");
        uuid = sp.getString("uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            sp.saveString("uuid", uuid);
        }
    }

    public void setMainParams(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    /**
     * The plugin managers get the plugin channel id first, then the channel SDK starts with the
     * app id and key, which setMainParams must already have set.
     */
    public void init(Activity activity, Boolean isDebug) {
        this.context = activity;
        UserManager.getInstance().initPlugin(SDK_CHANNEL_ID);
        PayManager.getInstance().initPlugin(SDK_CHANNEL_ID);
        ShareManager.getInstance().initPlugin();
        HuiWanChannelSdk.getInstance().init(activity, appId, appKey);
    }

    // 渠道SDK只需要 resume/pause/destroy，其余生命周期无事可做
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
        HuiWanChannelSdk.getInstance().onActivityResume();
    }

    public void onPause() {
        HuiWanChannelSdk.getInstance().onActivityPause();
    }

    public void onStop() {
    }

    public void onDestroy() {
        HuiWanChannelSdk.getInstance().onActivityDestroy();
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setSDKListener(HuiWanSDKListener listener) {
        this.listener = listener;
    }

    public void login() {
        UserManager.getInstance().login();
    }

    public void login(String param) {
        UserManager.getInstance().loginCustom(param);
    }

    public void logout() {
        UserManager.getInstance().logout();
    }

    public void switchLogin() {
        UserManager.getInstance().switchLogin();
    }

    public void realName() {
        UserManager.getInstance().realNameRegister();
    }

    /**
     * True only between a server-accepted login and the next onLogout.
     */
    public boolean isLogging() {
        return uToken != null;
    }

    /**
     * When logged in, the request is stamped with the channel uid and username before anything
     * reads it. A purchase event with state 0 is then queued on the worker, and the pay plugin
     * starts at once on the calling thread.
     */
    public void pay(final PayParams params, boolean isNeedOrderId) {
        payParams = params;
        if (uToken != null) {
            params.setUid(uToken.getSdkUserID());
            params.setUserName(uToken.getSdkUsername());
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                HuiWanEvent.trPurchaseEvent(params, 0);
            }
        });
        PayManager.getInstance().pay(params);
    }

    /**
     * Runs on the calling thread and returns whatever createOrder gives for these params and the
     * stored context.
     */
    public String order(OrderParams params) {
        return HuiWanVerifyApi.createOrder(params, context);
    }

    public void share(ShareParams params) {
        ShareManager.getInstance().share(params);
    }

    /**
     * The user plugin gets the data at once, with the game's own dataType. The worker later
     * submits it to the server and then rewrites dataType in place for the reporter. Because that
     * object changes on another thread, the caller should not reuse it for a second submit.
     */
    public void submitExtraData(final UserGameData data) {
        UserManager.getInstance().submitExtraData(data);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                HuiWanVerifyApi.submitGameData(data);
                // 游戏的 dataType 2 创建角色 / 3 进入游戏 / 4 升级 对应上报类型 6 / 1 / 5
                int type = data.getDataType();
                // Example: dataType 3 (enter game) becomes 1, 4 becomes 5 and 2 becomes 6; any
                // other value, such as 1, becomes 0. The rewrite follows submitGameData, so the
                // server sees the original type and the reporter the mapped one.
                data.setDataType(type == 2 ? 6 : type == 3 ? 1 : type == 4 ? 5 : 0);
                GameDataReporter.reportGameData(data);
            }
        });
    }

    /**
     * Runs inline when already on the main looper. Otherwise it posts to the main handler and
     * returns before the runnable has run.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /* 渠道结果 (HuiWanChannelSdk, UserPlugin) */

    public void onInit() {
        // setSDKListener must be called before any channel result arrives, since every on* method
        // calls the listener without a null check.
        listener.onInit();
    }

    /**
     * 渠道登录成功: us.login.check off the main thread, then the game's listener on it.
     */
    public void onLoginSuccess(final String loginResult) {
        // uToken is assigned on the worker before the main-thread callback is posted, so isLogging
        // is already true inside the game's onLoginResult.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final HuiWanLoginToken token = HuiWanVerifyApi.checkLogin(loginResult);
                // Only an accepted token is stored and sent to the login events; a refused check
                // leaves any earlier token in place.
                if (token.isSuc()) {
                    uToken = token;
                    String uid = token.getSdkUserID();
                    HuiWanEvent.loginEvent(uid);
                    HuiWanEvent.tabLoginEvent(uid);
                    HuiWanEvent.loginTracking(uid);
                    HuiWanEvent.trLoginEvent(uid);
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (token.isSuc()) {
                            listener.onLoginResult(token);
                        } else {
                            // A refusal reaches the game as -60 with the token's message; a token
                            // built with no arguments carries a null message.
                            listener.onResult(-60, token.getMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * The token is cleared before the game is told, so inside onLogout isLogging is false and
     * getUserID returns "".
     */
    public void onLogout() {
        uToken = null;
        HuiWanEvent.loginOutTracking();
        listener.onLogout();
    }

    public void onPaySuccess(final String orderId) {
        final PayParams p = payParams;
        // The (int) cast drops any fraction, so a price of 6.99 is reported as "6".
        final String amount = String.valueOf((int) p.getPrice());
        // The four purchase reports wait behind earlier worker tasks, while the game's onPayResult
        // is called at once on the calling thread.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                HuiWanEvent.trPurchaseEvent(p, 1);
                HuiWanEvent.trackingPayEvent(amount, p.getProductID(), orderId);
                HuiWanEvent.tapPurchaseEvent(amount, orderId, p.getProductID());
                HuiWanEvent.ttPayEvent(p, amount, p.getUid());
            }
        });
        listener.onPayResult(orderId);
    }

    public void onExit() {
        listener.onExit();
    }

    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public HuiWanLoginToken getUToken() {
        return uToken;
    }

    public Context getContext() {
        return context;
    }

    public String getUUID() {
        return uuid;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getChannel() {
        return CHANNEL;
    }

    public int getSdkChannelID() {
        return SDK_CHANNEL_ID;
    }

    public String getUserID() {
        // Returns the server's user id rather than the channel uid, and "" when no token is held.
        return uToken == null ? "" : uToken.getUserID();
    }
}
