/*
 * Connects a game to a channel SDK and to several HTTP back ends. initxmw first makes sure the
 * storage and phone-state permissions are granted. initXMWReal then fills the XmwTimeData
 * singleton from the device and the manifest, fires the version, config and activation requests,
 * and starts the channel SDK either at once or after a remote config call. Login, payment, logout,
 * exit and the floating button go to the subclass *_OtherSDK hooks when IsRH() is true; otherwise
 * they go to the channel SDK or to the built-in login and pay activities, and results come back
 * through the stored XmwIDispatcherCallback fields. Network callbacks hand UI work to mHandler, a
 * main-looper Handler keyed by integer message codes, so initXMWReal must run before any path that
 * posts to it. Role reports, APK update download and install, and local account storage all share
 * this instance's fields.
 */
package com.calribex.control;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evriVan.huiwanSdk.HuiWanSDK;
import com.evriVan.huiwanSdk.HuiWanSDKListener;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;
import com.evriVan.huiwanSdk.huiwan.param.ShareParams;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.evriVan.huiwanSdk.huiwan.verify.HuiWanLoginToken;
import com.calribex.app.lib.Rxmw;
import com.calribex.asynchttp.AsyncHttpConnection;
import com.calribex.asynchttp.ResponseCallback;
import com.calribex.asynchttp.StringResponseHandler;
import com.calribex.asynchttp.support.ParamsWrapper;
import com.calribex.data.XmwConfigData;
import com.calribex.data.XmwTimeData;
import com.calribex.inface.XmwIDispatcherCallback;
import com.calribex.model.GameRoleInfo;
import com.calribex.model.PayInfo;
import com.calribex.model.UpdateData;
import com.calribex.model.XmwGameRoleInfo;
import com.calribex.model.XmwPayParams;
import com.calribex.util.DeviceUtil;
import com.calribex.util.FileService;
import com.calribex.util.ListOrderedMap;
import com.calribex.util.UxmwHttpUtils;
import com.calribex.util.WKSPUtil;
import com.calribex.view.FloatDialog;
import com.calribex.view.NoticeDialog;
import com.calribex.view.WKDialog;
import com.calribex.view.XmwProgressDialog;
import com.calribex.calribex.PayActivity;
import com.calribex.calribex.XmwLoginActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.CookieStore;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subclass supplies IsRH() and the *_OtherSDK hooks. The host Activity must forward its
 * lifecycle, onActivityResult and onRequestPermissionsResult calls here, because the permission,
 * settings-screen and install flows only continue from those methods.
 */
public abstract class XmwMatrix_all {

    public final String TAG = "YouXiFun";

    /**
     * Channel SDK singleton, taken once when the object is built. Login, pay, share, role
     * submission and the lifecycle forwarding all go through it, and its listener is set in
     * initUxmwSDK.
     */
    private final HuiWanSDK sdk = HuiWanSDK.getInstance();

    /**
     * Data-type codes carried by XmwGameRoleInfo. submitUxmwExtraData copies only 2, 3 and 4 to
     * the channel SDK. submitGameRoleData sends 2 and 3 to /games/login_role and every other value
     * to /games/upgrade.
     */
    public final static int TYPE_SELECT_SERVER = 1;// 游戏中选择服务器调用
    public final static int TYPE_CREATE_ROLE = 2;// 创建角色
    public final static int TYPE_ENTER_GAME = 3;// 进入游戏
    /**
     * TYPE_ENTER_GAME (3) is also used as a Handler message code by both login-auth paths, where
     * it lands on the handler's login-success case.
     */
    public final static int TYPE_LEVEL_UP = 4;// 角色升级
    public final static int TYPE_EXIT_GAME = 5;// 退出游戏

    //权限请求code
    public final int INIT_PER_REQUEST_CODE = 1865588;
    /**
     * Request codes. INIT_PER_REQUEST_CODE tags the first runtime request, and INIT_IMEI_CODE tags
     * the return from the settings screen when that request was denied.
     */
    public final int INIT_WRITE_CODE = 1865599;
    public final int INIT_IMEI_CODE = 1866611;
    /**
     * initReadIMEICount holds the number of denied entries from the first permission request. Any
     * value above 0, with a permission still missing, opens the settings dialog, and it is reset
     * to 0 once both permissions are found granted after returning from settings.
     */
    public int initExternalCount = 0;
    public int initReadIMEICount = 0;

    /**
     * INSTALL_REQUEST_CODE and WRITE_REQUEST_CODE tag returns from the system settings screens.
     * onActivityResult uses them to retry installApk or downloadApk.
     */
    public final int INSTALL_REQUEST_CODE = 1865566;
    public final int WRITE_REQUEST_CODE = 1865577;
    /**
     * writeExternalCount counts storage denials during an update. After the first denial the
     * request is asked once more (count 1 is below 2); a second denial makes it 2 and opens the
     * settings dialog instead. installPermissionCount is reset after the install permission is
     * granted.
     */
    public int writeExternalCount = 0;
    public int installPermissionCount = 0;

