/*
 * Wraps a single shared HuiWanMainSDK behind one facade. Most methods hand login, pay, share,
 * order, data submission and activity lifecycle events straight to the main SDK, while exit
 * support and cleanup go to UserManager. checkPrivacyPolicy shows a one-time consent dialog, keeps
 * the answer in shared preferences, and reports it through a PrivacyListener. init attaches and
 * configures the main SDK, initializes it, and then starts each optional analytics SDK only when
 * its manifest metadata is present. Pause and resume also notify AppLog after the main SDK.
 */
package com.evriVan.huiwanSdk.huiwan.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.evriVan.huiwanSdk.HuiWanSDKApplication;
import com.evriVan.huiwanSdk.HuiWanSDKListener;
import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.HuiWanMainTools;
import com.evriVan.huiwanSdk.huiwan.PrivacyListener;
import com.evriVan.huiwanSdk.huiwan.plugin.UserManager;
import com.sdk.inner.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.param.OrderParams;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;
import com.evriVan.huiwanSdk.huiwan.param.ShareParams;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.evriVan.huiwanSdk.huiwan.utils.SharedPrefsHelper;
import com.reyun.tracking.sdk.Tracking;
import com.tapdb.sdk.TapDB;
import com.yd.chopper.sdk.Chopper;

public class HuiWanSdkManager {
    /**
     * Set by init to the activity it receives.
     */
    private Activity activity;
    /**
     * Created lazily by getInstance and then returned on every later call.
     */
    private static HuiWanSdkManager instance;

    private HuiWanSdkManager() {
    }

    //单例
    public static HuiWanSdkManager getInstance() {
        // The first call creates the instance and later calls reuse it, with no locking around the
        // check.
        if (instance == null) {
            instance = new HuiWanSdkManager();
        }
        return instance;
    }

    /**
     * 调用自定义webview显示协议内容
     */
    private void showPrivacyWebView(Activity activity) {
        // The layout and view id are looked up by name at runtime, so they must exist in the host
        // app's resources; getIdentifier returns 0 for a missing name.
        AlertDialog.Builder webViewDialog = new AlertDialog.Builder(activity);

        View webViewDialogView = activity.getLayoutInflater().inflate(activity.getResources().getIdentifier("privacy_content", "layout", activity.getPackageName()), null);

        WebView privacyWebView = webViewDialogView.findViewById(activity.getResources().getIdentifier("webview", "id", activity.getPackageName()));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        privacyWebView.setWebViewClient(new WebViewClient());
        privacyWebView.loadUrl("http://sdk-privacy.example/policy.html");


        webViewDialog.setView(webViewDialogView);
        // Reached from the clickable span, so this dialog opens on top of the consent dialog,
        // which stays open underneath.
        webViewDialog.show();
    }

    /**
     * 配置和融合SDK初始化
     */
    private void configure(Context context, String appid, String key) {
        try {
            // The base context is attached before the parameters are set, and both happen before
            // HuiWanMainSDK.init() in init runs.
            HuiWanMainSDK.getInstance().onAppAttachBaseContext(context);
            HuiWanMainSDK.getInstance().setMainParams(appid, key);
        } catch (Throwable e) {
            // Any failure here is only logged. init still goes on to HuiWanMainSDK.init() and the
            // tracking setup.
            LogUtil.e("asda:" + e.getMessage());
        }
    }

    //创建订单接口，获取订单号
    public String createOrder(OrderParams params) {

        // The order number is whatever the main SDK's order call returns, passed back unchanged.
        return HuiWanMainSDK.getInstance().order(params);

    }

