/*
 * Runs an H5 game inside an X5 WebView behind a native login overlay, and connects the page to the
 * XmwMatrix login and payment SDK, an ad SDK and WeChat sharing. At startup the SDK is
 * initialised. A successful login returns an authorization code, which is appended to the game
 * URL. The page then reports back through the AndroidSDK JavaScript bridge. Bridge calls arrive
 * off the UI thread, so they switch to it with runOnUiThread or by posting numbered messages to
 * mHandler, which also runs a 10-second login watchdog. Results go back to the page by loading
 * javascript: URLs into wvGame, and fields such as AdID, isLand, bitmap and the ad flags are
 * shared between bridge calls, handler messages and SDK callbacks.
 */
package com.welrono.xmw.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welrono.xmw.app.MyApplication;
import com.welrono.xmw.util.Constants;
import com.welrono.xmw.util.TTAdManagerHolder;
import com.welrono.xmw.view.MyX5WebView;
import com.calribex.control.XmwMatrix;
import com.calribex.data.XmwConfigData;
import com.calribex.data.XmwTimeData;
import com.calribex.inface.XmwIDispatcherCallback;
import com.calribex.model.XmwGameRoleInfo;
import com.calribex.model.XmwPayParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WebGameActivity extends Activity implements View.OnClickListener{
    public Context mContext;
    private MyX5WebView wvGame;  //X5内核的WebView
    private WebChromeClient webChromeClient;
    private Button btn_login;      //登录按钮
    private CheckBox tz_login_xieyi_checkbox;//XMW APP协议单选框
    private TextView tz_login_xieyi_check_tv; //XMW APP协议单选框 文字
    private TextView tz_login_xieyi_textview; //XMW APP协议
    private TextView tz_login_prxieyi_textview; //隐私政策
    private LinearLayout tz_login_xieyi_layout; //xieyi layout
    private LinearLayout tz_login_andxieyi_layout; //登录与协议 layout
    private FrameLayout frLoginView;
    TTAdManager ttAdManager;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    /**
     * Code id of the reward video being requested. It is set by ShowTTAD or after a successful
     * login, and reused by onAdClose and showRewardVideo to reload; while it is empty those
     * reloads are skipped.
     */
    private String AdID = "";
    /**
     * Interstitial code id stored by the ShowTTImageAD bridge call just before it posts message 7.
     */
    private String ImageADID="";
    /**
     * Full-screen video code id stored by the ShowFullVideoAD bridge call just before it posts
     * message 6.
     */
    private String FullVideoID = "";
    private TTRewardVideoAd mttRewardVideoAd;
    private TTFullScreenVideoAd mttFullVideoAd;
    private WebViewClient webViewClient;
    private String TAG = "WebGameActivity";
    /**
     * The bridge only ever writes 2 here. Once any page call passes landscape, later interstitial
     * and full-screen loads stay landscape; reward loads ignore this field and always pass 1.
     */
    private int isLand = 1; //1 竖屏  2 横屏
    /**
     * Time of the last accepted isFastClick call. It is static, so every instance shares it, and
     * login taps and all ad loads share it too.
     */
    static private long lastClickTime;
    /**
     * Message code for the login watchdog, kept apart from the small codes 1 to 13 that mHandler
     * also handles.
     */
    private final int LOGIN_TIMEOUT = 10088;
    /**
     * Last image downloaded by getBitmapFromUrl, read afterwards by both share methods; each
     * download replaces it.
     */
    Bitmap bitmap;
    /**
     * The activity is constructed on the main thread, so this handler is bound to the main looper
     * and every case below runs on the UI thread. The numeric codes are the only link between
     * senders and this switch.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by onReceivedError. It wipes the WebView's history, cache and cookies,
                // hides the game and shows the login controls again.
                case 1:
                    clearWebViewCache();
                    if(Constants.SHOW_XIEYI)
                    {
                        tz_login_andxieyi_layout.setVisibility(View.VISIBLE);
                    }else {
                        btn_login.setVisibility(View.VISIBLE);
                    }
                    frLoginView.setVisibility(View.VISIBLE);
                    wvGame.setVisibility(View.GONE);
                    break;
                // Shows a toast whose text travels in msg.obj; the image download failure path
                // uses it.
                case 3:
                    Toast.makeText(mContext,(String)msg.obj,Toast.LENGTH_SHORT).show();
                    break;
                // Fires 10000 ms after doLogin unless sdkLoginAuthResult(true) removed it first.
                // It only brings the login controls back on the overlay and does not touch the
                // WebView or its state.
                case LOGIN_TIMEOUT:
                    if(Constants.SHOW_XIEYI)
                    {
                        tz_login_andxieyi_layout.setVisibility(View.VISIBLE);
                    }else {
                        btn_login.setVisibility(View.VISIBLE);
                    }
                    frLoginView.setVisibility(View.VISIBLE);
                    break;
                // Messages 5, 6 and 7 come from ShowTTAD, ShowFullVideoAD and ShowTTImageAD, which
                // store the ad id and orientation in fields before posting.
                case 5:
                    showRewardVideo((Activity)mContext);
                    break;
                case 6:
                    loadAd(4,FullVideoID,isLand);
                    break;
                case 7:
                    loadAd(2,ImageADID,isLand);
                    break;
                // Posted by getBitmapFromUrl once the image has been fetched into bitmap. Message
                // 10 also carries the page URL, title and description in its data bundle.
                case 9:
                    doShareImageToWX();
                    break;
                case 10:
                    Bundle bd = msg.getData();
                    doShareToWX(bd.getString("url"),bd.getString("title"),bd.getString("content"));
                    break;
                // Sent by the page's ExitApp. Every activity in the task is finished and then the
                // process is killed, so nothing after this runs.
                case 13:
                    WebGameActivity.this.finishAffinity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TZRes.layout.tz_activity_web_game);
        ImmersionBar.with(this).init();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        frLoginView = (FrameLayout) findViewById(TZRes.id.tz_fl_game_login);
        tz_login_andxieyi_layout = (LinearLayout) findViewById(TZRes.id.tz_login_andxieyi_layout);
        tz_login_xieyi_layout = (LinearLayout) findViewById(TZRes.id.tz_login_xieyi_layout);
        tz_login_xieyi_checkbox = (CheckBox) findViewById(TZRes.id.tz_login_xieyi_checkbox);
        tz_login_xieyi_check_tv = (TextView) findViewById(TZRes.id.tz_login_xieyi_check_tv);
        tz_login_xieyi_textview = (TextView) findViewById(TZRes.id.tz_login_xieyi_textview);
        tz_login_prxieyi_textview = (TextView) findViewById(TZRes.id.tz_login_prxieyi_textview);

        tz_login_xieyi_layout.setOnClickListener(this);
        tz_login_xieyi_textview.setOnClickListener(this);
        tz_login_prxieyi_textview.setOnClickListener(this);
        // Restores the checkbox from the stored agreement state, which sdkLoginAuthResult saves
        // after the first successful login, so returning users find it already ticked.
        if (Constants.SHOW_XIEYI) {
            boolean tzXieYiState = MyApplication.tzSpStore.getXieYiState();
            if (tzXieYiState) {
                tz_login_xieyi_checkbox.setChecked(true);
            }
        }

        btn_login = (Button) findViewById(TZRes.id.tz_btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        // With agreements shown, the user has to tap login. Without them, the button and agreement
        // row stay hidden and login starts by itself once SDK init succeeds.
        if(Constants.SHOW_XIEYI)
        {
            tz_login_andxieyi_layout.setVisibility(View.VISIBLE);
        }else {
            btn_login.setVisibility(View.GONE);
            tz_login_xieyi_layout.setVisibility(View.GONE);
        }
        // Must be assigned before initWebView, because the WebView callbacks and the SDK callbacks
        // registered there use wvGame and the overlay views.
        wvGame = (MyX5WebView) this.findViewById(TZRes.id.tz_wv_game);
        initWebView();
        initTtAd();
    }

    /**
     * Rejects a call made within 1000 ms of the previous accepted one. With agreements shown, it
     * also refuses to start until the checkbox is ticked.
     */
    public void doLogin() {
        if(isFastClick())
        {
            return;
        }
        if (Constants.SHOW_XIEYI) {
            if (!tz_login_xieyi_checkbox.isChecked()) {
                Toast.makeText(mContext, "请勾选我已阅读并同意相关协议", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Clears history, cache and cookies so the new session does not start with the previous
        // account's page data.
        clearWebViewCache();
        // The watchdog is armed before the SDK call. A login that never reaches
        // sdkLoginAuthResult(true) still brings the login controls back after ten seconds.
        mHandler.sendEmptyMessageDelayed(LOGIN_TIMEOUT,10000);
        XmwMatrix.getInstance().invokeLogin(mContext, new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int code, String data) {
                // SDK codes 99 and 1 both put the login controls back; only code 0 goes on to load
                // the game.
                if (code == 99) {
                    if(Constants.SHOW_XIEYI)
                    {
                        tz_login_andxieyi_layout.setVisibility(View.VISIBLE);
                    }else {
                        btn_login.setVisibility(View.VISIBLE);
                    }
                    frLoginView.setVisibility(View.VISIBLE);
                } else if (code == 1) {
                    if(Constants.SHOW_XIEYI)
                    {
                        tz_login_andxieyi_layout.setVisibility(View.VISIBLE);
                    }else {
                        btn_login.setVisibility(View.VISIBLE);
                    }
                    frLoginView.setVisibility(View.VISIBLE);
                } else if (code == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // A missing authorization_code gives an empty string instead of an error.
                        // Malformed JSON is logged, nothing loads, and the watchdog later restores
                        // the login controls.
                        String authCode = jsonObject.optString("authorization_code", "");
                        // Values are concatenated in a fixed order. For example, serverChannel a,
                        // channel b, version c and code xyz end the query with
                        // serverChannel=a&channel=b&version=c&authCode=xyz.
                        String url = "https://game.example/xmw/diceWar?pt=1&serverChannel=" + Constants.SERVER_CHANNEL + "&channel=" + Constants.GAME_CHANNEL + "&version=" + Constants.GAME_VERSION + "&authCode=" + authCode;
                        wvGame.loadUrl(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        },false);
    }

    /**
     * Can be called from any thread because the view changes are posted to the UI thread. Used
     * after logout, account switch and a rejected auth.
     */
    public void showLoginBotton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wvGame.getVisibility() == View.VISIBLE) {
                    wvGame.setVisibility(View.GONE);
                }
                if(Constants.SHOW_XIEYI)
                {
                    tz_login_andxieyi_layout.setVisibility(View.VISIBLE);
                }else {
                    btn_login.setVisibility(View.VISIBLE);
                }
                frLoginView.setVisibility(View.VISIBLE);
            }
        });
    }

    //清除WEBVIEW的cache
    public void clearWebViewCache() {
        // Clears back/forward history, the disk cache including files (true) and every cookie.
        // Logout, account switch, load errors and each new login all go through here.
        wvGame.clearHistory();
        wvGame.clearCache(true);
        CookieSyncManager.createInstance(mContext);
        CookieManager.getInstance().removeAllCookie();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void initWebView() {
        // Exposes the AndroidSDK methods to page script under that name. The WebView calls them on
        // a background thread, which is why they switch to the UI thread before touching views.
        wvGame.addJavascriptInterface(new AndroidSDK(), "AndroidSDK");
        webChromeClient = new WebChromeClient() {
            // Shows the alert as a native dialog and confirms the JsResult at once, so page script
            // continues right away instead of waiting for the dialog to be dismissed.
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
                result.confirm();
                return true;
            }

            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        wvGame.setWebChromeClient(webChromeClient);

        webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished load, including about:blank, removes the overlay and shows the
                // game.
                frLoginView.setVisibility(View.GONE);
                    if (wvGame.getVisibility() != View.VISIBLE) {
                        wvGame.setVisibility(View.VISIBLE);
                    }
            }

            // Each navigation hides the game and shows the overlay with its login controls hidden.
            // The overlay acts as a loading cover until onPageFinished reverses it.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (wvGame.getVisibility() == View.VISIBLE) {
                        wvGame.setVisibility(View.GONE);
                    }
                if(Constants.SHOW_XIEYI)
                {
                    tz_login_andxieyi_layout.setVisibility(View.GONE);
                }else {
                    btn_login.setVisibility(View.GONE);
                    tz_login_xieyi_layout.setVisibility(View.GONE);
                }
                frLoginView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG,"shouldOver:"+url);
                // Only URLs whose host is exactly game.example stay in the WebView; any other
                // host, subdomains included, is handed to the system. If no app can open it, the
                // tap is logged and dropped. Returning true in both cases stops the WebView from
                // navigating on its own.
                if ("game.example".equals(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            // Any load error goes through message 1, which resets the WebView and returns to the
            // login screen.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mHandler.sendEmptyMessage(1);
            }
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        };
        wvGame.setWebViewClient(webViewClient);

        // LOAD_NO_CACHE makes every load go to the network, so each login fetches the game page
        // fresh.
        WebSettings settings = wvGame.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        wvGame.setBackgroundColor(Color.TRANSPARENT);
        wvGame.setBackgroundResource(TZRes.color.tz_login_webview_resource_color);
        settings.setAllowContentAccess(true);//是否可访问Content Provider的资源，默认值 true
        settings.setDatabaseEnabled(true);
        wvGame.getSettings().setBlockNetworkImage(false);
        // On API 21 and above, an HTTPS game page cannot load HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvGame.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Hardware layer from API 19 up, software rendering below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvGame.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            wvGame.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Starts the SDK lifecycle; every later lifecycle override forwards to the same singleton.
        XmwMatrix.getInstance().onCreate(this);

        //SDK 初始化
        XmwMatrix.getInstance().initxmw(this, new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int code, String data) {
                // On success the first login starts automatically, but only when no agreement
                // screen is shown. On failure, the SDK's message text is shown as a toast.
                if (code == 0) {
                    sdkInited = true;
                    if (!Constants.SHOW_XIEYI) {
                        doLogin();
                    }
                } else {
                    Toast.makeText(WebGameActivity.this,""+data,Toast.LENGTH_SHORT).show();
                    sdkInited = false;
                }
            }
        },false);
        // An account switch inside the SDK is handled like a logout: the page gets logoutResult(1)
        // and the login overlay comes back.
        XmwMatrix.getInstance().setChangeUserCallBack(new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int code, String data) {
                clearWebViewCache();
                wvGame.loadUrl("javascript:logoutResult(1)");
                showLoginBotton();
            }
        });
    }
    /**
     * Written only by the init callback: true after a successful init, false after a failed one.
     */
    private boolean sdkInited = false;
    public void UserLoginEvent(String lx) {
        Log.e("WebGameAct","用户登录事件统计");

    }
    public void UserRegisterEvent(String lx) {
        Log.e("WebGameAct","用户注册事件统计");

    }


    /**
     * Object that page script calls through the bridge. Methods that touch views or the SDK switch
     * to the UI thread, either with runOnUiThread or by posting a message to mHandler.
     */
    private class AndroidSDK {
        @JavascriptInterface
        public void sdkLogin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page is blanked and the login controls are hidden before doLogin. The
                    // overlay then stays as a bare loading cover until the new game URL finishes
                    // loading.
                    wvGame.loadUrl("about:blank");
                    if (wvGame.getVisibility() == View.VISIBLE) {
                        wvGame.setVisibility(View.GONE);
                    }
                    if(Constants.SHOW_XIEYI)
                    {
                        tz_login_andxieyi_layout.setVisibility(View.GONE);
                    }else {
                        btn_login.setVisibility(View.GONE);
                        tz_login_xieyi_layout.setVisibility(View.GONE);
                    }

                    frLoginView.setVisibility(View.VISIBLE);
                    doLogin();
                }
            });
        }

        @JavascriptInterface
        public void sdkLogout() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XmwMatrix.getInstance().logoutXMW(WebGameActivity.this, new XmwIDispatcherCallback() {
                        @Override
                        public void onFinished(int code, String data) {
                            // Only code 0 clears state and notifies the page; any other result
                            // leaves the current session as it is.
                            if (code == 0) {
                                clearWebViewCache();
                                wvGame.loadUrl("javascript:logoutResult(1)");
                                showLoginBotton();
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void sdkSubmitRole(final int type ,final String rolejson) {
            Log.e("zxy","type:"+type+" rolejson:"+rolejson);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Empty JSON is ignored. Invalid JSON is logged and nothing is submitted.
                    if (TextUtils.isEmpty(rolejson)) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(rolejson);
                        XmwGameRoleInfo info = new XmwGameRoleInfo();
                        // type is passed through as the SDK's data type. Only type 2 also stamps a
                        // creation time below.
                        info.setDataType(type);
                        info.setServerId(json.optString("serverId"));
                        info.setServerName(json.optString("serverName"));
                        info.setRoleId(json.optString("roleId"));
                        info.setRoleName(json.optString("roleName"));
                        info.setRoleLevel(json.optInt("roleLevel"));
                        // A missing or empty vip becomes "0".
                        if(TextUtils.isEmpty(json.optString("vip")))
                        {
                            info.setVip("0");
                        }else {
                            info.setVip(json.optString("vip"));
                        }
                        // Times are in seconds, so 12345678 ms becomes 12345. The level-up time is
                        // stamped on every call, whatever the type.
                        if (type==2){
                            info.setRoleCreateTime(System.currentTimeMillis()/1000);
                        }
                        info.setRoleLevelUpTime(System.currentTimeMillis()/1000);
                        XmwMatrix.getInstance().submitGameRoleData(info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         xmwOrderId,// 平台订单号
         payJson      //调起支付的SDK的params对象
         */
        @JavascriptInterface
        public void sdkPay(final String xmwOrderId,final String payJson) {
            Log.e("zxy","xmwOrderId:"+xmwOrderId+" payJson:"+payJson);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(payJson);

                        // The payload is parsed before this check, so malformed JSON is logged and
                        // dropped even when an order id is present.
                        if (TextUtils.isEmpty(xmwOrderId)) {
                            //订单号缺失
                            return;
                        }
                        // optInt returns 0 for a missing or non-numeric price, so those are
                        // rejected together with zero and negatives. Any other value goes to the
                        // SDK unchanged.
                        if (json.optInt("price")<1) {
                            //支付金额错误
                            return;
                        }
                        XmwPayParams xmwPayParams=new XmwPayParams();
                        xmwPayParams.setXmwOrderId(xmwOrderId);
                        xmwPayParams.setPrice(json.optInt("price"));
                        xmwPayParams.setProductId(json.optString("productId"));
                        xmwPayParams.setCpOrderId(json.optString("gameOrderId"));
                        xmwPayParams.setProductName(json.optString("productName"));
                        XmwMatrix.getInstance().invokePayNew(WebGameActivity.this, new XmwIDispatcherCallback() {
                            @Override
                            public void onFinished(int code, String data) {
                                // Result mapping for the page: code 99 sends payResult(99), code 0
                                // sends payResult(1), and code 1 sends nothing.
                                if (code == 99){
                                    wvGame.loadUrl("javascript:payResult(99)");
                                }else if (code == 1){
                                }else if (code == 0){
                                    wvGame.loadUrl("javascript:payResult(1)");
                                }
                            }
                        },xmwPayParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @JavascriptInterface
        public void sdkLoginAuthResult(boolean success) {
            Log.e("zxy", "" + success);
            // true cancels the watchdog, saves agreement acceptance and preloads the configured
            // reward ad. false returns to the login controls.
            if (success) {
                // Removing a message from the queue does not need the UI thread, so this runs
                // directly on the bridge thread.
                mHandler.removeMessages(LOGIN_TIMEOUT);
                clearCookies(mContext);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(Constants.SHOW_XIEYI)
                        {
                            if(!MyApplication.tzSpStore.getXieYiState())
                            {
                                MyApplication.tzSpStore.setXieYiState(true);
                            }
                        }
                        // The preload always uses portrait (1). Its id is stored in AdID so that
                        // later reloads and showRewardVideo reuse it.
                        if(!TextUtils.isEmpty(Constants.TTAD_REWARDID))
                        {
                            AdID = Constants.TTAD_REWARDID;
                            loadAd(1,AdID,1);
                        }
                    }
                });
            } else {
                showLoginBotton();

            }
        }


        @JavascriptInterface
        public void ShowTTAD(String adid,int isLand) {
            if (isLand==2) {
                WebGameActivity.this.isLand = isLand;
            }
            //查看是否需要替换广告
            if(TextUtils.isEmpty(Constants.TTAD_REWARDID))
            {
                // The page's id is used only when TTAD_REWARDID is empty. For example, page id p
                // with TTAD_REWARDID r loads r.
                AdID = adid;
            }else {
                AdID = Constants.TTAD_REWARDID;
            }
            // Message 5 shows the cached reward ad if one is ready; otherwise it loads one and
            // shows it once cached.
            mHandler.sendEmptyMessage(5);
        }
        @JavascriptInterface
        public void ShowFullVideoAD(String adid,int isLand) {
            if (isLand==2) {
                WebGameActivity.this.isLand = isLand;
            }
            // Message 6 loads a full-screen ad, which is shown as soon as it is cached.
            FullVideoID = adid;
            mHandler.sendEmptyMessage(6);
        }
        @JavascriptInterface
        public void ShowTTImageAD(String adid,int isLand) {
            if (isLand==2) {
                WebGameActivity.this.isLand = isLand;
            }
            // Message 7 loads an interstitial, which is shown once it has rendered.
            ImageADID = adid;
            mHandler.sendEmptyMessage(7);
        }

        @JavascriptInterface
        public void ShareImageToWX(final String url) {
            // Registration and the install check run on the bridge thread. Only when the app is
            // installed does anything else happen.
            MyApplication.api.registerApp(Constants.WX_APP_ID);
            if (MyApplication.api.isWXAppInstalled()) {
                // An empty url does nothing, and the user gets no message. Otherwise the fetch
                // completes asynchronously and message 9 shares the image.
                if (!TextUtils.isEmpty(url)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getBitmapFromUrl(9,url,"","","");
                        }
                    }).start();
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "请先安装微信", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @JavascriptInterface
        public void ShareToWX(final String url,final String imgurl, final String title, final String content) {
            // With an image URL, the image is fetched first and used as the thumbnail through
            // message 10. Without one, a link card is sent at once with no thumbnail.
            MyApplication.api.registerApp(Constants.WX_APP_ID);
            if (MyApplication.api.isWXAppInstalled()) {
                if (!TextUtils.isEmpty(imgurl)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getBitmapFromUrl(10,imgurl,url,title,content);
                        }
                    }).start();

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyApplication.api.registerApp(Constants.WX_APP_ID);
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = url;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = title;
                            msg.description = content;
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The transaction only needs to differ between requests, so the
                            // current time in milliseconds is used.
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            // WXSceneSession sends the card to a chat rather than to the timeline.
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            MyApplication.api.sendReq(req);
                        }
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "请先安装微信", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @JavascriptInterface
        public void ExitApp() {
            // Goes through the handler so the finish and process kill happen on the UI thread.
            mHandler.sendEmptyMessage(13);
        }


        @JavascriptInterface
        public void sdkSwich() {
        }

        @JavascriptInterface
        public String GetChannelID(){
            // The SDK's agent_id is returned to page script directly as the call's result.
            return XmwTimeData.getInstance().agent_id;
        }
    }

    /**
     * The SDK shows the exit confirmation. Only code 0 ends the app, by finishing the task and
     * killing the process.
     */
    public void exitDialog() {
        XmwMatrix.getInstance().exitXMW(this, new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int code, String data) {
                // code==0代表 确认退出
                if (code == 0) {
                    WebGameActivity.this.finishAffinity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed to exitDialog, so it never closes the activity
        // directly. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            exitDialog();
            return true;
        }
        return false;
    }
    @Override
    public void onBackPressed() {
        exitDialog();

    }
    @Override
    protected void onStart() {
        super.onStart();
        //XMW SDK 生命周期 Start
        XmwMatrix.getInstance().onStart(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // wvGame is null after onDestroy, hence the checks here and in onPause. resumeTimers
        // restarts JavaScript timers for every WebView in the process.
        if (wvGame != null) {
            wvGame.resumeTimers();
            wvGame.onResume();
        }
        //XMW SDK 生命周期 Resume
        XmwMatrix.getInstance().onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (wvGame != null) {
            wvGame.onPause();
        }
        //XMW SDK 生命周期 Pause
        XmwMatrix.getInstance().onPause(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        //XMW SDK 生命周期 Stop
        XmwMatrix.getInstance().onStop(this);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        //XMW SDK 生命周期 Restart
        XmwMatrix.getInstance().onRestart(this);
    }
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The system calls this two-argument overload only for activities with persistableMode set
        // in the manifest.
        super.onSaveInstanceState(outState, outPersistentState);
        //XMW SDK 生命周期 SaveInstanceState
        XmwMatrix.getInstance().onSaveInstanceState(outState);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //XMW SDK 生命周期 NewIntent
        XmwMatrix.getInstance().onNewIntent(intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //XMW SDK 生命周期 ActivityResult
        XmwMatrix.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //XMW SDK 生命周期 RequestPermissionsResult
        XmwMatrix.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //XMW SDK 生命周期 WindowFocusChanged
        XmwMatrix.getInstance().onWindowFocusChanged(hasFocus);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //XMW SDK 生命周期 ConfigurationChanged
        XmwMatrix.getInstance().onConfigurationChanged(newConfig);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached, emptied and stripped of its clients before destroy(). It is
        // then set to null, so ad callbacks that check wvGame != null stop posting to it.
        if (wvGame != null) {
            ViewGroup parent = (ViewGroup) wvGame.getParent();
            if (parent != null) {
                parent.removeView(wvGame);
            }
            wvGame.removeAllViews();
            wvGame.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wvGame.stopLoading();
            wvGame.setWebChromeClient(null);
            wvGame.setWebViewClient(null);
            wvGame.clearHistory();
            wvGame.destroy();
            wvGame = null;
        }
        // Drops queued messages, such as a pending login timeout or share, so none of them run
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        //XMW SDK 生命周期 Destroy
        XmwMatrix.getInstance().onDestroy(this);
        
    }

    /**
     * Keeps the shared ad manager for loadAd and lets it request any permissions it needs.
     */
    private void initTtAd() {
        ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }



    // type: 1 激励视频, 2 插屏, 4 全屏视频
    public void loadAd(int type, String codeid, int orientation) {
        // The loader is created on first use and then reused for every ad type.
        if (mTTAdNative == null) {
            mTTAdNative = ttAdManager.createAdNative(this);
        }
        if (type==2) {
            // Each ad type is debounced through isFastClick. Because it shares its timestamp with
            // doLogin, a load within 1000 ms of a login tap or another load is skipped silently.
            if (isFastClick()) {
                return;
            }
            // Requests a single interstitial, with the given orientation and fixed accepted sizes
            // for express and image content.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(codeid)
                    .setSupportDeepLink(true)
                    .setOrientation(orientation)//TTAdConstant#HORIZONTAL,VERTICAL
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(350, 350)
                    .setImageAcceptedSize(640, 320)
                    .build();
            mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e("zxy", "load error插页广告code: " + code + "  message: " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Only the first ad is used. It is kept in mTTAd because onRenderSuccess shows
                    // it from that field.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    mTTAd = ads.get(0);
                    bindAdListener(mTTAd,codeid);
                    mTTAd.render();
                }
            });
        } else if (type==1) {
            if (isFastClick()) {
                return;
            }
            //创建广告请求参数AdSlot
            JSONObject extraJson = new JSONObject();
            // Extra data sent with the reward request as a JSON string. If a put fails, the error
            // is logged and the partly filled object is still sent.
            try {
                extraJson.put("gameId","YOUR_GAME_ID");
                extraJson.put("user_name", XmwConfigData.getInstance().account);
                extraJson.put("uid", XmwConfigData.getInstance().account);
                extraJson.put("udid", XmwTimeData.getInstance().IMEI);
                extraJson.put("adid", codeid);
                extraJson.put("channelId",XmwTimeData.getInstance().agent_id);
                extraJson.put("type",1);
                extraJson.put("platform",2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reward ads are requested at 1080x1920 for both express and image sizes; the
            // orientation comes from the caller.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeid)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(1080, 1920)
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)	//奖励的数量
                    .setUserID("user123")//用户id
                    .setMediaExtra(extraJson.toString()) //附加参数
                    .setOrientation(orientation)//期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
            //请求广告，调用激励视频异步请求接口
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // If a show was waiting on this load, the page is told showttadResult(0) once
                    // and the waiting flag is cleared. A failed plain preload reports nothing.
                    if (cacheFailDoLoadAndShow) {
                        cacheFailDoLoadAndShow = false;
                        if (wvGame != null) {
                            wvGame.post(new Runnable() {
                                @Override
                                public void run() {
                                    wvGame.loadUrl("javascript:showttadResult(0)");
                                }
                            });
                        }
                    }
                }


                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // The ad is kept until showRewardVideo consumes it; the listeners below report
                    // its outcome.
                    mttRewardVideoAd = ad;
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                                                            @Override
                                                            public void onAdShow() {
                                                                if (Constants.Open_ADEvent) {
                                                                    ADEvent(1,"show",codeid);
                                                                }
                                                                // Clearing readiness here means the next show
                                                                // request starts a fresh load instead of reusing
                                                                // this ad.
                                                                canShowRewardVideo = false;
                                                            }

                                                            @Override
                                                            public void onAdVideoBarClick() {
                                                                if (Constants.Open_ADEvent) {
                                                                    ADEvent(1,"click",codeid);
                                                                }
                                                            }

                                                            @Override
                                                            public void onAdClose() {
                                                                // Reloads on close so a fresh ad is ready for the
                                                                // next ShowTTAD. It uses portrait and the current
                                                                // AdID, which may differ from this ad's codeid.
                                                                if (!TextUtils.isEmpty(AdID)) {
                                                                    loadAd(1, AdID, 1);
                                                                }
                                                            }

                                                            @Override
                                                            public void onVideoComplete() {
                                                            }

                                                            @Override
                                                            public void onVideoError() {
                                                                if (wvGame != null) {
                                                                    wvGame.post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            wvGame.loadUrl("javascript:showttadResult(0)");
                                                                        }
                                                                    });
                                                                }
                                                            }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            Log.e("RewardVideoAdLoad","奖励验证回调：是否有效:"+rewardVerify+"奖励:"+rewardAmount+" "+rewardName);
                            // The page gets 1 for a verified reward and 0 otherwise. Posting to
                            // wvGame runs the JavaScript call on the UI thread.
                            if (wvGame != null) {
                                wvGame.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        wvGame.loadUrl("javascript:showttadResult(" + (rewardVerify ? 1 : 0) + ")");
                                    }
                                });
                            }
                            if (Constants.Open_ADEvent) {
                                ADEvent(1,"complete",codeid);
                            }
                        }

                                                            @Override
                                                            public void onSkippedVideo() {
                                                            }
                                                        }

                    );
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                                                             @Override
                                                             public void onIdle() {
                                                                 // Resetting the flag lets the next download show its
                                                                 // toast again.
                                                                 mHasShowDownloadActive = false;
                                                             }
                                                             @Override
                                                             public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                                                                 // The toast appears once per download until onIdle
                                                                 // resets the flag. The interstitial's download
                                                                 // listener also writes this flag.
                                                                 if (!mHasShowDownloadActive) {
                                                                     mHasShowDownloadActive = true;
                                                                     Toast.makeText(mContext, "下载中，点击下载区域暂停", Toast.LENGTH_SHORT).show();
                                                                 }
                                                             }

                                                             @Override
                                                             public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                                                             }

                                                             @Override
                                                             public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                                                             }

                                                             @Override
                                                             public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                                                             }

                                                             @Override
                                                             public void onInstalled(String fileName, String appName) {

                                                             }
                                                         }

                    );
                }

                @Override
                public void onRewardVideoCached() {
                    // Marks the ad as ready. If a show was waiting, the ad is shown now and the
                    // waiting flag is cleared.
                    canShowRewardVideo = true;
                    if (cacheFailDoLoadAndShow) {
                        showRewardVideo((Activity) mContext);
                        cacheFailDoLoadAndShow = false;
                    }
                }
            });
        } else if (type==4) {
            if (isFastClick()) {
                return;
            }
            AdSlot adSlot = new AdSlot.Builder().setCodeId(codeid)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(orientation)
                    .build();
            // Full-screen ads have no separate show step: onFullScreenVideoCached shows them as
            // soon as they are ready.
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    mttFullVideoAd = ad;
                    mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                                                               @Override
                                                                               public void onAdShow() {
                                                                                   if (Constants.Open_ADEvent) {
                                                                                       ADEvent(4,"show",codeid);
                                                                                   }
                                                                               }

                                                                               @Override
                                                                               public void onAdVideoBarClick() {
                                                                                   if (Constants.Open_ADEvent) {
                                                                                       ADEvent(4,"click",codeid);
                                                                                   }
                                                                               }

                                                                               @Override
                                                                               public void onAdClose() {
                                                                               }

                                                                               @Override
                                                                               public void onVideoComplete() {
                                                                                   // Completion reports showFullVideoResult(1) and
                                                                                   // skipping reports 0; closing reports nothing.
                                                                                   if (wvGame != null) {
                                                                                       wvGame.post(new Runnable() {
                                                                                           @Override
                                                                                           public void run() {
                                                                                               wvGame.loadUrl("javascript:showFullVideoResult(1)");

                                                                                           }
                                                                                       });
                                                                                   }
                                                                               }

                                                                               @Override
                                                                               public void onSkippedVideo() {
                                                                                   if (wvGame != null) {
                                                                                       wvGame.post(new Runnable() {
                                                                                           @Override
                                                                                           public void run() {
                                                                                               wvGame.loadUrl("javascript:showFullVideoResult(0)");
                                                                                           }
                                                                                       });
                                                                                   }
                                                                               }
                                                                           }

                    );
                }

                @Override
                public void onFullScreenVideoCached() {
                    // Shows the ad as soon as it is cached, and showFullScreenVideo then clears
                    // the reference.
                    showFullScreenVideo((Activity) mContext);
                }
            });
        }
    }

    /**
     * True while a show request waits for a reward load. It is cleared after the cached ad is
     * shown or when the load fails.
     */
    private boolean cacheFailDoLoadAndShow = false;
    /**
     * True from onRewardVideoCached until onAdShow; showRewardVideo checks it to choose between
     * showing now and loading first.
     */
    private boolean canShowRewardVideo = false;
    //展示广告，一旦展示就会失效，需要再调用loadAd
    public void showRewardVideo(Activity activity) {
        // If an ad is ready it is shown and the reference dropped. Otherwise, when AdID is set, a
        // load starts with the flag that makes onRewardVideoCached show it.
        if (canShowRewardVideo) {
            if (mttRewardVideoAd != null) {
                mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                mttRewardVideoAd = null;
            }
        } else {
            if (!TextUtils.isEmpty(AdID)) {

                cacheFailDoLoadAndShow = true;
                loadAd(1, AdID, 1);
            }
        }
    }
    //普通视频
    public void showFullScreenVideo(Activity activity) {
        // Each full-screen ad is shown once, then the reference is cleared.
        if (mttFullVideoAd != null) {
            mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            mttFullVideoAd = null;
            Log.e("zxy", "调用显示普通视频广告");
        }
    }

    /**
     * Limits the download toast to one per download; onIdle in the reward listener resets it.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Rendering is asynchronous, and the ad is shown from onRenderSuccess. When enabled, show and
     * click events are reported through ADEvent with type 2.
     */
    private void bindAdListener(TTNativeExpressAd ad, final String id) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (Constants.Open_ADEvent) {
                    ADEvent(2,"click",id);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (Constants.Open_ADEvent) {
                    ADEvent(2,"show",id);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Shows the interstitial as soon as rendering succeeds; a failed render shows
                // nothing.
                mTTAd.showInteractionExpressAd(WebGameActivity.this);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onAdDismiss() {
                Log.e("zxy", "广告关闭");
            }

        });
        // A download listener is attached only to ads whose interaction starts an app download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("zxy", "下载apk失败");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * Fetches an image asynchronously. which selects the handler message sent afterwards: 9 for an
     * image share or 10 for a link share. The other three arguments are used only for 10.
     */
    private void getBitmapFromUrl(final int which,final String url, final String pageUrl, final String title, final String content) {
        Log.e("zxy","bitmapurl:"+url+" which"+which);
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        Call call = httpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure shows a toast through message 3, and no share message is sent.
                mHandler.obtainMessage(3, "图片下载失败").sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = response.body().byteStream();
                // decodeStream returns null for data it cannot decode, so both share methods check
                // bitmap for null.
                bitmap = BitmapFactory.decodeStream(inputStream);
                // Closing the response releases the connection once the stream has been decoded.
                response.close();
                if(which == 10)
                {
                    Message message = Message.obtain();
                    message.what = 10;
                    Bundle bd = new Bundle();
                    bd.putString("url",pageUrl);
                    bd.putString("title",title);
                    bd.putString("content",content);
                    message.setData(bd);
                    mHandler.sendMessage(message);
                }else {
                    mHandler.sendEmptyMessage(which);
                }

            }
        });
    }

    /**
     * Runs on the UI thread through message 9. It sends the whole image to a chat, with a
     * thumbnail.
     */
    public void doShareImageToWX() {
        if(bitmap!=null)
        {
            // 初始化一个WXImageObject对象
            WXImageObject imageObject = new WXImageObject(bitmap);

            // 用WXImageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            // 设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            // createScaledBitmap does not keep the aspect ratio, so a 300x600 image gives a
            // stretched 150x150 thumbnail. Only the thumbnail is recycled, and only after it has
            // been encoded.
            msg.thumbData = bmpToByteArray(thumbBmp, true);

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "img" + System.currentTimeMillis(); // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;   //发送给朋友
            MyApplication.api.sendReq(req);
        }else {
            Log.e("zxy","图片问题");
        }


    }

    /**
     * Sends a link card to a chat. When bitmap holds the fetched image it becomes a 150x150
     * thumbnail; otherwise the card has none.
     */
    public void doShareToWX(final String url, final String title, final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = content;
                // bitmap is null when the download could not be decoded, and the card is then sent
                // without a thumbnail.
                if(bitmap!=null)
                {
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                    msg.thumbData = bmpToByteArray(thumbBmp, true);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                MyApplication.api.sendReq(req);
            }
        });
    }



    /**
     * Encodes a bitmap as PNG bytes. With needRecycle the bitmap is recycled after encoding, so
     * the caller must not use it again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Reports an ad event (lx is show, click or complete) to a stats endpoint. The request is
     * built on the caller's thread and executed synchronously on a new thread.
     */
    public void ADEvent(final int type,final String lx,final String id) {
        final String xmwurl = "http://api.example/api/csjAdsApi2.php?";
        final String ttzjurl = "http://api.example/api/csjAdsApi.php?";
        // Type 1 (reward) goes to the first endpoint; interstitial (2) and full-screen (4) go to
        // the second.
        String url = type == 1 ? xmwurl : ttzjurl;
        String gameid = "YOUR_GAME_ID";
        String channelid = XmwTimeData.getInstance().agent_id;
        String account = XmwConfigData.getInstance().account;
        String imei = XmwTimeData.getInstance().IMEI;
        // Values are appended in a fixed order. For example, id abc, type 2 and lx click end the
        // query with adid=abc&type=2&lx=click&platform=2.
        String requrl = url+"gameId="+gameid+"&channelId="+channelid+"&user_name="+account+"&udid="+imei+"&adid="+id+"&type="+type+"&lx="+lx+"&platform=2";
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().url(requrl).build();
        final Call call = httpClient.newCall(request);
        new Thread(new Runnable() {
            @Override
            public void run() {
        try {
            // Any failure, including a reply that is not JSON, is caught and logged. Nothing is
            // retried, and only the status field is read.
            Response response = call.execute();
            JSONObject js = new JSONObject(response.body().string());
            Log.e("zxy","status:"+js.optString("status"));
        } catch (Exception e) {
            e.printStackTrace();
        }
            }
        }).start();
    }

    /**
     * Debounce shared by login and ad loads.
     */
    public boolean isFastClick()
    {
        long currentTime = System.currentTimeMillis();
        // For example, after an accepted call at 5000 ms, a call at 5800 returns true and leaves
        // the timestamp unchanged. A call at 6100 returns false and becomes the new timestamp.
        if(currentTime-lastClickTime<1000)
        {
            Log.e("zxy","isFastClick---->");
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }



    private void clearCookies(Context context) {

    }

    /**
     * Each agreement link opens TZXieYiWebActivity with xieyiTag 1 or 2. A tap anywhere on the row
     * flips the checkbox.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == tz_login_xieyi_textview.getId()) {
            Intent intent = new Intent(mContext, TZXieYiWebActivity.class);
            intent.putExtra("xieyiTag", 1);
            startActivity(intent);
        } else if (id == tz_login_prxieyi_textview.getId()) {
            Intent intent = new Intent(mContext, TZXieYiWebActivity.class);
            intent.putExtra("xieyiTag", 2);
            startActivity(intent);
        } else if (id == tz_login_xieyi_layout.getId()) {
            // Toggling here lets a tap on the surrounding row or text change the checkbox, not
            // only a tap on the box itself.
            if (tz_login_xieyi_checkbox.isChecked()) {
                tz_login_xieyi_checkbox.setChecked(false);
            } else {
                tz_login_xieyi_checkbox.setChecked(true);
            }
        }
    }
}
