package com.sdk.inner.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sdk.ChannelListener;
import com.sdk.inner.base.ExtraData;
import com.sdk.inner.base.PayParam;
import com.sdk.inner.base.SDKShareParams;
import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.base.User;
import com.sdk.inner.log.LogUtil;
import com.sdk.inner.pay.GameRoleUploader;
import com.sdk.inner.service.AccountService;
import com.sdk.inner.ui.Activity.PayActivity;
import com.sdk.inner.ui.ImageCache;
import com.sdk.inner.ui.account.IdVerificationDialog;
import com.sdk.inner.ui.floatmenu.FloatMenuController;
import com.sdk.inner.ui.floatmenu.FloatMenuManager;
import com.sdk.inner.ui.floatmenu.FloatMenuService;
import com.sdk.inner.util.AccountStorage;
import com.sdk.inner.util.ConfigUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import java.util.List;

/**
 * 渠道 SDK 的状态与操作，结果在主线程上报给 ChannelListener
 */
public class PlatformManager {
    private static final PlatformManager instance = new PlatformManager();
    /**
     * Holds the init worker built in init; this class does not start it itself.
     */
    static Thread helper;
    Context context;
    IWXAPI api;
    private final SdkConfig config = new SdkConfig();
    private final AccountService accountService = new AccountService();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ChannelListener listener;
    private boolean loggedIn;

    public static PlatformManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public AccountService getApi() {
        return accountService;
    }

    public void setListener(ChannelListener listener) {
        this.listener = listener;
    }