    /**
     * Static request code shared by the storage request in downloadApk and the install-permission
     * request in installApk. onRequestPermissionsResult tells the two apart by the first
     * permission name in the result.
     */
    public final static int PERMISSIONS_REQUEST_CODE = 1855566;
    /**
     * Both permissions must be granted before initXMWReal runs. initxmw and the INIT_IMEI_CODE
     * branch of onActivityResult check both.
     */
    private static final String[] NEED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储权限用于下载
            Manifest.permission.READ_PHONE_STATE//获取IMEI
    };

    /**
     * curcallback receives payment results from the channel listener (code 0 on success, 99 on
     * failure or cancel). It is overwritten by every login and pay call, so it always points to
     * the most recent caller.
     */
    public XmwIDispatcherCallback curcallback;//全部回调
    /**
     * changeUserCallback, logoutCallback and exitCallback are dereferenced directly in the
     * listener's onLogout and onExit. They must be set through setChangeUserCallBack, logoutXMW or
     * exitMethod before the channel SDK raises those events.
     */
    public XmwIDispatcherCallback changeUserCallback; // 切换账号回调
    public XmwIDispatcherCallback logoutCallback; //登出
    public XmwIDispatcherCallback tokenCallback;
    public XmwIDispatcherCallback exitCallback; //退出
    /**
     * LoginCallback receives handler message 3 (code 0 with an authorization_code JSON) and
     * message 7 (code 1), and checkByXMWServer calls it directly.
     */
    public XmwIDispatcherCallback LoginCallback;//登陆
    /**
     * Stored before the permission check so that the deferred initXMWReal call, and the onInit
     * listener, can still reach the caller's init callback.
     */
    XmwIDispatcherCallback initcallbackReal;//初始化回调

    /**
     * Last GameRoleInfo passed to setGameRole or upDataRole.
     */
    private GameRoleInfo gameRoleInfo;

    /**
     * Set by payMethod. The small_change request and super_order read its amount and
     * purchase_serial.
     */
    public PayInfo payInfo;
    /**
     * initxmw casts its Context to Activity, so it must be an Activity. Dialogs, permission
     * requests and startActivityForResult all use this reference.
     */
    public Activity mcontext;

    public FloatDialog floatDialog;

    /**
     * Chooses the remote-config path. When true, initXMWReal reads the super_* keys and waits for
     * RSDKConfig before starting the channel SDK, and login and pay consult change_sdk and
     * change_pay.
     */
    boolean isSpecialChannel = false;
    /**
     * Set true when the channel SDK reports a login. It switches exit to the double-press toast,
     * logout to sdk.logout, and turns on role submission to the channel SDK.
     */
    boolean isSpLogined = false;
    /**
     * Endpoint and service names for the super_* reports. Each report is signed by getSignString
     * using Super_AppId and Super_Appkey.
     */
    public String Super_Url = "http://mp.sdkserver.example";
    public String service_active = "sdk.xmw.active";

    public String service_login = "sdk.xmw.login";
    public String service_role = "sdk.xmw.role";
    public String service_order = "sdk.xmw.order";
    /**
     * Result of RSDKConfig: true when change_sdk is "1" and a local account file exists, otherwise
     * false, in which case handler message 8 starts the channel SDK.
     */
    public boolean exit = true;
    private String Super_AppId = "";
    private String Super_Appkey = "";
    String Channel_APPID = "";
    String Channel_APPKEY = "";
    /**
     * Sent as the "rsdk" parameter on every rsdk host request (config, small_change,
     * oauth2/authorize, certification, order).
     */
    String RSDK_CHANNEL_NAME = "xiangwan_2.0.6";

    /**
     * Created only in initxmw when a permission is missing at start. goSetting shows nothing while
     * it is null.
     */
    AlertDialog.Builder builder;

    /**
     * Private "xmw" preferences holding the per-account create_role<accountid> flags and the
     * <accountId>_hasAdault flags.
     */
    private SharedPreferences rolepreferences;

    /**
     * Set from IsRH() during initXMWReal. While true, login, logout, pay, exit and the floating
     * button are passed to the subclass hooks.
     */
    public boolean isRonghe = false;

    /**
     * Set false by invokePay and invokePayNew and true by invokePaypanda. When true, PayActivity
     * receives the extra "ispandapay".
     */
    public boolean ixchargeXmb = false;//是否熊猫币支付，否则就是元宝支付

    /**
     * Time in milliseconds of the last back press shown as a toast; exitMethod treats a second
     * press within 2000 ms as confirmation.
     */
    public long exittime = 0;
    /**
     * Set false by exitXMW and true by exitAndChangeXMW before exitMethod runs, recording whether
     * the exit was started as an account switch.
     */
    public boolean isUI_qiehuan = false;
    /**
     * Set true by the channel listener when a login result arrives.
     */
    public boolean inis=false;//收到登录结果后置为true
    /**
     * Delegates with no init callback.
     */
    public void initxmw(Context context,boolean islandscape) {
        initxmw(context,null,islandscape);
    }

    /**
     * Delegates with landscape orientation.
     */
    public void initxmw(Context context,XmwIDispatcherCallback callback) {
        initxmw(context,callback,true);
    }

    /**
     * Stores the orientation in the shared singleton, binds Rxmw to the context, caches the
     * Activity and the "xmw" preferences, then continues only when both permissions are held;
     * otherwise initXMWReal is deferred to onRequestPermissionsResult.
     */
    public void initxmw(Context context,XmwIDispatcherCallback initcallback,boolean islandscape) {
        XmwTimeData.getInstance().islandscape=islandscape;
        Rxmw.conR = context;
        mcontext = (Activity) context;
        rolepreferences = context.getSharedPreferences("xmw", Context.MODE_PRIVATE);
        initcallbackReal = initcallback;

        if (!DeviceUtil.getInstance().selfPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                (!DeviceUtil.getInstance().selfPermissionGranted(context, Manifest.permission.READ_PHONE_STATE))) {
            // 进行权限请求
            builder = new AlertDialog.Builder(mcontext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            // Both permissions are requested together even if one is already held. The result
            // comes back in onRequestPermissionsResult under INIT_PER_REQUEST_CODE, which calls
            // initXMWReal once both are granted.
            ActivityCompat.requestPermissions(mcontext,
                    NEED_PERMISSIONS,
                    INIT_PER_REQUEST_CODE);
        } else {
            // 已授权
            initXMWReal();
        }
    }

    /**
     * Order matters here. The handler is created first because the update, notice and config
     * callbacks post to it. The file name and UDID are set before anything reads them. Network
     * calls only start requests, and their results arrive later. A NameNotFoundException reports
     * code 1 to the init callback, but the config request and the SDK start below still run.
     */
    public void initXMWReal() {
        mHandler = createHandler();
        try {
            XmwTimeData.getInstance().PackageName = mcontext.getPackageName();
            XmwTimeData.getInstance().PackageName_bak = mcontext.getPackageName();
            XmwTimeData.getInstance().IMEI = DeviceUtil.getInstance().IMEI(mcontext);
            // Built by plain string concatenation, so the values go in unescaped, for example
            // {"imei":"…","aid":"…","system":"9","model":"…"}.
            XmwTimeData.getInstance().head_arg = "{\"imei\":\"" + XmwTimeData.getInstance().IMEI
                    + "\",\"aid\":\"" + getaid(mcontext)
                    + "\",\"system\":\"" + getSys() + "\",\"model\":\"" + getSystemModel() + "\"}";
            Log.e("head_arg : ", "head_arg : " + XmwTimeData.getInstance().head_arg);
            // Channel tag taken from a META-INF entry name inside the installed APK (see
            // getChannelFromApk).
            XmwTimeData.getInstance().agent_id = getChannelFromApk(mcontext, "channel");
            ApplicationInfo info = mcontext.getPackageManager().getApplicationInfo(mcontext.getPackageName(), PackageManager.GET_META_DATA);
            XmwTimeData.getInstance().OAppId = info.metaData.getString("CLIENTID");
            // APPID is read as an integer meta-data value and turned into a string. Bundle.getInt
            // returns 0 when the key is absent, which gives "0".
            Channel_APPID = "" + info.metaData.getInt("APPID");
            Channel_APPKEY = info.metaData.getString("APPKEY");
            XmwTimeData.getInstance().GameVersion = info.metaData.getString("XMWVERSION");
            PackageInfo packageInfo = mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 0);
            XmwTimeData.getInstance().versionCode = packageInfo.versionCode;
            // Compares the server's gameversion with this versionCode. The handler then shows
            // either the update dialog (message 4) or the notice fetch (message 5).
            updataVersion(XmwTimeData.getInstance().OAppId, XmwTimeData.getInstance().agent_id, XmwTimeData.getInstance().versionCode);
            getSdkType(mcontext);
            sendAvtive(XmwTimeData.getInstance().OAppId, XmwTimeData.getInstance().IMEI, XmwTimeData.getInstance().agent_id);
            initAccount();
            // SetFileName must run before IsHaveAccount, which RSDKConfig and invokeLogin call.
            // creatUUID must set UDID before super_active below builds its payload.
            SetFileName();
            creatUUID(mcontext);
            // A merged build hands the stored init callback to the subclass. isRonghe then routes
            // later calls to the hooks.
            if (IsRH()) {
                isRonghe = true;
                init_OtherSDK(mcontext, initcallbackReal);
            }
            // The super_* id and key are read before super_active, because that method signs its
            // payload with them.
            if (isSpecialChannel) {
                Super_AppId = "" + info.metaData.getInt("Super_AppId");
                Super_Appkey = info.metaData.getString("Super_Appkey");
                super_active();
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (initcallbackReal != null) {
                initcallbackReal.onFinished(1,"SDK初始化异常！");
            }
            e.printStackTrace();
        }

        // Outside the try block, so the config request is sent even when package lookup failed.
        requestConfig();
        closeAndroidPDialog();

        // The special channel defers the SDK start to the RSDKConfig response, which may post
        // message 8. Every other build starts the channel SDK here.
        if (isSpecialChannel) {
            if (mcontext != null) {
                RSDKConfig(mcontext, initcallbackReal, Channel_APPID, RSDK_CHANNEL_NAME);
            }
        } else {
            initUxmwSDK(mcontext,initcallbackReal);
        }

    }

    /**
     * Posts rsdk and appid to the rsdk config endpoint and stores change_sdk, change_pay, show_wxp
     * and good_rate in XmwTimeData. It then decides whether the channel SDK is started now
     * (message 8, exit false) or the built-in account path is kept (exit true).
     */
    private void RSDKConfig(final Activity context, final XmwIDispatcherCallback callback, String appid, String rsdk) {
        AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
        ParamsWrapper params = new ParamsWrapper();
        params.put("rsdk", rsdk);
        params.put("appid", appid);
        connection.Bpost("http://rsdk.sdkserver.example/config", params, new StringResponseHandler() {

            @Override
            protected void onResponse(String content, URL url, int code) {
                try {
                    // The fallback values for a non-200 code match the optInt defaults below, so a
                    // failed request and a response that lacks these keys end in the same state.
                    if (code != 200) {
                        XmwTimeData.getInstance().change_sdk = "1";
                        XmwTimeData.getInstance().change_pay = "1";
                        XmwTimeData.getInstance().show_wxp = "1";
                        XmwTimeData.getInstance().good_rate = 10;
                    } else {
                        JSONObject json = new JSONObject(content);
                        XmwTimeData.getInstance().change_sdk = json.optInt("change_sdk", 1) + "";
                        XmwTimeData.getInstance().change_pay = json.optInt("change_pay", 1) + "";
                        XmwTimeData.getInstance().show_wxp = json.optInt("show_wxp", 1) + "";
                        XmwTimeData.getInstance().good_rate = json.optInt("good_rate", 10);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Example: change_sdk "1" with an existing "<package>user" file keeps exit true
                // and does not start the channel SDK; change_sdk "0", or no account file, posts
                // message 8 so the channel SDK starts on the main looper.
                if (XmwTimeData.getInstance().change_sdk.equals("1") && IsHaveAccount()) {
                    exit = true;
                } else {
                    mHandler.sendEmptyMessage(8);
                    exit = false;
                }
            }
        });
    }

    /**
     * Registers one listener for every channel SDK event and then initializes the SDK with the
     * manifest APPID and APPKEY. The listener is set first so the onInit callback has a receiver.
     */
    private void initUxmwSDK(final Activity context, final XmwIDispatcherCallback callback) {
        /**
         * 设置回调监听
         */
        sdk.setListener(new HuiWanSDKListener() {
            @Override
            public void onInit() {
                // onInit is moved to the UI thread before the init callback is told code 0.
                mcontext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initcallbackReal.onFinished(0,"SDK初始化完成！");
                    }
                });
            }

            @Override
            public void onLoginResult(HuiWanLoginToken token) {
                // The channel token is wrapped as {"token":…} and exchanged with the rsdk server
                // on a background AsyncTask. The exchange's result reaches LoginCallback through
                // handler message 3.
                inis=true;
                isSpLogined = true;
                SubmitAuthTask submitAuth = new SubmitAuthTask("loginAuth", encodeLoginResult(token.getToken_bg()), "", "");
                submitAuth.execute();
            }

            // Any pay-success event reports code 0 to the latest curcallback, whatever msg holds.
            @Override
            public void onPayResult(String msg) {
                Log.e(TAG, "支付成功");
                curcallback.onFinished(0,"支付成功");
            }

            // Only -50 (pay failure) and 60 (pay cancel) reach a callback, both as code 99 on
            // curcallback. All other codes are only logged.
            @Override
            public void onResult(int code, String msg) {

                switch (code) {
                    case -70:
                        Log.e(TAG, "注销失败 : " + msg);
                        break;
                    case -60:
                        Log.e(TAG, "验证失败 : " + msg);
                        break;
                    case -50:
                        Log.e(TAG, "支付失败 : " + msg);
                        curcallback.onFinished(99,"支付失败");
                        break;
                    case -40:
                        Log.e(TAG, "未登录 : " + msg);
                        break;
                    case -30:
                        Log.e(TAG, "登录失败 : " + msg);
                        break;
                    case -20:
                        Log.e(TAG, "注册失败 : " + msg);
                        break;
                    case -10:
                        Log.e(TAG, "sdk初始化失败 : " + msg);
                        break;
                    case 40:
                        Log.e(TAG, "登录取消 : " + msg);
                        break;
                    case 60:
                        Log.e(TAG, "支付取消 : " + msg);
                        curcallback.onFinished(99,"支付失败");
                        break;
                    case 80:
                        Log.e(TAG, "分享失败 : " + msg);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLogout() {
                Log.e(TAG, "切换账号");
                changeUserCallback.onFinished(0, "切换账号");
            }

            @Override
            public void onExit() {
                Log.e(TAG, "退出成功");
                exitCallback.onFinished(0,"退出游戏");
            }
        });

        /**
         * 初始化sdk
         */
        sdk.init(mcontext, true, Channel_APPID, Channel_APPKEY);
    }

    /**
     * On API 28 and above, gets the current ActivityThread through reflection and sets its
     * mHiddenApiWarningShown field to true; the first block only looks up a PackageParser$Package
     * constructor and makes it accessible. Each block catches and prints its own exceptions, so a
     * missing member changes nothing else.
     */
    private void closeAndroidPDialog(){
        //9.0及以上启用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class aClass = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置切换账号的回调
     *
     * @param callback
     */
    public void setChangeUserCallBack(XmwIDispatcherCallback callback) {
        // Stores the callback that the channel listener's onLogout calls.
        changeUserCallback = callback;
    }

    /**
     * Written from the one_key value in getSdkType.
     */
    private void setOneKey(boolean onekey) {
        XmwTimeData.getInstance().isonekey = onekey;
    }

    /**
     * Constructs a LogoWindow for the given context; the instance is not kept.
     */
    public void invokelogo(Context context) {
        Log.i(TAG, "invokelogo----->启动LOGO画面");
        new LogoWindow(context);
    }

    /**
     * 123 serves as the "no theme" value: the four-argument overload adds themeStyle only when it
     * differs from 123.
     */
    public void invokeLogin(Context context, XmwIDispatcherCallback callback, boolean islandscape) {
        invokeLogin(context,callback,islandscape,123);
    }

    /**
     * Sets both curcallback and LoginCallback, then picks a login path. Merged builds use the
     * subclass hook. The special channel, when no login UI is showing, opens XmwLoginActivity only
     * if change_sdk is "1" and a local account file exists, and uses the channel SDK login
     * otherwise. All other builds always use the channel SDK login on its main thread.
     */
    public void invokeLogin(Context context, XmwIDispatcherCallback callback, boolean islandscape, int themestyle) {
        curcallback = callback;
        LoginCallback = callback;
        if (isRonghe) {
            Login_OtherSDK(context, callback);
            return;
        }
        if (isSpecialChannel) {
            // isLoginShow stops a second launch while the login UI is up. closeXmw resets it.
            if (!XmwTimeData.getInstance().isLoginShow) {
                Log.i(TAG, "invokeLogin----->启动Login画面");
                Bundle intBund = new Bundle();
                intBund.putBoolean("isLandScape", islandscape);
                if (themestyle != 123) {
                    intBund.putInt("themeStyle", themestyle);
                }

                if (XmwTimeData.getInstance().change_sdk.equals("1")) {
                    if (IsHaveAccount()) {
                        Intent intent = new Intent(context, XmwLoginActivity.class);
                        intBund.putBoolean("isSpecialChannel", isSpecialChannel);
                        intent.putExtras(intBund);
                        context.startActivity(intent);

                        // The built-in login path clears isSpLogined, so exit and logout take
                        // their non-channel branches afterwards.
                        isSpLogined = false;
                    } else {
                        sdk.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                sdk.login();
                            }
                        });
                    }
                } else {
                    sdk.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            sdk.login();
                        }
                    });
                }
            }
        } else {
            sdk.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    sdk.login();
                }
            });
        }
    }

    /**
     * Overrides both package names written by initXMWReal. It must be called after init, or
     * initXMWReal overwrites it; userFolderName, already set by SetFileName, does not change.
     */
    public void xmw_setpackage(String packagename) {
        XmwTimeData.getInstance().PackageName = packagename;
        XmwTimeData.getInstance().PackageName_bak = packagename;
    }

    /**
     * Yuan-currency payment through the shared payMethod path.
     */
    public void invokePay(Context context, XmwIDispatcherCallback callback, PayInfo payinfo) {
        ixchargeXmb = false;
        payMethod(context,callback,payinfo);
    }

    /**
     * Skips the remote pay-mode check and goes straight to the channel SDK with ready-made params.
     */
    public void invokePayNew(Context context, XmwIDispatcherCallback callback, XmwPayParams params) {
        curcallback = callback;
        ixchargeXmb = false;
        payUxmw(params);
    }

    /**
     * Same as invokePay, but the built-in PayActivity is opened with the "ispandapay" extra.
     */
    public void invokePaypanda(Context context, XmwIDispatcherCallback callback, PayInfo payinfo) {
        ixchargeXmb = true;
        payMethod(context,callback,payinfo);
    }

    /**
     * Converts a PayInfo into XmwPayParams, filling gaps with defaults and adding the current
     * role. The special channel asks the small_change endpoint whether to use the subclass hook,
     * the built-in PayActivity (change_pay "1") or the channel SDK. Other builds pay through the
     * channel SDK at once. A non-200 code or an unparsable body runs no branch and calls no
     * callback.
     */
    private void payMethod(final Context context, final XmwIDispatcherCallback callback, final PayInfo payinfo){
        curcallback = callback;
        payInfo = payinfo;
        Rxmw.conR = context;
        Log.i(TAG, "invokePay----->启动Pay画面");
        final XmwPayParams xmw406PayParams = new XmwPayParams();
        xmw406PayParams.setXmwOrderId(payinfo.getPurchase_serial()); // 充值参数
        // The amount must be a plain integer string: "600" becomes 600, while null, "" or "6.00"
        // fall back to 0 because parseInt rejects decimals.
        xmw406PayParams.setPrice(stringToInt(payinfo.getAmount(), 0)); // 充值参数
        xmw406PayParams.setProductId(payinfo.getApp_ext1() == null ? ("1") : (payinfo.getApp_ext1())); // 充值参数
        // Without a game order id, the current Unix time in seconds is used, for example
        // "1700000000".
        xmw406PayParams.setCpOrderId(payinfo.getApp_order_id() == null ? (System.currentTimeMillis() / 1000 + "") : (payinfo.getApp_order_id())); // 充值参数
        xmw406PayParams.setProductName(payinfo.getApp_subject() == null ? ("充值") : (payinfo.getApp_subject())); // 充值参数
        xmw406PayParams.setProductDesc(payinfo.getApp_description() == null ? ("充值") : (payinfo.getApp_description())); // 充值参数
        xmw406PayParams.setExtension(payinfo.getApp_ext1() == null ? ("1") : (payinfo.getApp_ext1())); // 充值参数

        // Role fields come from xmw406RoleInfo, which is an empty XmwGameRoleInfo until
        // submitGameRoleData stores a real one.
        xmw406PayParams.setRoleId(xmw406RoleInfo.getRoleId()); // 充值参数
        xmw406PayParams.setRoleName(xmw406RoleInfo.getRoleName()); // 充值参数
        xmw406PayParams.setRoleLevel(xmw406RoleInfo.getRoleLevel()); // 充值参数
        xmw406PayParams.setServerId(xmw406RoleInfo.getServerId()); // 充值参数
        xmw406PayParams.setServerName(xmw406RoleInfo.getServerName()); // 充值参数
        xmw406PayParams.setVip(xmw406RoleInfo.getVip()); // 充值参数
        if (isSpecialChannel) {
            AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
            ParamsWrapper params = new ParamsWrapper();
            params.put("rsdk", RSDK_CHANNEL_NAME);
            params.put("appid", Channel_APPID);
            params.put("account", XmwConfigData.getInstance().account);
            params.put("amount", payInfo.amount);
            params.put("ip", 1);
            connection.Bpost("http://rsdk.sdkserver.example/config/small_change", params, new StringResponseHandler() {

                @Override
                protected void onResponse(String content, URL url, int code) {

                    if (code == 200) {
                        try {
                            JSONObject json = new JSONObject(content);
                            // Read with optString and a default of "", so a response without
                            // change_pay falls to invokePayNew; RSDKConfig instead stored this
                            // field as an optInt string.
                            XmwTimeData.getInstance().change_pay = json.optString("change_pay", "");
                            if (isRonghe) {
                                Pay_OtherSDK(context, callback, payinfo);
                            } else {
                                if (XmwTimeData.getInstance().change_pay.equals("1")) {
                                    Intent intent = new Intent(context, PayActivity.class);
                                    // Only the panda-currency path adds the extra; the amount and
                                    // serial are always passed.
                                    if (ixchargeXmb) {
                                        Bundle extras = new Bundle();
                                        extras.putBoolean("ispandapay", true);
                                        intent.putExtras(extras);
                                    }
                                    intent.putExtra("amount", payinfo.amount);
                                    intent.putExtra("serial", payinfo.purchase_serial);
                                    context.startActivity(intent);
                                } else {
                                    invokePayNew(context,callback,xmw406PayParams);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } else {
            invokePayNew(context,callback,xmw406PayParams);
        }
    }

    /**
     * 检查返回数据中的sign(订单号)是否为空
     * @param orderOrSign 订单号或者签名信息
     */
    public void doRealPay(String orderOrSign){
        if(orderOrSign != null && !orderOrSign.equals("")){
            JSONObject jsonObject;
            JSONObject dataObject;
            try {
                jsonObject = new JSONObject(orderOrSign);
                dataObject = jsonObject.getJSONObject("data");
                String serial = dataObject.optString("sign");
                if(TextUtils.isEmpty(serial)){
                    Log.e(TAG,"订单号为空");
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the params in xmw406PayParams, because getOrderOrSign reads its order id later. Then
     * it maps them and the current role onto the channel PayParams, with fixed coin, ratio and buy
     * count, and the product name doubling as the description.
     */
    private void payUxmw(XmwPayParams xmw406PayParams) {
        this.xmw406PayParams = xmw406PayParams;
        PayParams params = new PayParams();
        params.setCoinNum(100);
        params.setRatio(10);
        params.setProductID(xmw406PayParams.getProductId());
        params.setProductName(xmw406PayParams.getProductName());
        params.setProductDesc(xmw406PayParams.getProductName());
        // The integer price is widened to float, so 600 becomes 600.0.
        params.setPrice(Float.valueOf(xmw406PayParams.getPrice()));
        params.setBuyNum(1);
        params.setRoleID(xmw406RoleInfo.getRoleId());
        params.setRoleName(xmw406RoleInfo.getRoleName());
        params.setRoleLevel(xmw406RoleInfo.getRoleLevel());
        params.setServerID(xmw406RoleInfo.getServerId());
        params.setServerName(xmw406RoleInfo.getServerName());
        params.setVip(xmw406RoleInfo.getVip());
        params.setPayNotifyUrl("");
        params.setExtension("xmwpay");
        params.setOrderID(xmw406PayParams.getXmwOrderId());
        params.setGrade("0");
        params.setPower("0");
        params.setSex(2);
        sdk.pay(params, true);
    }

    /**
     * Only non-merged builds clear the token, the login-UI flag and the floating dialog; a merged
     * build keeps its state.
     */
    public void closeXmw(Context context) {
        if (!isRonghe) {//单机 非融合
            XmwTimeData.getInstance().access_token = "";
            XmwTimeData.getInstance().isLoginShow = false;
            if (floatDialog != null) {
                floatDialog.dismiss();
                floatDialog = null;
            }
        }
    }

    /**
     * A channel-logged-in player must press twice within 2000 ms. Other players get a confirm
     * dialog that cannot be cancelled, and only its exit button calls closeXmw and then the
     * callback.
     */
    public void exitMethod(final Activity activity,final XmwIDispatcherCallback exitcallback){
        System.out.println("退出。。new");
        exitCallback = exitcallback;

        if (isSpLogined) {
            // Example: exittime starts at 0, so the first press always shows the toast; a second
            // press 1500 ms later calls the callback, while one 2500 ms later only shows the toast
            // again.
            if ((System.currentTimeMillis() - exittime) > 2000) {
                Toast.makeText(activity, "再次点击退出游戏", Toast.LENGTH_SHORT).show();
                exittime = System.currentTimeMillis();
            } else {
                exitcallback.onFinished(0,"退出游戏");
            }
        } else {
            final WKDialog d = new WKDialog(activity, "温馨提示", "是否退出游戏？");
            d.setButtonText("再玩一会", "退出游戏");
            d.setCancelable(false);
            d.setPositiveButton(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    d.dismiss();
                    Log.e(TAG, "System.exit(0)");
                    closeXmw(activity);
                    exitcallback.onFinished(0, "退出游戏");
                }
            });
            d.setNegitiveButton(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });

            d.show();
        }
    }

    /**
     * A merged build calls the subclass hook and never stores exitcallback.
     */
    public void exitXMW(Activity activity, XmwIDispatcherCallback exitcallback) {
        if (isRonghe) {
            exit_OtherSDK();
        } else {
            isUI_qiehuan = false;
            exitMethod(activity,exitcallback);
        }
    }

    /**
     * 退出切换账号
     *
     * @param activity
     * @param exitcallback
     */
    public void exitAndChangeXMW(Activity activity, XmwIDispatcherCallback exitcallback) {
        if (isRonghe) {
            exit_OtherSDK();
        } else {
            isUI_qiehuan = true;
            exitMethod(activity,exitcallback);
        }
    }

    /**
     * Stores the callback and picks a logout path. Merged builds use the subclass hook. A channel
     * login calls sdk.logout, whose result arrives through onLogout on changeUserCallback. The
     * special channel without a channel login marks "isqiehuan" in prefs, clears state and reports
     * code 0 at once, or code 1 on any exception. Any other case does nothing.
     */
    public void logoutXMW(Activity context, XmwIDispatcherCallback logoutcallback) {
        logoutCallback = logoutcallback;
        //融合
        if (isRonghe) {
            Logout_OtherSDK(context, logoutcallback);
            return;
        }
        if (isSpLogined) {
            sdk.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    sdk.logout();
                }
            });

        } else if (isSpecialChannel) {
            try {
                SharedPreferences preferences = context.getSharedPreferences("xmw", Context.MODE_PRIVATE);
                // commit() writes synchronously, so the flag is on disk before the callback runs.
                preferences.edit().putString("isqiehuan", "1").commit();

                XmwTimeData.getInstance().access_token = "";
                closeXmw(context);

                logoutCallback.onFinished(0, "登出");
            } catch (Exception e) {
                logoutCallback.onFinished(1, "登出异常!");
            }
        }
    }

    /**
     * Casts the context, which therefore must be an Activity.
     */
    public void logoutXMW(Context context, XmwIDispatcherCallback logoutcallback) {
        logoutXMW((Activity) context,logoutcallback);
    }

    /**
     * Creates the floating dialog lazily with mcontext. The show and dismiss go through handler
     * messages 40 and 41 so they run on the main looper. A buoy value other than "1" or "0" leaves
     * the dialog unchanged.
     */
    public void showXMWFloating() {
        if (floatDialog == null) {
            floatDialog = new FloatDialog(mcontext);
        }

        if (isRonghe) {
            showFloating_OtherSDK();
        } else {
            if (XmwConfigData.getInstance().buoy.equals("1")) {
                mHandler.sendEmptyMessage(40);
            } else if (XmwConfigData.getInstance().buoy.equals("0")) {
                mHandler.sendEmptyMessage(41);
            }
        }
    }

    /**
     * Non-merged builds post dismiss only when a dialog was created.
     */
    public void dismissXMWFloating() {
        if (isRonghe) {
            dismissFloating_OtherSDK();
        } else {
            //单机
            if (floatDialog != null) {
                mHandler.sendEmptyMessage(41);
            }
        }
    }

    /**
     * Returns the class name of the top activity of the first running task. An empty task list
     * throws IndexOutOfBoundsException.
     */
    public String getActivityName(final Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        return (runningTaskInfos.get(0).topActivity).getClassName();

    }

    /**
     * Activation report: posts client_id, imei and agent_id to activite_url and only logs the
     * reply.
     */
    public void sendAvtive(String clientid, String imei, String agentid) {
        System.out.println("发送统计！");
        AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
        ParamsWrapper params = new ParamsWrapper();
        params.put("client_id", clientid);
        params.put("imei", imei);
        params.put("agent_id", agentid);
        connection.Bpost(activite_url, params, new StringResponseHandler() {

            @Override
            protected void onResponse(String content, URL url, int code) {
                System.out.println("code:" + code + " content:" + content);
                if (code == 200) {
                    System.out.println("统计成功！");
                }
            }

        });

    }

    /**
     * Sent on every call until one request gets a 200, which sets the "tftj" flag false; the flag
     * defaults to true.
     */
    public void sendAvtive2() {
        if (WKSPUtil.getBoolean(mcontext, "tftj", true)) {
            XmwLog.i("投放统计..");
            AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
            ParamsWrapper params = new ParamsWrapper();
            params.put("imei", XmwTimeData.getInstance().IMEI);
            params.put("mac", DeviceUtil.getInstance().MAC1(mcontext));
            params.put("ip", DeviceUtil.getInstance().IP(mcontext));
            connection.get(XmwTimeData.getInstance().tftj_url, params, new StringResponseHandler() {

                @Override
                protected void onResponse(String content, URL url, int code) {
                    XmwLog.i("code:" + code + " content:" + content);
                    if (code == 200) {
                        WKSPUtil.putBoolean(mcontext, "tftj", false);
                        XmwLog.i("投放统计成功！");
                    }
                }

            });
        }
    }

    /**
     * Settings.Secure.ANDROID_ID for this device and app signing key.
     */
    public String getaid(Context mcontext) {
        return android.provider.Settings.Secure.getString(mcontext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    public String getSys() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Opens the installed APK as a zip and takes the first entry whose name starts with
     * META-INF/<channelKey>; the channel is everything after the first '#'. When no entry matches,
     * or the name has no '#', a fixed default is returned.
     */
    public String getChannelFromApk(Context mContext, String channelKey) {
        String ret = "";
        String sourceDir = mContext.getApplicationInfo().sourceDir;
        String releaseFile = "META-INF/" + channelKey;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(releaseFile)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Example: "META-INF/channel#agent_7" splits into "META-INF/channel" (16 chars), so
        // substring(17) gives "agent_7". "META-INF/channel#a#b" keeps "a#b". An empty ret splits
        // into one element and falls to the default.
        String[] split = ret.split("#");
        if(split!=null && split.length>=2){
            ret = ret.substring(split[0].length()+1);
        }else{
            ret = "rsdk_xiangwan_2.0.6";
        }

        return ret;
    }

    /**
     * Fetches per-client switches from ahost/versions. On a 200 it sets the xmb-pay flag
     * (deny_xmbpay 0 allows it), one-key login (one_key 0 enables it) and the simple-SDK mode
     * (simple non-zero enables it), and stores the exit banner image and link, using fixed
     * defaults when keys are missing.
     */
    public void getSdkType(final Context context) {
        AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
        ParamsWrapper params = new ParamsWrapper();
        params.put("client_id", XmwTimeData.getInstance().OAppId);
        if (XmwTimeData.getInstance().agent_id != "") {
            params.put("agent_id", XmwTimeData.getInstance().agent_id);
        }
        connection.Bget(XmwTimeData.getInstance().ahost + "/versions", params, new StringResponseHandler() {
            @Override
            protected void onResponse(String content, URL url, int code) {
                System.out.println("getSdkType-code:::" + code);
                if (code == 200) {
                    try {
                        JSONObject json = new JSONObject(content);
                        int sdkType = json.optInt("simple", 0);
                        int onekey = json.optInt("one_key", 0);//0:一键登陆，1: 不是一键登陆
                        int xmbpay = json.optInt("deny_xmbpay", 0);//0:允许熊猫币支付，1：不允许
                        if (xmbpay == 0) {
                            XmwTimeData.getInstance().isxmbpay = true;
                        } else {
                            XmwTimeData.getInstance().isxmbpay = false;
                        }
                        System.out.println("onekey:" + onekey);
                        if (onekey == 0) {
                            setOneKey(true);
                        } else {
                            setOneKey(false);
                        }

                        System.out.println("sdkType:" + sdkType);
                        if (sdkType == 0) {
                            XmwTimeData.getInstance().isSimpleSDK = false;
                        } else {
                            XmwTimeData.getInstance().isSimpleSDK = true;
                        }
                        // The raw simple value is also kept in "yxq_xmw_info" preferences under
                        // isSimpleSDK.
                        context.getSharedPreferences("yxq_xmw_info", Context.MODE_PRIVATE).edit().putInt("isSimpleSDK", sdkType).commit();

                        XmwTimeData.getInstance().exitImg = json.optString("thumbnail", "http://dl.sdkserver.example/static/xmwan/images/bfsy_ban.jpg");
                        XmwTimeData.getInstance().exitUrl = json.optString("url", "http://dl.sdkserver.example/bfsy_sdk.apk");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /***********************************Update****************************************************************************/
    public String versionUrl = XmwTimeData.getInstance().ahost + "/versions/latest";
    public String activite_url = XmwTimeData.getInstance().ahost + "/devices/active";


    /**
     * Two independent spinners: progressDialog is driven by handler messages 2 and 12, and
     * progressDialog2 by showProgress and disprogress2, made non-cancelable there.
     */
    public XmwProgressDialog progressDialog = null;
    public XmwProgressDialog progressDialog2 = null;
    /**
     * Set when the user accepts the update dialog.
     */
    public boolean isdown = false;
    /**
     * Filled by the download thread as <external storage>/download. Both install methods build the
     * APK path from it and apkname.
     */
    public String mSavePath;
    /**
     * Read after each written chunk; setting it true ends the download loop.
     */
    public boolean cancelUpdate = false;
    /**
     * Download progress in thousandths, matching the progress dialog's max of 1000.
     */
    public int progress;
    public String updataurl = "";
    public String apkname = "xmw_updataapk.apk";
    /**
     * Static, so every instance shares one download dialog. Handler cases 35 and 36 and the
     * download thread all use it.
     */
    static ProgressDialog updataDialog;

    public Handler mHandler;

    /**
     * The Handler runs on the main looper, so network callbacks and the download thread can post
     * UI work from any thread. Codes: 2/12 spinner, 3 login success, 7 login failure, 4 update
     * dialog, 5 notice fetch, 6 notice dialog, 35/36 download progress and install, 40/41 floating
     * dialog, 8 channel SDK init, 88 share.
     */
    public Handler createHandler() {

        return new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        progress();
                        break;
                    // arg1 55 and 56 pick the two share types. Any other arg1 shares nothing.
                    // Title, text, image and link are fixed here.
                    case 88:
                        ShareParams sharep = new ShareParams();
                        sharep.setTitle("石器时代");
                        sharep.setContent("5V5骑乘战斗，超多萌宠，等你收服！原始部落，重回石器时代！");
                        sharep.setImgUrl("https://ldydl.gameserver.example/image/xsqsd_icon.png");
                        sharep.setUrl("https://ldy.gameserver.example/xsqsdfx/kacy");
                        if(msg.arg1==55){
                            sharep.setType("QQ");
                            sdk.share(sharep);
                        }else if(msg.arg1==56){
                            sharep.setType("WX");
                            sdk.share(sharep);
                        }
                        break;
                    case 4: // 更新游戏
                        initalert("更新提示", (UpdateData) msg.obj);
                        break;
                    // Notices are shown only in the full SDK mode set by getSdkType.
                    case 6: // 显示网络公告
                        String gonggaourl = (String) msg.obj;
                        if (!XmwTimeData.getInstance().isSimpleSDK) {
                            NoticeDialog noticeDialog = new NoticeDialog(mcontext, gonggaourl);
                            noticeDialog.show();
                        }
                        break;
                    case 12:
                        disprogress();
                        break;
                    // updataDialog is created by showDownloadDialog before the download thread
                    // starts, so progress messages always find it.
                    case 35:
                        updataDialog.setProgress(progress);
                        break;
                    // Sent when the stream ends: install first, then close the progress dialog.
                    case 36:
                        installApk();
                        if (updataDialog != null) {
                            updataDialog.dismiss();
                        }
                        break;
                    case 5: // 弹出公告
                        xmwNotice();
                        break;

                    // msg.obj is the {"authorization_code":…} JSON built by the login-auth paths.
                    // After the callback, the anti-addiction check runs for the account id those
                    // paths stored.
                    case 3: // 登录成功
                        String loginResult = (String) msg.obj;
                        if (LoginCallback != null) {
                            LoginCallback.onFinished(0, loginResult);
                        }
                        queryAntiAddiction(mcontext, XmwTimeData.getInstance().accountId);
                        break;
                    case 20:
                        System.out.println("00000000000000");
                        break;
                    case 40:
                        Log.e(TAG, "show");
                        if (floatDialog != null && !floatDialog.isShowing()) {
                            floatDialog.show();
                        }
                        break;
                    case 41:
                        Log.e(TAG, "dismiss");
                        if (floatDialog != null) {
                            if (floatDialog.isShowing()) {
                                if (mcontext != null) {
                                    floatDialog.dismiss();
                                }
                            }
                        }
                        break;
                    case 7:
                        if (LoginCallback != null) {
                            LoginCallback.onFinished(1, "登录失败");
                        }
                        break;
                    // Posted by RSDKConfig so the channel SDK starts on the main looper.
                    case 8:
                        initUxmwSDK(mcontext,initcallbackReal);
                        break;
                }
            }
        };
    }

    /**
     * The spinner is created once and reused. Exceptions from show(), such as a window that is no
     * longer attached, are swallowed.
     */
    public void progress() {
        System.out.println("progressing!!!!");
        if (progressDialog == null) {
            progressDialog = new XmwProgressDialog(mcontext);
        }
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Like progress(), but touch-outside and back do not close it.
     */
    public void showProgress() {
        if (progressDialog2 == null) {
            progressDialog2 = new XmwProgressDialog(mcontext);
        }
        progressDialog2.setCancelable(false);
        progressDialog2.setCanceledOnTouchOutside(false);
        try {
            progressDialog2.show();
        } catch (Exception e) {
        }
    }

    public void disprogress2() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
    }

    public void disprogress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * GETs versionUrl with client_id and an optional agent_id. If the server's gameversion exceeds
     * the installed versionCode, or its sdkversion exceeds XmwTimeData.SDKVersion, it posts an
     * UpdateData to message 4; otherwise, and on a JSONException, it posts message 5 to fetch the
     * notice. A non-200 code posts neither.
     */
    public void updataVersion(String clientid, String agentid, final int Version) {
        System.out.println("get version!");
        AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
        ParamsWrapper params = new ParamsWrapper();
        params.put("client_id", clientid);
        if (!agentid.equalsIgnoreCase("")) {
            params.put("agent_id", agentid);
        }

        connection.Bget(versionUrl, params, new StringResponseHandler() {

            @SuppressLint("NewApi")
            @Override
            protected void onResponse(String content, URL url, int code) {
                System.out.println("code1:::" + code + "content:" + content + " url:" + url);

                if (code == 200) {
                    try {
                        JSONObject json = new JSONObject(content);
                        int gameVersion = Integer.parseInt(json.optString("gameversion", "0"));
                        int sdkVersion = 0;
                        if (json.optString("sdkversion", "0") == null) {
                            sdkVersion = 0;
                        } else {
                            sdkVersion = Integer.parseInt(json.optString("sdkversion", "0"));
                        }
                        // force is 0 for an optional update and 1 for a forced one; initalert
                        // reads it.
                        int isForce = json.optInt("force", 0);//0：非强制更新，1：强制更新
                        System.out.println("gameversion:" + gameVersion + " Version:" + Version);
                        System.out.println("sdkversion:" + sdkVersion + " sdkVersion:" + XmwTimeData.getInstance().SDKVersion);
                        // Example: gameversion "12" with versionCode 10 posts the update dialog;
                        // "10" with 10, and an sdkversion not above the local one, fetches the
                        // notice instead.
                        if (gameVersion > Version || sdkVersion > XmwTimeData.getInstance().SDKVersion) {
                            UpdateData updateData = new UpdateData();
                            updateData.setContent(json.optString("description", ""));
                            updateData.setUrl(json.optString("url", "http://dl.sdkserver.example/bfsy.apk"));
                            updateData.setIsforce(isForce);

                            Message msg = new Message();
                            msg.what = 4;
                            msg.obj = updateData;
                            mHandler.sendMessage(msg);
                        } else {
                            Log.e(TAG, "弹出公告！！！！！！！");
                            mHandler.sendEmptyMessage(5);
                        }
                    } catch (JSONException e) {
                        mHandler.sendEmptyMessage(5);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows an update dialog that cannot be cancelled. Accept stores the URL and starts the
     * download dialog. Decline only closes the dialog for an optional update, but for a forced one
     * closes SDK state and ends the process with System.exit(0).
     */
    public void initalert(String title, final UpdateData msg) {
        AlertDialog.Builder initalert = new AlertDialog.Builder(mcontext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setCancelable(false)
                .setTitle(title)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isdown = true;
                        updataurl = msg.getUrl();
                        showDownloadDialog();
                        dialog.dismiss();
                    }

                }).setNegativeButton("下次再说", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (msg.getIsforce() == 0) {
                            dialog.dismiss();
                        } else {
                            closeXmw(mcontext);
                            System.exit(0);
                            dialog.dismiss();
                        }
                    }
                });
        if (msg != null) {
            initalert.setMessage(msg.getContent());
        }
        initalert.create().show();
    }

    /**
     * The bar's max of 1000 matches the download thread's thousandths. The dialog must exist
     * before downloadApk starts the thread that posts message 35.
     */
    public void showDownloadDialog() {
        // 构建软件下载对话框
        updataDialog = new ProgressDialog(mcontext);
        updataDialog.setTitle("正在下载");
        updataDialog.setMessage("请稍候...");
        updataDialog.setCancelable(false);
        updataDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        updataDialog.setMax(1000);
        updataDialog.setProgress(0);
        updataDialog.show();
        // 下载文件
        downloadApk();
    }

    /**
     * Starts the download thread when storage permission is held. Otherwise it requests it under
     * PERMISSIONS_REQUEST_CODE, and onRequestPermissionsResult starts the thread on grant.
     */
    public void downloadApk() {
        if (DeviceUtil.getInstance().selfPermissionGranted(mcontext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //执行下载
            downloadApkThread downApk = new downloadApkThread();
            downApk.start();
        } else {
            ActivityCompat.requestPermissions(mcontext,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        }
    }

    public void doinstallApk() {
        if (mcontext != null) {
            File apkfile = new File(mSavePath, apkname);
            if (!apkfile.exists()) {
                return;
            }
            if (!hasSameSigner(apkfile)) {
                apkfile.delete();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //Android7.0以上版本安装APK
                try {
                    //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致，参数3  共享的文件，即apk包的file类型
                    Uri apkUri = FileProvider.getUriForFile(mcontext.getApplicationContext(), mcontext.getPackageName() + ".file_provider", apkfile);
                    // Grants the installer temporary read access to the content URI, without which
                    // it cannot open the file.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            }
            mcontext.startActivity(intent);


        }
    }

    /**
     * Compares the archive's signatures with the installed app's using Arrays.equals, which needs
     * the same count, order and content. A missing or empty archive signature set, or any
     * exception, gives false.
     */
    private boolean hasSameSigner(File apkfile) {
        try {
            PackageManager pm = mcontext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(mcontext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 安装下载的更新包
     */
    public void installApk() {
        if (mcontext != null) {
            File apkfile = new File(mSavePath, apkname);
            System.out.println("SavePath:" + mSavePath + "  apkName:" + apkname + " sdkName:" + apkfile.toString());
            if (!apkfile.exists()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Android8.0及以上版本需要判断安装权限
                if (!mcontext.getPackageManager().canRequestPackageInstalls()) {
                    Toast.makeText(mcontext, "升级新版本安装应用需要打开未知来源权限", Toast.LENGTH_LONG).show();

                    ActivityCompat.requestPermissions(mcontext,
                            new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                            PERMISSIONS_REQUEST_CODE);
                    return;
                }
                doinstallApk();
            } else {
                doinstallApk();
            }

        }

    }

    public String getApkName(String url) {
        if (url != "") {
            String[] s = url.split("/");
            return s[s.length - 1];
        } else {
            return "xmwupdata.apk";
        }

    }

    /**
     * Downloads updataurl in 1 KB chunks into <external storage>/download/<last URL segment> and
     * posts message 35 after each read. When the stream ends it posts message 36 to install.
     * Nothing is downloaded unless external storage is mounted.
     */
    public class downloadApkThread extends Thread {
        @Override
        public void run() {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    mSavePath = sdpath + "download";
                    URL url = new URL(updataurl);
                    System.out.println("updataurl:" + updataurl);
                    apkname = getApkName(updataurl);
                    // 连接服务器
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    is = conn.getInputStream();
                    File file = new File(mSavePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        // mkdir creates only the last directory level, so the external storage
                        // root must already exist.
                        file.mkdir();
                    }
                    File apkFile = new File(mSavePath, apkname);
                    fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        // 计算进度条位置
                        progress = (int) (count * 1000.0F / length);
                        // 更新进度
                        mHandler.sendEmptyMessage(35);
                        // read returns -1 at the end of the stream. The progress message is sent
                        // before this check, so the last update comes before the install message.
                        if (numread <= 0) {
                            // 下载完成
                            mHandler.sendEmptyMessage(36);
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed in finally, so a failed or cancelled download still
                // releases them.
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 取消下载对话框显示
            if (updataDialog != null) {
                updataDialog.dismiss();
            }

        }
    }

    /**
     * POSTs client_id to the announcement endpoint. A missing, empty or "null" url shows nothing,
     * and any other value must pass Tools.matchesUrl before message 6 opens the notice dialog.
     */
    public void xmwNotice() {
        AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
        ParamsWrapper params = new ParamsWrapper();
        params.put("client_id", XmwTimeData.getInstance().OAppId);

        connection.Bpost(XmwTimeData.getInstance().ahost + "/clients/announcement", params, new StringResponseHandler() {

            @Override
            protected void onResponse(String content, URL url, int code) {
                if (code == 200) {
                    System.out.println("成功获取公告！");
                    try {
                        JSONObject json = new JSONObject(content);
                        Object gonggaourl = json.opt("url");
                        System.out.println("公告链接------" + gonggaourl);
                        if (gonggaourl == null || gonggaourl.equals("") || gonggaourl.equals("null")) {
                            System.out.println("无公告！");
                            return;
                        } else {
                            String gonggao = String.valueOf(gonggaourl);
                            if (com.calribex.util.Tools.matchesUrl(gonggao)) {
                                Message msg = new Message();
                                msg.what = 6;
                                msg.obj = gonggao;
                                mHandler.sendMessage(msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***********************************TokenSubmit**************************************************************************/

    public void checkByXMWServer(Context context, String token, String Appid, String rsdk) {
        XmwLog.i("xmw端验证登录");
        String authorizeUrl = XmwTimeData.getInstance().ohost + "/rsdk/authorize";
        mHandler.sendEmptyMessage(2);
        AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
        ParamsWrapper params = new ParamsWrapper();
        params.put("rsdk", rsdk);
        params.put("appid", Appid);
        params.put("data", token);

        connection.post(authorizeUrl, params, new StringResponseHandler() {
            @Override
            protected void onResponse(String content, URL url, int code) {
                XmwLog.i("url:" + url);
                XmwLog.i("code:" + code);
                mHandler.sendEmptyMessage(12);

                if (code == AsyncHttpConnection.NETWORK_ERROR) {
                    return;
                } else if (code == AsyncHttpConnection.TIMEOUT) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String authorization_code = jsonObject.optString("authorization_code", "");
                    if (!"".equalsIgnoreCase(authorization_code)) {
                        JSONObject json = new JSONObject();
                        json.put("authorization_code", authorization_code);
                        XmwLog.i("登录成功");
                        LoginCallback.onFinished(0, json.toString());
                    } else {
                        String error_description = jsonObject.optString("error_description", "");
                        XmwLog.i("登录失败\n" + error_description);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps an XmwGameRoleInfo onto the channel SDK's UserGameData. The role id fills both user and
     * role id, and the server id is parsed with a default of 0, so "s1" becomes 0. Only types 2, 3
     * and 4 are copied, so other types keep UserGameData's own default.
     */
    private void submitUxmwExtraData(XmwGameRoleInfo gameRoleInfo){
        Log.e(TAG,"submitUxmwExtraData: "+gameRoleInfo.getDataType());
        UserGameData userGameData = new UserGameData();
        userGameData.setUserID(gameRoleInfo.getRoleId());
        userGameData.setRoleID(gameRoleInfo.getRoleId());
        userGameData.setRoleName(gameRoleInfo.getRoleName());
        userGameData.setRoleLevel(gameRoleInfo.getRoleLevel()+"");
        userGameData.setRoleCTime(gameRoleInfo.getRoleCreateTime());
        userGameData.setPayLevel(gameRoleInfo.getVip());
        userGameData.setServerID(stringToInt(gameRoleInfo.getServerId(), 0));
        userGameData.setServerName(gameRoleInfo.getServerName());
        userGameData.setUserName(gameRoleInfo.getRoleName());
        userGameData.setGameVersion("");
        userGameData.setRoleCTime(gameRoleInfo.getRoleCreateTime());
        userGameData.setGrade("");
        userGameData.setPower("");
        userGameData.setSex(0);
        userGameData.setgMoney("");
        userGameData.setProductId("0");
        userGameData.setStep("");
        userGameData.setStatus(0);
        userGameData.setExtension("");
        if (gameRoleInfo.getDataType() == TYPE_CREATE_ROLE) {
            userGameData.setDataType(TYPE_CREATE_ROLE);
        } else if (gameRoleInfo.getDataType() == TYPE_ENTER_GAME) {
            userGameData.setDataType(TYPE_ENTER_GAME);
        } else if (gameRoleInfo.getDataType() == TYPE_LEVEL_UP) {
            userGameData.setDataType(TYPE_LEVEL_UP);
        }
        sdk.submitGame(userGameData);
    }

    /***********************************Pay*****************************************************************************/
    private XmwPayParams xmw406PayParams;
    /**
     * Starts as an empty role so payMethod and payUxmw can read role fields before any role is
     * reported. submitGameRoleData replaces it.
     */
    private XmwGameRoleInfo xmw406RoleInfo = new XmwGameRoleInfo();// 上报角色前支付时用空角色

    /**
     * 设置角色信息
     */
    public void setGameRole(final GameRoleInfo roleinfo) {
        gameRoleInfo = roleinfo;
        if (isSpLogined) {
            XmwGameRoleInfo gameRoleInfo = new XmwGameRoleInfo();
            // The flag is written before the report, so each account id gets the create-role type
            // at most once per install. Example: account id "1001" uses key "create_role1001".
            if(rolepreferences != null && !rolepreferences.getBoolean("create_role" + roleinfo.getAccountid(), false)){
                gameRoleInfo.setDataType(TYPE_CREATE_ROLE);
                rolepreferences.edit().putBoolean("create_role" + roleinfo.getAccountid(), true).commit();
            }else {
                gameRoleInfo.setDataType(TYPE_ENTER_GAME);
            }
            gameRoleInfo.setServerId(roleinfo.getServerid());
            gameRoleInfo.setServerName(roleinfo.getServername());
            gameRoleInfo.setRoleId(roleinfo.getAccountid());
            gameRoleInfo.setRoleName(roleinfo.getRolename());
            // Level "15" becomes 15. Empty or non-numeric text falls back to 1, and gold and
            // diamond fall back to 0.
            gameRoleInfo.setRoleLevel(stringToInt(roleinfo.getRolelv(), 1));

            gameRoleInfo.setVip(roleinfo.getRolevip() == null ? "1" : roleinfo.getRolevip());
            gameRoleInfo.setGold(stringToInt(roleinfo.getGold(), 0));
            gameRoleInfo.setDiamond(stringToInt(roleinfo.getDiamond(), 0));
            gameRoleInfo.setProfessionName(roleinfo.getProfession() == null ? "法师" : roleinfo.getProfession());

            gameRoleInfo.setPartyId("1");
            gameRoleInfo.setPartyName("1");
            gameRoleInfo.setRoleGender(0);
            gameRoleInfo.setPower("1");
            gameRoleInfo.setRoleLevelUpTime(System.currentTimeMillis() / 1000);
            // uxmw角色数据上传
            submitGameRoleData(gameRoleInfo);
            
        }

        XmwLog.e("设置游戏角色信息");
        XmwLog.e("client_id = " + XmwTimeData.getInstance().OAppId + "\naccount = " + XmwConfigData.getInstance().account
                + "\naccountid = " + roleinfo.getAccountid() + "\nserverid = " + roleinfo.getServerid() + "\nservername = "
                + roleinfo.getServername() + "\nrolename = " + roleinfo.getRolename() + "\nrolelv = " + roleinfo.getRolelv()
                + "\nrolevip = " + roleinfo.getRolevip());

        AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
        ParamsWrapper params = new ParamsWrapper();
        params.put("client_id", XmwTimeData.getInstance().OAppId);
        params.put("account", XmwConfigData.getInstance().account);
        params.put("accountid", roleinfo.getAccountid());
        params.put("serverid", roleinfo.getServerid());
        params.put("servername", roleinfo.getServername());
        params.put("rolename", roleinfo.getRolename());
        params.put("rolelv", roleinfo.getRolelv());
        params.put("rolevip", roleinfo.getRolevip());
        params.put("gold", roleinfo.getGold());
        params.put("diamond", roleinfo.getDiamond());
        params.put("profession", roleinfo.getProfession());
        connection.Bpost(XmwTimeData.getInstance().ahost + "/games/login_role", params, new StringResponseHandler() {

            @Override
            protected void onResponse(String content, URL url, int code) {
                Log.e("setGameRole", "content = " + content + "\nUrl = " + url + "\ncode = " + code);
                if (code == 200) {
                    try {
                        JSONObject json = new JSONObject(content);
                        if (json.optString("status").equals("success")) {
                            XmwLog.e("设置游戏角色信息成功");
                            // Super 记录下角色，后续调用
                            Super_payLevel = roleinfo.getRolevip();
                            Super_roleId = roleinfo.getAccountid();
                            Super_roleLevel = roleinfo.getRolelv();
                            Super_roleName = roleinfo.getRolename();
                            Super_serverId = roleinfo.getServerid();
                            Super_serverName = roleinfo.getServername();
                            if (isSpecialChannel) {
                                super_role();
                            }
                        } else {
                            XmwLog.e(content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        XmwLog.e(e.toString());
                    }
                }
            }
        });
    }

    /**
     * 玩家升级时
     */
    public void upDataRole(final GameRoleInfo roleinfo) {
        gameRoleInfo = roleinfo;
        if (isSpLogined) {
            XmwGameRoleInfo gameRoleInfo = new XmwGameRoleInfo();
            gameRoleInfo.setDataType(TYPE_LEVEL_UP);
            gameRoleInfo.setServerId(roleinfo.getServerid());
            gameRoleInfo.setServerName(roleinfo.getServername());
            gameRoleInfo.setRoleId(roleinfo.getAccountid());
            gameRoleInfo.setRoleName(roleinfo.getRolename());
            gameRoleInfo.setRoleLevel(stringToInt(roleinfo.getRolelv(), 1));

            gameRoleInfo.setVip(roleinfo.getRolevip() == null ? "1" : roleinfo.getRolevip());
            gameRoleInfo.setGold(stringToInt(roleinfo.getGold(), 0));
            gameRoleInfo.setDiamond(stringToInt(roleinfo.getDiamond(), 0));
            gameRoleInfo.setProfessionName(roleinfo.getProfession() == null ? "法师" : roleinfo.getProfession());

            gameRoleInfo.setPartyId("1");
            gameRoleInfo.setPartyName("1");
            gameRoleInfo.setRoleGender(0);
            gameRoleInfo.setPower("1");
            gameRoleInfo.setRoleLevelUpTime(System.currentTimeMillis() / 1000);
            // 角色升级
            submitGameRoleData(gameRoleInfo);
        }

        XmwLog.e("游戏角色升级信息设置");
        XmwLog.e("client_id = " + XmwTimeData.getInstance().OAppId + "\naccount = " + XmwConfigData.getInstance().account
                + "\naccountid = " + roleinfo.getAccountid()
                + "\nrolename = " + roleinfo.getRolename() + "\nrolelv = " + roleinfo.getRolelv() + "\nrolevip = "
                + roleinfo.getRolevip());

        AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
        ParamsWrapper params = new ParamsWrapper();
        params.put("client_id", XmwTimeData.getInstance().OAppId);
        params.put("account", XmwConfigData.getInstance().account);
        params.put("accountid", roleinfo.getAccountid());
        params.put("rolename", roleinfo.getRolename());
        params.put("rolelv", roleinfo.getRolelv());
        params.put("rolevip", roleinfo.getRolevip());
        params.put("gold", roleinfo.getGold());
        params.put("diamond", roleinfo.getDiamond());
        params.put("profession", roleinfo.getProfession());
        connection.Bpost(XmwTimeData.getInstance().ahost + "/games/upgrade", params, new StringResponseHandler() {

            @Override
            protected void onResponse(String content, URL url, int code) {
                Log.e("upDataRole", "content = " + content + "\nUrl = " + url + "\ncode = " + code);
                if (code == 200) {
                    try {
                        JSONObject json = new JSONObject(content);
                        if (json.optString("status").equals("success")) {
                            XmwLog.e("游戏角色升级信息设置成功");
                        } else {
                            XmwLog.e(content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        XmwLog.e(e.toString());
                    }
                }
            }
        });

    }

    /**
     * Keeps the role as xmw406RoleInfo for later payments, forwards it to the channel SDK when
     * channel-logged-in, and posts it to the server. Types 2 and 3 go to /games/login_role and any
     * other type to /games/upgrade, with gold and diamond sent as strings.
     */
    public void submitGameRoleData(XmwGameRoleInfo xmw406RoleInfo) {
        this.xmw406RoleInfo = xmw406RoleInfo;
        if (isSpLogined) {
            submitUxmwExtraData(xmw406RoleInfo);
        }

        XmwLog.e("上传游戏角色信息");
        String path;
        if (xmw406RoleInfo.getDataType() == TYPE_CREATE_ROLE || xmw406RoleInfo.getDataType() == TYPE_ENTER_GAME) {
            path = "/games/login_role";
        } else {
            path = "/games/upgrade";
        }

        AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
        ParamsWrapper params = new ParamsWrapper();
        params.put("client_id", XmwTimeData.getInstance().OAppId);
        params.put("account", XmwConfigData.getInstance().account);
        params.put("accountid", xmw406RoleInfo.getRoleId());
        params.put("serverid", xmw406RoleInfo.getServerId());
        params.put("servername", xmw406RoleInfo.getServerName());
        params.put("rolename", xmw406RoleInfo.getRoleName());
        params.put("rolelv", xmw406RoleInfo.getRoleLevel());
        params.put("rolevip", xmw406RoleInfo.getVip());
        params.put("gold", xmw406RoleInfo.getGold()+"");
        params.put("diamond",xmw406RoleInfo.getDiamond()+"");
        params.put("profession", xmw406RoleInfo.getProfessionName());
        connection.Bpost(XmwTimeData.getInstance().ahost + path, params, new StringResponseHandler() {

            @Override
            protected void onResponse(String content, URL url, int code) {
                Log.e("setGameRole", "content = " + content + "\nUrl = " + url + "\ncode = " + code);
                if (code == 200) {
                    try {
                        JSONObject json = new JSONObject(content);
                        if (json.optString("status").equals("success")) {
                            XmwLog.e("设置游戏角色信息成功");
                        } else {
                            XmwLog.e(content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        XmwLog.e(e.toString());
                    }
                }
            }
        });
    }

    /**
     * Example: "42" gives 42. Null or "" returns the default without parsing. " 42", "3.5" or
     * "abc" throw inside parseInt, and the default is kept.
     */
    public int stringToInt(String number, int defaultNum) {
        int amountValue = defaultNum;
        if (!TextUtils.isEmpty(number)) {
            try {
                amountValue = Integer.parseInt(number);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return amountValue;
    }

    /**
     * Queried once in initXMWReal. When true, init_OtherSDK runs there, and every later call
     * checks isRonghe and uses the matching hook.
     */
    abstract boolean IsRH();//是否接入了渠道,true为渠道融合版本,false为单屏

    abstract void init_OtherSDK(Context context, XmwIDispatcherCallback callback);
    abstract void Login_OtherSDK(Context context, XmwIDispatcherCallback callback);
    abstract void Logout_OtherSDK(Context context, XmwIDispatcherCallback callback);
    abstract void Pay_OtherSDK(Context context, XmwIDispatcherCallback callback, PayInfo payInfo);
    abstract void exit_OtherSDK();
    abstract void showFloating_OtherSDK();
    abstract void dismissFloating_OtherSDK();

    /**************************************************Super********************************************************/
    public String Super_serverId = "未获取到角色信息";
    public String Super_serverName = "未获取到角色信息";
    public String Super_roleId = "未获取到角色信息";
    public String Super_payLevel = "未获取到角色信息";
    public String Super_roleName = "未获取到角色信息";
    public String Super_roleLevel = "未获取到角色信息";

    /**
     * Both onCreate overloads do nothing; every other lifecycle method passes the call on to the
     * channel SDK.
     */
    public void onCreate(Activity activity) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity context) {
        sdk.sdkonStart(context);
    }

    public void onRestart(Activity context) {
        sdk.sdkonRestart(context);
    }

    public void onResume(Activity context) {
        sdk.sdkonResume(context);
    }

    public void onPause(Activity context) {
        sdk.sdkonPause(context);
    }

    public void onStop(Activity context) {
        sdk.sdkonStop(context);
    }

    /**
     * The channel SDK sees every result first. Then returns from the system settings screens retry
     * their flow: install permission, storage permission for the download, or the start-up
     * permissions. The start-up case keeps reopening the settings dialog until both permissions
     * are held.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdk.sdkonActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INSTALL_REQUEST_CODE:
                installApk();
                break;
            case WRITE_REQUEST_CODE:
                downloadApk();
                break;
            case INIT_IMEI_CODE:
                if (DeviceUtil.getInstance().selfPermissionGranted(mcontext, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        DeviceUtil.getInstance().selfPermissionGranted(mcontext, Manifest.permission.READ_PHONE_STATE)) {
                    initReadIMEICount = 0;
                    // 已授权
                    initXMWReal();
                }else {
                    goSetting("权限申请", "没有会影响到游戏运行，请在设置权限中给予存储和读取设备状态信息权限", INIT_IMEI_CODE);
                }
                break;
        }
    }

    /**
     * Reuses the builder from initxmw, so nothing is shown when the app started with all
     * permissions granted. "Go to settings" opens this app's details screen for a result under
     * requestCode, and the neutral button ends the process. Each call sets the buttons again and
     * show() builds a new dialog.
     */
    public void goSetting(String title ,String message , final int requestCode){
        if(builder != null){
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", mcontext.getPackageName(), null));
                    try {
                        mcontext.startActivityForResult(intent, requestCode);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 退出游戏
                    System.exit(0);
                }
            });
            builder.show();
        }
    }

    /**
     * For the start-up request, counts denied entries. If a permission is still missing and any
     * was denied, it opens the settings dialog; if both are granted, it runs initXMWReal. An empty
     * result array, as when the request is interrupted, does nothing. For
     * PERMISSIONS_REQUEST_CODE, the first permission name picks the install or the storage branch.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]grantResults){
        if(requestCode == INIT_PER_REQUEST_CODE){
            if(grantResults.length > 0){
                for(int grantResult : grantResults){
                    if(grantResult != PackageManager.PERMISSION_GRANTED){
                        initReadIMEICount++;
                    }
                }
                if (!DeviceUtil.getInstance().selfPermissionGranted(mcontext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        !DeviceUtil.getInstance().selfPermissionGranted(mcontext, Manifest.permission.READ_PHONE_STATE)) {
                    if(initReadIMEICount > 0){
                        goSetting("权限申请", "没有会影响到游戏运行，请在设置权限中给予存储和读取设备状态信息权限", INIT_IMEI_CODE);
                    }
                }else {
                    // 已授权
                    initXMWReal();
                }
            }

        } else if(requestCode == this.PERMISSIONS_REQUEST_CODE && permissions.length > 0){
            switch (permissions[0]) {
                // On grant, installs and resets the counter. Otherwise it opens the
                // unknown-sources screen for this package; its result comes back through
                // onActivityResult under INSTALL_REQUEST_CODE.
                case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                    if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        doinstallApk();
                        installPermissionCount = 0;
                    }else {
                        // 前往设置界面
                        Uri packageURI = Uri.parse("package:" + mcontext.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        mcontext.startActivityForResult(intent, INSTALL_REQUEST_CODE);
                        // 返回到这里后再进行再次请求
                    }
                    break;
                // Example: first denial makes the count 1 and asks again; second denial makes it 2
                // and opens the settings dialog under WRITE_REQUEST_CODE; a grant at any point
                // starts the download and resets the count.
                case Manifest.permission.WRITE_EXTERNAL_STORAGE: //存储权限
                    if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        new downloadApkThread().start();
                        writeExternalCount = 0;
                    }else {
                        writeExternalCount ++;
                        if(writeExternalCount < 2){
                            ActivityCompat.requestPermissions(
                                    mcontext,
                                    new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                    PERMISSIONS_REQUEST_CODE);
                        }else {
                            goSetting("存储权限申请", "该权限会影响到游戏运行，请在设置中给予存储权限", WRITE_REQUEST_CODE);
                        }
                    }
                    break;
            }
        }
    }

    public void onNewIntent(Intent intent) {
        sdk.sdkonNewIntent(intent);
    }

    public void onDestroy(Activity context) {
        sdk.sdkonDestroy(context);
    }

    public void onSaveInstanceState(Bundle outState) {
    }
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * True only when external storage is mounted and "<package>user" exists in the app's internal
     * files directory, the file SaveFile writes.
     */
    public boolean IsHaveAccount() {
        boolean isHave = false;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = new File(mcontext.getFilesDir(), XmwTimeData.getInstance().userFileName);
            if (file.exists()) {
                isHave = true;
            }
        }
        return isHave;
    }

    /**
     * Example: package "com.game.demo" gives the file name "com.game.demouser".
     */
    public void SetFileName() {

        XmwTimeData.getInstance().userFileName = mcontext.getPackageName() + "user";
        XmwTimeData.getInstance().userFolderName = com.calribex.util.Tools.getPkgName(XmwTimeData.getInstance().PackageName);
    }

    /**
     * Six parallel maps keyed by account, created empty at each init and filled by UpdateUsers.
     */
    private void initAccount() {
        mMainNames = new ListOrderedMap();
        mUserNames = new ListOrderedMap();
        mPasswords = new ListOrderedMap();
        mUserPhone = new ListOrderedMap();
        mUsersetguest = new ListOrderedMap();
        mUsertimeless = new ListOrderedMap();

    }

    private ListOrderedMap mMainNames;
    private ListOrderedMap mUserNames;
    private ListOrderedMap mPasswords;
    private ListOrderedMap mUserPhone;
    private ListOrderedMap mUsersetguest;
    private ListOrderedMap mUsertimeless;

    private String account;
    private String password;

    /**
     * A new account gets entries in all six maps, with "0" for phone, guest and timeless. A known
     * account only updates name and password. getStringParams pairs the maps by position, so new
     * keys must go into every map together, as here. The whole list is then rewritten to the user
     * file.
     */
    public void UpdateUsers(String account, String password) {
        this.account = account;
        this.password = password;
        String userName = mUserNames.getValue(account);

        if (userName == null) {
            mUserNames.put(account, account);
            mMainNames.put(account, account);
            mPasswords.put(account, password);
            mUserPhone.put(account, "0");
            mUsersetguest.put(account, "0");
            mUsertimeless.put(account, "0");
        } else {
            mUserNames.put(account, account);
            mMainNames.put(account, account);
            mPasswords.put(account, password);
        }

        SaveFile();
    }

    private void SaveFile() {
        FileService fs = new FileService(mcontext);
        fs.saveToFilesDir(XmwTimeData.getInstance().userFileName, getStringParams());
    }

    /**
     * Example output:
     * {"name":"a","pass":"p","lists":"[{\"name\":\"a\",\"pass\":\"p\",\"phone\":\"0\",\"isguest\":\"0\",\"timeless\":\"0\"}]"}.
     * Note that "lists" holds the array as a string, not as a JSON array.
     */
    public String getStringParams() {
        int i = 0;
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArr = new JSONArray();
        try {
            for (String name : mUserNames.getAllValueList()) {
                JSONObject subJsonObj = new JSONObject();
                subJsonObj.put("name", name);
                subJsonObj.put("pass", mPasswords.getValue(i));
                subJsonObj.put("phone", mUserPhone.getValue(i));
                subJsonObj.put("isguest", mUsersetguest.getValue(i));
                subJsonObj.put("timeless", mUsertimeless.getValue(i));
                jsonArr.put(subJsonObj);
                i++;
            }

            jsonObj.put("name", account);
            jsonObj.put("pass", password);
            jsonObj.putOpt("lists", jsonArr.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * Signs {"udid":…,"channel":"10000"} with service_active and posts service, appid, the data
     * string and the sign to Super_Url. UDID must already be set by creatUUID; the reply is only
     * logged.
     */
    public void super_active() {
        AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
        ParamsWrapper params = new ParamsWrapper();
        String stringParams = "{\"udid\":\"" + XmwTimeData.getInstance().UDID + "\",\"channel\":\"" + 10000 + "\"}";
        try {
            JSONObject jsonObject = new JSONObject(stringParams);
            String sign = getSignString(service_active, Super_AppId, Super_Appkey, jsonObject);
            params.put("service", service_active);
            params.put("appid", Super_AppId);
            params.put("data", stringParams);
            params.put("sign", sign);

            connection.post(Super_Url, params, new ResponseCallback() {

                @Override
                public void onResponse(CookieStore cookieStore, InputStream inputStream, URL url, int code) {

                }

                @Override
                public void onResponse(CookieStore cookieStore, String response, URL url, int code) {
                    Log.e("super_active", "cookieStore = " + cookieStore + "response  = " + response + "code" + code);
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same signed form with udid and uid. UID is set by the login-auth paths just before they call
     * this.
     */
    public void super_login() {
        AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
        ParamsWrapper params = new ParamsWrapper();
        String stringParams = "{\"udid\":\"" + XmwTimeData.getInstance().UDID + "\",\"uid\":\"" + XmwTimeData.getInstance().UID + "\"}";
        try {
            JSONObject jsonObject = new JSONObject(stringParams);
            String sign = getSignString(service_login, Super_AppId, Super_Appkey, jsonObject);
            params.put("service", service_login);
            params.put("appid", Super_AppId);
            params.put("data", stringParams);
            params.put("sign", sign);

            connection.post(Super_Url, params, new ResponseCallback() {

                @Override
                public void onResponse(CookieStore cookieStore, InputStream inputStream, URL url, int code) {

                }

                @Override
                public void onResponse(CookieStore cookieStore, String response, URL url, int code) {
                    Log.e("super_login", "cookieStore = " + cookieStore + "response  = " + response + "code" + code);
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload is built by concatenation. A role value holding a quote makes the JSON parse
     * fail, and the exception is caught, so nothing is sent.
     */
    public void super_role() {
        AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
        ParamsWrapper params = new ParamsWrapper();
        String stringParams = "{\"udid\":\"" + XmwTimeData.getInstance().UDID + "\",\"uid\":\"" + XmwTimeData.getInstance().UID + "\",\"serverId\":\"" + Super_serverId + "\",\"serverName\":\"" + Super_serverName + "\",\"roleId\":\""
                + Super_roleId + "\",\"payLevel\":\"" + Super_payLevel + "\",\"roleName\":\"" + Super_roleName + "\",\"roleLevel\":\"" + Super_roleLevel + "\"}";
        try {
            JSONObject jsonObject = new JSONObject(stringParams);
            String sign = getSignString(service_role, Super_AppId, Super_Appkey, jsonObject);
            params.put("service", service_role);
            params.put("appid", Super_AppId);
            params.put("data", stringParams);
            params.put("sign", sign);

            connection.post(Super_Url, params, new ResponseCallback() {

                @Override
                public void onResponse(CookieStore cookieStore, InputStream inputStream, URL url, int code) {

                }

                @Override
                public void onResponse(CookieStore cookieStore, String response, URL url, int code) {
                    Log.e("super_role", "cookieStore = " + cookieStore + "response  = " + response + "code" + code);

                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads payInfo, so payMethod must have run first. regTime and payTime both carry the current
     * Unix seconds.
     */
    public void super_order() {
        AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
        ParamsWrapper params = new ParamsWrapper();
        String stringParams = "{\"udid\":\"" + XmwTimeData.getInstance().UDID + "\",\"uid\":\"" + XmwTimeData.getInstance().UID + "\",\"orderId\":\"" + payInfo.purchase_serial + "\",\"regTime\":\""
                + System.currentTimeMillis() / 1000 + "\",\"payTime\":\"" + System.currentTimeMillis() / 1000 + "\",\"roleName\":\"" + Super_roleName + "\",\"payMoney\":\"" + payInfo.amount + "\",\"serverId\":\"" + Super_serverId
                + "\"}";
        try {
            JSONObject jsonObject = new JSONObject(stringParams);
            String sign = getSignString(service_order, Super_AppId, Super_Appkey, jsonObject);
            params.put("service", service_order);
            params.put("appid", Super_AppId);
            params.put("data", stringParams);
            params.put("sign", sign);

            connection.post(Super_Url, params, new ResponseCallback() {

                @Override
                public void onResponse(CookieStore cookieStore, InputStream inputStream, URL url, int code) {

                }

                @Override
                public void onResponse(CookieStore cookieStore, String response, URL url, int code) {
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * UDID is the Android id, a '-', then the IMEI, or the Android id again when the IMEI is
     * empty. Example: id "abc" with no IMEI gives "abc-abc". getDeviceId needs READ_PHONE_STATE,
     * which initxmw requests before initXMWReal calls this.
     */
    @SuppressLint("MissingPermission")
    public static String creatUUID(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = TextUtils.isEmpty(tm.getDeviceId()) ? Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) : tm.getDeviceId();
        String aid = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        XmwTimeData.getInstance().UDID = aid + "-" + deviceId;

        if (!TextUtils.isEmpty(XmwTimeData.getInstance().UDID)) {
            return XmwTimeData.getInstance().UDID;
        } else {
            // Fallback: returns a stored "imeiCode" value, or hashes the current time plus a
            // random int with Tools.getMD5Str, stores the hash and returns it.
            String imeiCode = WKSPUtil.getString(context, "imeiCode", "");

            if (TextUtils.isEmpty(imeiCode)) {
                Random random = new Random(100);
                long currentTimeMillis = System.currentTimeMillis();
                int i = random.nextInt();
                long l = currentTimeMillis + i;
                imeiCode = "" + l;
                String imei = com.calribex.util.Tools.getMD5Str(imeiCode);
                WKSPUtil.putString(context, "imeiCode", imei);
                return imei;
            } else {
                return imeiCode;
            }
        }
    }

    /**
     * Sorts the payload keys, then builds appid + service + k1=v1&k2=v2 + appkey, URL-encodes it
     * as UTF-8 and returns the MD5 from Tools.getMD5Str. Example: appid "7", service
     * "sdk.xmw.active", keys channel and udid give "7sdk.xmw.activechannel=10000&udid=u1" followed
     * by the key. Any exception returns "".
     */
    public static String getSignString(String info, String appid, String appkey, JSONObject jsonObject) {
        try {
            StringBuilder sb = new StringBuilder();
            List<String> list = new ArrayList<String>();
            Iterator<?> it;
            it = jsonObject.keys();// 获取所有字段
            while (it.hasNext()) {
                list.add(it.next().toString());
            }
            Object[] arr = list.toArray();
            Arrays.sort(arr);// 排序
            sb.append(appid);
            sb.append(info);
            String s = "";// 用于分隔
            for (int i = 0; i < arr.length; i++) {
                String key = arr[i].toString();
                sb.append(s);
                sb.append(key);
                sb.append("=");
                sb.append(jsonObject.getString(key));

                s = "&";
            }
            sb.append(appkey);

            String str = sb.toString(); // 得到一个字符串
            str = (URLEncoder.encode(new String(str.getBytes(), "UTF8"), "UTF8"));
            str = com.calribex.util.Tools.getMD5Str(str);
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Loads client config from ahost/config into XmwConfigData: real-name flags, the payment mode
     * of a nested object, buoy (default "0"), changeuser ("1") and deny_xmbpay ("0"). The
     * assignments share one try, so a nested value that is not JSON stops the later ones.
     */
    private void requestConfig() {
        AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
        ParamsWrapper params = new ParamsWrapper();
        params.put("client_id", XmwTimeData.getInstance().OAppId);
        params.put("agent_id", XmwTimeData.getInstance().agent_id);
        connection.Bpost(XmwTimeData.getInstance().ahost + "/config", params, new StringResponseHandler() {
            @Override
            protected void onResponse(String content, URL url, int code) {
                if(code == 200) {
                    try {
                        JSONObject json = new JSONObject(content);
                        XmwConfigData.getInstance().real_name_auth = json.optString("real_name_auth", "");
                        XmwConfigData.getInstance().force_real_name_auth = json.optString("force_real_name_auth", "");
                        JSONObject json2 = new JSONObject(json.optString("weixin", "{}"));
                        if (!TextUtils.isEmpty(json2.optString("payment")))
                            if (json2.optString("payment").equals("weixin_new")) {
                                XmwConfigData.getInstance().isOld = true;
                            } else {
                                XmwConfigData.getInstance().isOld = false;
                            }

                        json = new JSONObject(content);
                        XmwConfigData.getInstance().buoy = json.optString("buoy", "0");
                        XmwConfigData.getInstance().changeUser = json.optString("changeuser", "1");
                        XmwConfigData.getInstance().deny_xmbpay = json.optString("deny_xmbpay", "0");
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Exchanges login data for an authorization code at the rsdk oauth2 endpoint. On a 200 it
     * stores the account id, account, UID and password, writes a per-account file in a newly
     * created folder, rewrites the user list and posts handler message 3. Other codes do nothing.
     */
    protected void quickLoginAuth(String jsonStrData) {
        AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
        ParamsWrapper params = new ParamsWrapper();
        params.put("rsdk", RSDK_CHANNEL_NAME);
        params.put("appid", Channel_APPID);
        params.put("data", jsonStrData);

        connection.Bpost("http://rsdk.sdkserver.example/oauth2/authorize", params, new StringResponseHandler() {

            @Override
            protected void onResponse(String content, URL url, int code) {
                Log.e("content:", "code:" + code);
                if (code == 200) {
                    try {
                        JSONObject json = new JSONObject(content);
                        String authorization_code = json.optString("authorization_code", "");
                        XmwConfigData.getInstance().accountId = String.valueOf(json.optInt("id", 0));
                        XmwConfigData.getInstance().account = json.optString("account", "");
                        String is_new = String.valueOf(json.optInt("is_new", 0));
                        String uid = String.valueOf(json.optInt("id", 0));
                        XmwTimeData.getInstance().UID = uid;
                        XmwTimeData.getInstance().accountId = uid;
                        XmwTimeData.getInstance().account = json.optString("account", "");
                        account = XmwTimeData.getInstance().account;
                        password = json.optString("passwd", "");
                        if (isSpecialChannel) {
                            super_login();
                        }
                        if (account != null && !account.equals("")) {
                            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                String savePath = mcontext.getFilesDir().getAbsolutePath() + "/"
                                        + XmwTimeData.getInstance().userFolderName;
                                String saveFullPath = savePath + "/";
                                File dir = new File(savePath);
                                // The account file is written only when the folder is created
                                // here, so once the folder exists no further account files are
                                // added to it.
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                    File file = new File(saveFullPath, account);
                                    try {
                                        FileOutputStream outStream = new FileOutputStream(file, true);//如果没有文件则创建
                                        outStream.write(account.getBytes());
                                        outStream.write(password.getBytes());
                                        outStream.close();
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        UpdateUsers(account, password);

                        JSONObject json2 = new JSONObject();
                        json2.put("authorization_code", authorization_code);

                        Message msg = new Message();
                        // TYPE_ENTER_GAME is 3, the handler's login-success code, so LoginCallback
                        // receives the {"authorization_code":…} JSON.
                        msg.what = TYPE_ENTER_GAME;
                        msg.obj = json2.toString();
                        mHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 将登录token编码为json字符串
     * @param token
     * @return
     */
    private String encodeLoginResult(String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Packs the four fields into one JSON string.
     */
    private String encodeAuthResult(String userId, String ids, String age, String hasAdault) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("ids", ids);
            json.put("age", age);
            json.put("hasAdault", hasAdault);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 查询是否需要防沉迷,如需要则启动防沉迷弹窗
     * @param activity
     * @param userID
     */
    public void queryAntiAddiction(Activity activity, String userID) {
        // 判断从sp中取出来的验证结果，给true时减少不必要的查询验证
        if (rolepreferences != null) {
            if(!rolepreferences.getBoolean(userID + "_hasAdault", false)) {
                realNameRegister(activity, userID);
                Log.e("antiAddiction", "查询防沉迷");
            }
        }else {
            realNameRegister(activity, userID);
        }
    }

    /**
     * Empty here; a subclass may override it to start real-name checks.
     */
    public void realNameRegister(Activity activity, String userId) {

    }

    /**
     * Blocking POST to the rsdk oauth2 endpoint, called from SubmitAuthTask.doInBackground. Any
     * exception returns "".
     */
    public String authxmw(String jsonStrData){
        try {
            Map<String, String> args = new HashMap<String, String>();
            args.put("appid", Channel_APPID);
            args.put("rsdk", RSDK_CHANNEL_NAME);
            args.put("data", jsonStrData);
            String result = UxmwHttpUtils.httpPost("http://rsdk.sdkserver.example/oauth2/authorize", args);
            Log.d("UxmwSDK", "auth request sent");
            return result;
        } catch (Exception e) {
            Log.e("UxmwSDK","uxmwserver auth exception.",e);
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Blocking POST of the auth result to the certification endpoint; "" on any exception.
     */
    public String commitAuth(String authResult) {
        try {
            Map<String, String> args = new HashMap<String, String>();
            args.put("appid", Channel_APPID);
            args.put("rsdk", RSDK_CHANNEL_NAME);
            args.put("data", authResult);
            return UxmwHttpUtils.httpPost("http://rsdk.sdkserver.example/certification", args);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the order id from xmw406PayParams, which payUxmw sets. Before any payment the field is
     * null, and the resulting exception is caught and gives "".
     */
    public String getOrderOrSign(String orderOrSign) {
        try {
            Map<String, String> args = new HashMap<String, String>();
            args.put("appid", Channel_APPID);
            args.put("rsdk", RSDK_CHANNEL_NAME);
            args.put("serial", xmw406PayParams.getXmwOrderId());
            args.put("data", orderOrSign);
            String result = UxmwHttpUtils.httpPost("http://rsdk.sdkserver.example/order", args);
            Log.d("UxmwSDK", "data:" + orderOrSign);
            return result;
        } catch (Exception e) {
            Log.e("UxmwSDK","uxmwserver auth exception.",e);
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 年龄认证和支付后进行订单号和签名的发送
     */
    class SubmitAuthTask extends AsyncTask<Void, Void, String>{
        String whichAction;
        String loginjson;
        String authResult;
        String orderOrSign;

        public SubmitAuthTask(String whichAction, String loginjson, String authResult, String orderOrSign) {
            this.whichAction = whichAction;
            this.loginjson = loginjson;
            this.authResult = authResult;
            this.orderOrSign = orderOrSign;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... voids) {
            if(!TextUtils.isEmpty(whichAction) && whichAction.equals("commitAuth")) {
                return commitAuth(authResult);
            }else if(!TextUtils.isEmpty(whichAction) && whichAction.equals("getOrderOrSign")){
                return getOrderOrSign(orderOrSign);
            }else if(!TextUtils.isEmpty(whichAction) && whichAction.equals("loginAuth")){
                return authxmw(loginjson);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String rslt) {
            // A "success" status stores "<accountId>_hasAdault", so queryAntiAddiction skips later
            // checks for that account.
            if (!TextUtils.isEmpty(whichAction) && whichAction.equals("commitAuth")) {
                if (rslt != null && !rslt.equals("")) {
                    JSONObject json ;
                    try {
                        json = new JSONObject(rslt);
                        String status = json.optString("status", "");
                        if (!TextUtils.isEmpty(status)) {
                            if (status.equals("success")) {
                                if (rolepreferences != null) {
                                    SharedPreferences.Editor editor = rolepreferences.edit();
                                    editor.putBoolean(XmwTimeData.getInstance().accountId + "_hasAdault", true);
                                    editor.commit();
                                }
                                // 上报结果成功才更新sp数据，认证结果相同将不再进行重复上报
                                Log.e("antiAddiction", "上报success");
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else if(!TextUtils.isEmpty(whichAction) && whichAction.equals("loginAuth")){
                // Handles the result like quickLoginAuth, and also stores sdkUserId. Example:
                // {"id":12,"uid":"abc"} sets UID and accountId to "12" and sdkUserId to "abc".
                if (rslt == null || rslt.equals("")) {
                    Log.e(TAG,"登录验证失败");
                } else {
                    try {
                        JSONObject json = new JSONObject(rslt);
                        String authorization_code = json.optString("authorization_code", "");
                        XmwConfigData.getInstance().accountId = String.valueOf(json.optInt("id", 0));
                        XmwConfigData.getInstance().account = json.optString("account", "");
                        String is_new = String.valueOf(json.optInt("is_new", 0));
                        String uid = String.valueOf(json.optInt("id", 0));
                        XmwTimeData.getInstance().UID = uid;
                        XmwTimeData.getInstance().accountId = uid;
                        XmwTimeData.getInstance().account = json.optString("account", "");
                        account = XmwTimeData.getInstance().account;
                        password = json.optString("passwd", "");
                        if (isSpecialChannel) {
                            super_login();
                        }
                        if (account != null && !account.equals("")) {
                            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                String savePath = mcontext.getFilesDir().getAbsolutePath() + "/"
                                        + XmwTimeData.getInstance().userFolderName;
                                String saveFullPath = savePath + "/";
                                File dir = new File(savePath);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                    File file = new File(saveFullPath, account);
                                    try {
                                        FileOutputStream outStream = new FileOutputStream(file, true);//如果没有文件则创建
                                        outStream.write(account.getBytes());
                                        outStream.write(password.getBytes());
                                        outStream.close();
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        UpdateUsers(account, password);
                        XmwTimeData.getInstance().sdkUserId = json.optString("uid", "");

                        JSONObject json2 = new JSONObject();
                        json2.put("authorization_code", authorization_code);

                        Message msg = new Message();
                        msg.what = TYPE_ENTER_GAME;
                        msg.obj = json2.toString();
                        mHandler.sendMessage(msg);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else if(!TextUtils.isEmpty(whichAction) && whichAction.equals("getOrderOrSign")){
                // The order reply goes to doRealPay, which checks data.sign.
                doRealPay(rslt);
            }
        }
    }

    /**
     * Posts handler message 88 with the platform code in arg1 (55 and 56 are handled). obj holds
     * appId when it is not empty, otherwise imgurl.
     */
    public void xmwShareImage(int platform_code, String appId, String imgurl){
        Message xmwShareImage = new Message();
        xmwShareImage.what = 88;
        xmwShareImage.arg1 = platform_code;
        if(TextUtils.isEmpty(appId)){
            xmwShareImage.obj = imgurl;
        }else {
            xmwShareImage.obj = appId;
        }
        mHandler.sendMessage(xmwShareImage);
    }

}