    //回调感知
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        HuiWanMainSDK.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 隐私协议弹窗
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void checkPrivacyPolicy(Activity activity, PrivacyListener listener) {


        // The preferences file "data" holds the consent flag, and the flag defaults to true, so a
        // fresh install or cleared data shows the dialog.
        SharedPrefsHelper sp = new SharedPrefsHelper(activity, "data");
        boolean isFirstRun = sp.getBoolean("isFirstEnterApp", true);


        // After the user has agreed once, onSuccess is called straight away and no UI is shown.
        if (!isFirstRun) {
            listener.onSuccess();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            final AlertDialog dialog = builder.create();

            dialog.show();// 必须写再 window.setContentView 上方，因为show之后才会有DecorView

            dialog.setCancelable(false);// 不能通过点击灰色区域消失和返回键关闭

            Window window = dialog.getWindow();
            // If getWindow returns null, the dialog is still shown but has no content and neither
            // listener callback fires.
            if (window != null) {
                window.setContentView(activity.getResources().getIdentifier("dialog_initmate", "layout", activity.getPackageName()));
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                lp.gravity = Gravity.CENTER;
                // Uses integer math, so a 1080 px wide display gives 1080 * 4 / 5 = 864 px.
                lp.width = d.getWidth() * 4 / 5; // 宽度设置为屏幕宽度的4/5
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                TextView tvContent = window.findViewById(activity.getResources().getIdentifier("tv_content", "id", activity.getPackageName()));
                TextView tvCancel = window.findViewById(activity.getResources().getIdentifier("tv_cancel", "id", activity.getPackageName()));
                TextView tvAgree = window.findViewById(activity.getResources().getIdentifier("tv_agree", "id", activity.getPackageName()));

                String text = "    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》内的所有条款，尤其是:\n" +
                        " 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n" +
                        " 2. 约定我们的限制责任、免责条款;\n" +
                        " 3.其他以颜色或加粗进行标识的重要条款。\n" +
                        "如您对以上协议有任何疑问，可通过人工客服与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!";

                // The span starts at the first 《 and covers the six characters of 《隐私政策》, so only
                // that title in the text is tappable.
                int xieyiIndex = text.indexOf("《");
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(text);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        showPrivacyWebView(activity);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link is drawn red with no underline, overriding the default link
                        // styling from super.
                        ds.setColor(Color.RED);
                        ds.setUnderlineText(false);
                    }
                };
                ssb.setSpan(clickableSpan, xieyiIndex, xieyiIndex + "《隐私政策》".length(), 0);

                // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setText(ssb, TextView.BufferType.SPANNABLE);

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel leaves the flag at true, so the dialog appears again on the next
                        // call.
                        sp.saveBoolean("isFirstEnterApp", true);
                        dialog.cancel();
                        listener.onCancel();
                    }
                });

                tvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Agree stores false, which makes later calls skip the dialog and go
                        // straight to onSuccess.
                        sp.saveBoolean("isFirstEnterApp", false);
                        dialog.cancel();
                        listener.onSuccess();
                    }
                });
            }
        }

    }


    /***
     * 融合SDK初始化
     * @param activity
     */
    public void init(Activity activity, Boolean isDebug, String appid, String key) {
        try {
            // Every step below shares this single try block, so the first exception skips all the
            // steps after it.
            this.activity = activity;
            // Registers the activity with the application object before any SDK setup starts.
            HuiWanSDKApplication.getAppInstance().addActivity(activity);

            // 融合SDK初始化
            configure(activity, appid, key);
            // Runs after configure has attached the context and set appid and key, and before the
            // onCreate lifecycle callback.
            HuiWanMainSDK.getInstance().init(activity, isDebug);
            // 游戏生命周期回调
            HuiWanMainSDK.getInstance().onCreate();
            /**热云数据初始化**/
            if (!TextUtils.isEmpty(HuiWanMainTools.getMetaData(activity, "YD_RY_KEY"))) {
                // The Tracking key is read a second time here after the emptiness check. When
                // YD_RY_KEY is missing or empty, this block is skipped and only an error is
                // logged.
                String ry_key = HuiWanMainTools.getMetaData(activity, "YD_RY_KEY");
                LogUtil.d("热云key:" + ry_key);
                String ry_channel = HuiWanMainTools.getMeteData(activity, "YD_Channel", "_default_");
                LogUtil.d("热云channel:" + ry_channel);

                // 調試狀態跟隨 isDebug
                Tracking.setDebugMode(isDebug);
                Tracking.initWithKeyAndChannelId(activity.getApplication(), ry_key, ry_channel); // context使用getApplication()获取

            } else {
                LogUtil.e("热云key为空");
            }

            /**TapDB数据初始化**/
            if (!TextUtils.isEmpty(HuiWanMainTools.getMetaData(activity, "YD_TAB_ID"))) {
                // TapDB starts only when YD_TAB_ID is non-empty, with the channel read through
                // getMeteData.
                String tabid = HuiWanMainTools.getMetaData(activity, "YD_TAB_ID");
                String tabChannel = HuiWanMainTools.getMeteData(activity, "YD_TAB_Channel", "tab_default");
                LogUtil.d("tabId:" + tabid);
                TapDB.init(activity, tabid, tabChannel, "");
            } else {
                LogUtil.e("未获取到tab参数！！");
            }

            /**Chopper数据初始化**/
            if (!TextUtils.isEmpty(HuiWanMainTools.getMetaData(activity, "CHOP_ID")) && !TextUtils.isEmpty(HuiWanMainTools.getMetaData(activity, "CHOP_KEY"))) {
                // Chopper needs both CHOP_ID and CHOP_KEY to be non-empty; if either is missing,
                // nothing is initialized and an error is logged.
                String chopid = HuiWanMainTools.getMetaData(activity, "CHOP_ID");
                LogUtil.d("chopId:" + chopid);
                String chopkey = HuiWanMainTools.getMetaData(activity, "CHOP_KEY");
                String chopChannel = HuiWanMainTools.getMeteData(activity, "CHOP_Channel", "chop_default");
                Chopper.init(activity, chopid, chopkey, chopChannel);
            } else {
                LogUtil.e("未获取到chopper参数！！");
            }

            /**头条数据初始化**/
            if (!TextUtils.isEmpty(HuiWanMainTools.getMetaData(activity, "YD_AID"))) {
                LogUtil.d("头条appId:" + HuiWanMainTools.getMetaData(activity, "YD_AID"));
                // The AppLog config is built from YD_AID and a channel read through getMeteData.
                InitConfig config = new InitConfig(HuiWanMainTools.getMetaData(activity, "YD_AID"), HuiWanMainTools.getMeteData(activity, "YD_TT_Channel", "tt_default"));
                config.setUriConfig(0);
                config.setEnablePlay(true);
                //自定义 log
                config.setLogger(new ILogger() {

                    @Override
                    public void log(String msg, Throwable throwable) {
                        // AppLog's internal messages go to logcat under the tag TOUTIAO.
                        Log.d("TOUTIAO", msg, throwable);
                    }

                });

                config.setAbEnable(false);
                config.setAutoStart(true);
                // AppLog is set up only here, while onPause and onResume call AppLog on every
                // pause and resume, whether or not YD_AID was present.
                AppLog.init(activity, config);
            }

        } catch (Throwable e) {
            // Only the message is logged. For example, if TapDB.init throws, Chopper and AppLog
            // are never set up and init still returns normally.
            LogUtil.e("初始化出错:" + e.getMessage());
        }


    }

    /***
     * 融合SDK启动
     * @param context
     */
    public void onStart(Context context) {
        // The context argument is not used; only the main SDK is notified.
        HuiWanMainSDK.getInstance().onStart();
    }

    public void onNewIntent(Intent newIntent) {
        // Passes the activity's new intent straight to the main SDK.
        HuiWanMainSDK.getInstance().onNewIntent(newIntent);
    }

    public void setSDKListener(HuiWanSDKListener listener) {
        // Registers the game's listener on the main SDK.
        HuiWanMainSDK.getInstance().setSDKListener(listener);
    }

    public void pay(PayParams params, boolean isNeedOrderId) {
        // isNeedOrderId is passed through unchanged to the main SDK's pay call.
        HuiWanMainSDK.getInstance().pay(params, isNeedOrderId);
    }

    public void share(ShareParams params) {
        HuiWanMainSDK.getInstance().share(params);
    }

    public void submitExtraData(UserGameData userGameData) {
        // Hands the player's game data to the main SDK.
        HuiWanMainSDK.getInstance().submitExtraData(userGameData);
    }

    public void runOnMainThread(Runnable runnable) {
        // Scheduling the runnable is left entirely to the main SDK.
        HuiWanMainSDK.getInstance().runOnMainThread(runnable);
    }

    //带参数登录
    public void loginWithParams(String callbackInfo) {

        // Same as login, but also hands the callback string to the main SDK.
        HuiWanMainSDK.getInstance().login(callbackInfo);

    }

    //登录接口
    public void login() {

        //登录
        HuiWanMainSDK.getInstance().login();

    }

    //onPause
    public void onPause(Context context) {

        HuiWanMainSDK.getInstance().onPause();
        // The main SDK is paused first and then AppLog is told with the given context.
        AppLog.onPause(context);
    }


    //onResume
    public void onResume(Context context) {

        HuiWanMainSDK.getInstance().onResume();
        // The main SDK is resumed first, then AppLog, matching the order used in onPause.
        AppLog.onResume(context);
    }

    //是否正在登录
    public boolean isLogging() {
        // Reports the main SDK's login-in-progress state.
        return HuiWanMainSDK.getInstance().isLogging();
    }

    //切换账号
    public void switchLogin() {
        // Account switching is delegated to the main SDK.
        HuiWanMainSDK.getInstance().switchLogin();
    }

    public void onStop(Context context) {
        // Like onStart, this ignores the context and only notifies the main SDK.
        HuiWanMainSDK.getInstance().onStop();
    }

    //注销
    public void logout() {

        // Logout is delegated to the main SDK.
        HuiWanMainSDK.getInstance().logout();

    }

    /***
     * 融合SDK销毁
     * @param context
     */
    public void onDestroy(Context context) {
        // Only the main SDK gets the destroy event; AppLog and the analytics SDKs are not notified
        // here.
        HuiWanMainSDK.getInstance().onDestroy();
    }

    /***
     * 融合SDK重新启动
     * @param context
     */
    public void onRestart(Context context) {
        // The context is not used; the restart event goes only to the main SDK.
        HuiWanMainSDK.getInstance().onRestart();
    }


    public boolean isExitEnabled() {

        // Reports whether the "exit" feature is supported according to UserManager.
        return UserManager.getInstance().isSupportMethod("exit");

    }

    public void cleanup() {

        // Exit goes to UserManager rather than HuiWanMainSDK, the same object that isExitEnabled
        // asks.
        UserManager.getInstance().exit();

    }

    //触发实名认证
    public void openRealName() {

        // Real-name verification is delegated to the main SDK.
        HuiWanMainSDK.getInstance().realName();

    }

}