    /** appId、appKey 为应用的 APPID、APPKEY；设备信息在后台线程读取，完成后上报 onInit */
    public void init(Context context, String appId, String appKey) {
        this.context = context;
        config.appId = appId;
        config.appSecret = appKey;
        helper = new Thread(new Runnable() {
            @Override
            public void run() {
                Context ctx = PlatformManager.this.context;
                // channel, udid and androidId stay unset until this worker finishes, so wait for
                // onInit before requests that send them.
                config.channel = AccountStorage.getValue(ctx, "CHANNEL");
                config.udid = AccountStorage.getImei(ctx);
                config.androidId = AccountStorage.getAndroidId(ctx);
                String wxAppId = ConfigUtil.getConfigValue(ctx, "WX_APPID");
                // api is assigned only here, so sharing to WeChat needs this worker to have run.
                api = WXAPIFactory.createWXAPI(ctx, wxAppId, true);
                api.registerApp(wxAppId);
                ImageCache.load(ctx);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInit();
                    }
                });
            }
        });
        runOnMainThread(new InitTask(this));
    }

    /** auto 为 true 时，本机有保存的账号就直接登录，否则显示登录界面 */
    public void login(boolean auto) {
        List<User> saved = AccountStorage.loadAccounts(context);
        if (auto && !saved.isEmpty()) {
            // The last saved entry is used. With auto false or no saved accounts, the login screen
            // is shown instead.
            User last = saved.get(saved.size() - 1);
            ControlUI.getInstance().login(last.getU(), last.getP());
        } else {
            ControlUI.getInstance().showLogin(context, ControlUI.LOGIN_TYPE.LOGIN);
        }
    }

    public void switchLogin() {
        // Logging out first clears the login flag and stops the float menu before the login screen
        // opens.
        logout();
        login(false);
    }

    public void logout() {
        setLoggedIn(false);
        removeFloatMenu();
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Not getInstance: a controller made before the first login would keep that
                // moment's (empty) float flags for its items.
                if (FloatMenuController.instance != null) {
                    // context must be an Activity here.
                    FloatMenuController.instance.detachFromActivity((Activity) context);
                }
                listener.onLogout();
            }
        });
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void submitExtraData(String roleId, String roleName, String roleLevel, String zoneId, String zoneName,
                                String coin, String vip, String party) {
        // If building the JSON fails, extend stays empty and the upload still goes ahead. For
        // example, coin "100" and party "A" give an object holding just those two strings; a null
        // value drops its key.
        String extend = "";
        try {
            extend = new JSONObject().put("coin", coin).put("party", party).toString();
        } catch (Exception e) {
        }
        String userName = config.user == null ? "" : config.user.getU();
        // The uid comes from the login result, the user name from config.user.
        new GameRoleUploader(context).uploadRoleInfo(new ExtraData(uid(), "enterGame", userName, roleId, roleName,
                roleLevel, zoneId, zoneName, vip, extend));
    }

    /** 当前登录结果中的 uid */
    private String uid() {
        // No login yet (a null loginResult) or unparsable JSON gives an empty uid. For example,
        // {"uid":"42","username":"a","token":"t"} gives "42", and a result without uid gives "".
        try {
            return new JSONObject(config.loginResult).optString("uid");
        } catch (Exception e) {
            return "";
        }
    }

    public void onRoleInfoUploaded() {
        LogUtil.d("角色信息上报成功");
    }

    public void pay(String productId, String productName, String productDesc, String price, String orderID,
                    String roleId, String roleName, String roleLevel, String server, String serverName, String vip,
                    int rmbRatio, int coinRatio, String callbackUrl, String extraInfo) {
        // Replaces any earlier payParam; with no current user the user name is empty.
        config.payParam = new PayParam(config.user == null ? "" : config.user.getU(), uid(), productId, productName,
                price, orderID, roleId, roleName, roleLevel, server, serverName, extraInfo);
        // Reset so a browser launch for an earlier order does not carry over to this one.
        config.payLaunched = false;
        context.startActivity(new Intent(context, PayActivity.class));
    }

    public void idVerification() {
        ControlUI.getInstance().showDialog(new IdVerificationDialog(context));
    }

    public void onTrueNameVerified() {
        LogUtil.d("实名认证完成");
    }

    /** type 为 "QQ" 或 "WX"；无法发送（未安装客户端）时上报 -6 */
    public void share(SDKShareParams params) {
        if ("QQ".equals(params.getType())) {
            // A null Tencent instance or a missing QQ client reports -6 and shares nothing.
            Tencent tencent = Tencent.createInstance(ConfigUtil.getConfigValue(context, "QQ_APPID"), context.getApplicationContext());
            if (tencent == null || !tencent.isQQInstalled(context)) {
                sendResult(-6, "您还未安装QQ客户端!");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("title", params.getTitle());
            bundle.putString("summary", params.getContent());
            bundle.putString("targetUrl", params.getUrl());
            bundle.putString("imageUrl", params.getImgUrl());
            // context must be an Activity here.
            tencent.shareToQQ((Activity) context, bundle, new EmptyUiListener(this));
        } else {
            if (!api.isWXAppInstalled()) {
                sendResult(-6, "您还未安装微信客户端!");
                return;
            }
            // Runs on a new thread, so this method returns before the share is sent.
            new Thread(new WeChatShareTask(this, params)).start();
        }
    }

    /** 悬浮菜单服务未启动时启动它（创建时即显示），已启动时显示菜单 */
    public void showFloatMenu() {
        // Starting an already running service does not create a second instance.
        context.startService(new Intent(context, FloatMenuService.class));
        FloatMenuManager.getInstance().showMenu();
    }

    public void hideFloatMenu() {
        FloatMenuManager.getInstance().hideMenu();
    }

    public void removeFloatMenu() {
        context.stopService(new Intent(context, FloatMenuService.class));
    }

    /** 已登录且悬浮菜单服务已启动（wdSetFloatMenu(1)）时随 Activity 显示 */
    public void resume() {
        // The menu returns on resume only after setLoggedIn(true); logout clears the flag.
        if (loggedIn) {
            FloatMenuManager.getInstance().showMenu();
        }
    }

    public void pause() {
        // Hides the menu whatever the login state.
        hideFloatMenu();
    }

    public void destroy() {
        removeFloatMenu();
    }

    public void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread, so the effect is visible before returning;
        // otherwise it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void onLoginSuccess(final String loginResult) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onLoginSuccess(loginResult);
            }
        });
    }

    /** 失败信息以 Toast 提示并上报 */
    public void onLoginFailed(final int code, final String msg) {
        // Both tasks are posted in order, so the toast comes before the listener call.
        runOnMainThread(new ToastTask(this, msg));
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onLoginFailed(code, msg);
            }
        });
    }

    public void onPaySuccess(final String orderId) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onPaySuccess(orderId);
            }
        });
    }

    /**
     * Listener calls always happen on the main thread. Codes used in this code are -3 for pay
     * errors and -6 for a missing share client.
     */
    public void sendResult(final int code, final String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onResult(code, msg);
            }
        });
    }
}
