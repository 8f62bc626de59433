/*
 * Shows a dialog hosting a WebView that loads one of several SDK web pages, chosen by a WEB_TYPE.
 * The constructor maps the type to a title and a typeKey. onCreate then builds the layout, reads
 * the WeChat and QQ app ids from config, creates each platform client only when its id is set,
 * configures the WebView, and calls loadPage, which posts a signed form body to baseUrl plus
 * typeKey. Pages call back through ShareJsBridge to copy text, share to WeChat or QQ, update the
 * nickname or password, finish real-name verification, reload or close. The SdkConfig fetched in
 * the constructor is the state shared with the bridge, which changes its user and real-name
 * fields.
 */
package com.sdk.inner.ui.webdialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.util.AccountStorage;
import com.sdk.inner.util.CodecUtil;
import com.sdk.inner.util.ConfigUtil;
import com.sdk.inner.util.PrefStore;
import com.sdk.inner.log.LogUtil;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.ImageCache;
import com.sdk.inner.ui.uiUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

/**
 * 分享主UI
 */
public class ShareDialog extends BaseDialog implements OnClickListener{
	
	/**
	 * Registered as game_float by configureWebView. It reads and writes the enclosing dialog's
	 * fields and its config directly.
	 */
	public class ShareJsBridge {
		final ShareDialog owner = ShareDialog.this;

		@JavascriptInterface
		public void WXLogin() {
			// wxApi is null when no WX_APPID was configured. loginWeChat checks the id first, so
			// that check must stay ahead of any use of the api.
			loginWeChat(wxApi);
		}

		@JavascriptInterface
		public void changeNick(String nickName) {
			// Changes only the in-memory config; nothing is written to storage here.
			info.nickName = nickName;
		}

		@JavascriptInterface
		public void changePsd(String num, String psd) {
			String message = psd;
			// A non-numeric num makes Integer.valueOf throw. When num is 1, psd is the new
			// password: it is set on the current user, the whole account list is saved, and a
			// success text replaces the toast message. For any other num, psd itself is shown, for
			// example an error text sent by the page.
			if (Integer.valueOf(num).intValue() == 1) {
				info.user.setP(psd);
				AccountStorage.save(mContext, info.accounts);
				message = "密码修改成功";
			}
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		}

		/**
		 * 复制礼包码
		 */
		@JavascriptInterface
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void clipGiftCode(String value) {
			// Uses the plain-text setText call of android.content.ClipboardManager, which matches
			// the API 11 target annotation.
			ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(value);
			Toast.makeText(mContext, "复制成功，请到游戏中使用！", Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void closeTrueName(int isAdult) {
			// Marks this username as verified in the trueNameList preferences, so the flag
			// outlives the in-memory config below.
			new PrefStore(mContext, "trueNameList").put(info.user.getU(), "1");
			info.trueNameInfo.setTrueName(true);
			boolean isAdultB = false;
			// Any non-zero value counts as adult, so 2 gives true and 0 gives false.
			if (isAdult != 0) {
				isAdultB = true;
			}
			info.trueNameInfo.setAdult(isAdultB);
			PlatformManager.getInstance().onTrueNameVerified();
			// The platform is told about the verification first. The close is then handed to
			// runOnMainThread, for the same reason as in wbReload.
			PlatformManager.getInstance().runOnMainThread(new ControlUiCloser(this));
		}

		@JavascriptInterface
		public void copyCode(String code) {
			// The single-argument overload always reports success; page scripts pick the overload
			// by how many arguments they pass.
			ConfigUtil.copyToClipboard(mContext, code);
			Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void copyCode(String copyCode, String fail) {
			String message = fail;
			// A null or empty code skips copying and shows the page-supplied fail text instead.
			if (!TextUtils.isEmpty(copyCode)) {
				ConfigUtil.copyToClipboard(mContext, copyCode);
				message = "复制成功";
			}
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		public void downLoadApk(String filePath) {
			String apkName = filePath.substring(filePath.lastIndexOf(System.getProperty("user.dir")) + 1);

			// A name already among ImageCache.downloadFiles values is not downloaded a second
			// time.
			if (ImageCache.downloadFiles.size() > 0
					&& ImageCache.downloadFiles.values().contains(apkName)) {
				Toast.makeText(mContext, "apk已在下载中", Toast.LENGTH_SHORT)
						.show();
			} else {
				// A file of that name already in the external download folder is installed
				// directly. Otherwise a non-cancelable confirmation starts the download through
				// DownloadClickListener with the full path.
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/download/" + apkName);
				if (file.exists()) {
					AccountStorage.installApk(file, mContext);
				} else {
					new AlertDialog.Builder(mContext).setMessage("您确定要下载此游戏吗？")
							.setCancelable(false)
							.setPositiveButton("确定", new DownloadClickListener(this, filePath, apkName))
							.setNegativeButton("取消", new DismissClickListener(this))
							.create().show();
				}
			}
		}

		@JavascriptInterface
		public void imgClose() {
			// Closes through ControlUI instead of dismissing this dialog directly, like the close
			// button for non-agreement pages.
			ControlUI.getInstance().closeWebDialog();
		}

		@JavascriptInterface
		public void joinQQGroup(String key) {
			openQQGroup(key);
		}

		@JavascriptInterface
		public void jumpPage(String tip) {
			Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public boolean toShareU(String wxOrQQ, String imageUrl, String creditType, String title,
				String description) {
			// Exact, case-sensitive match on "QQ" or "wx"; any other value returns false.
			// creditType is passed on as the link being shared, and the return value tells the
			// page whether a share was launched.
			if (wxOrQQ.equals("QQ")) {
				return shareToQQ(creditType, title, description, imageUrl);
			}
			if (wxOrQQ.equals("wx")) {
				return shareWebpageToWeChat(creditType, title, description, imageUrl);
			}
			return false;
		}

		@JavascriptInterface
		public void toast(String message) {
			LogUtil.d("调用到了toast");
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void wbReload(final String message) {
			LogUtil.d("刷新。。。。");
			// Bridge methods run on a background thread; the WebView must be used on the UI thread.
			PlatformManager.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					webView.reload();
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	/**
	 * Given to Tencent.shareToQQ. All three results are ignored, so the share outcome never
	 * reaches the page.
	 */
	private class QQShareListener implements IUiListener {
		public void onCancel() {}
		public void onComplete(Object obj) {}
		public void onError(UiError uiError) {}
	}
	
	/**
	 * Created by buildLayout, so it is null until onCreate has run.
	 */
	protected WebView webView;
	private LinearLayout backButton;
	private LinearLayout closeButton;
	/**
	 * Stays null when WX_APPID is empty; shareWebpageToWeChat and loginWeChat test wxAppId before
	 * touching it.
	 */
	private IWXAPI wxApi;
	/**
	 * Null when QQ_APPID is empty; shareToQQ tests qqAppId before using it.
	 */
	private Tencent tencent;
	private IUiListener qqListener;
	private String wxAppId;
	private String qqAppId;
	/**
	 * Decides the layout, the extra gift parameter in loadPage, and which ControlUI close call
	 * onClick makes.
	 */
	private ControlUI.WEB_TYPE webType;
	private final String baseUrl = "https://android.sdk.example/sdk_turn_url.php?type=";
	/**
	 * Set only by the constructor's switch. It stays null for SHARE and unlisted types, and string
	 * concatenation then requests "type=null".
	 */
	private String typeKey;
	private SdkConfig info;
	private String title;

	public ShareDialog(Context context, ControlUI.WEB_TYPE type) {
		super(TYPE.FLOAT_WEB, context);
		mContext = context;
		this.webType = type;
		// ID_VERIFICATION and LOGIN_VERIFICATION share the trueName page. SHARE sets its title and
		// key and falls through into default, which only breaks.
		switch (type) {
			case USER://用户中心
                title = "用户中心";
                typeKey = "user";
				break;
			case GAME://游戏
                title = "游戏";
                typeKey = "games";
				break;
			case GIFT://礼包
                title = "礼包";
                typeKey = "gifts";
				break;
			case SERVICE://客服中心
                title = "客服中心";
                typeKey = "services";
				break;
			case NEWS://公告
                title = "公告";
                typeKey = "news";
				break;
			case STRATEGY://攻略
                title = "攻略";
                typeKey = "strategy";
				break;
			case ID_VERIFICATION:
			case LOGIN_VERIFICATION://登录实名认证
				title = "实名认证";
				typeKey = "trueName";
				break;
			case USER_AGREEMENT://用户协议
				title = "用户协议";
				typeKey = "userAgreement";
				break;
			case SHARE://分享
                title = "分享";
                typeKey = "share";
			default://未定义即过
                break;
		}
		// A reference to the platform's live config, not a copy made here; the bridge methods
		// change its user and trueNameInfo.
		this.info = PlatformManager.getInstance().getConfig();
	}
	
	private LinearLayout buildLayout(Context c){
		// SHARE gets a transparent, bar-less WebView. The back and close buttons are still built
		// because onCreate attaches listeners to both unconditionally.
		if (this.webType == ControlUI.WEB_TYPE.SHARE){
			LinearLayout topLayout =  new LinearLayout(c);
			topLayout.setOrientation(LinearLayout.VERTICAL);
			backButton = buildLeftButton("game_back_web",5.0f,c);//返回按钮
			closeButton = buildLeftButton("game_close_web", 5.0f, c);//关闭按钮
			webView = new WebView(c);
			LinearLayout webViewBg = new LinearLayout(c);
			webViewBg.setBackgroundColor(0x00FFFFFF);
			webViewBg.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			topLayout.addView(webViewBg, getVerticalParams(1f));
			return topLayout;
		}else{
			LinearLayout topLayout = new LinearLayout(c);
			topLayout.setOrientation(LinearLayout.VERTICAL);
			
			//标题
			LinearLayout mLayout_titleTop = uiUtils.createLayout(uiUtils.LAYOUT.WEB_TITLE,c);
			mLayout_titleTop.setOrientation(LinearLayout.HORIZONTAL);
			mLayout_titleTop.setGravity(Gravity.CENTER);
			//底部
			LinearLayout mLayout_titleButtom =uiUtils.createLayout(uiUtils.LAYOUT.WEB_BOTTOM,c);
			
			backButton = buildLeftButton("game_back_web",5.0f,c);//返回按钮
			closeButton = buildLeftButton("game_close_web", 5.0f, c);//关闭按钮
			TextView titleTv = new TextView(c);
			titleTv.setText(this.title);
			titleTv.setGravity(Gravity.CENTER);
			titleTv.setTextColor(Color.WHITE);
			titleTv.setTextSize(getTextSize(10.0f));
			
			LinearLayout.LayoutParams layoutParams = null;
			
			// The login verification page shows only the title, with no back or close button, so
			// the user cannot leave it from the bar.
			if (this.webType == ControlUI.WEB_TYPE.LOGIN_VERIFICATION){
				layoutParams = getHorizontalParams(8.0f);
				mLayout_titleTop.addView(titleTv, layoutParams);
			}else{
				mLayout_titleTop.addView(backButton, getHorizontalParams(1.0f));
				mLayout_titleTop.addView(titleTv, getHorizontalParams(8.0f));
				mLayout_titleTop.addView(closeButton, getHorizontalParams(1.0f));
			}
			
			LinearLayout webViewBg = new LinearLayout(c);
			webViewBg.setBackgroundColor(0xF0FFFFFF);
			webView = new WebView(c);
			webViewBg.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			topLayout.addView(mLayout_titleTop, getVerticalParams(1f));
			topLayout.addView(webViewBg, getVerticalParams(ImageCache.screenMode == 0 ? 10 : 15));
			topLayout.addView(mLayout_titleButtom, getVerticalParams(0.2f));
			return topLayout;
		}
	}

	/**
	 * sendReq only launches WeChat authorisation with the userinfo scope; no result comes back to
	 * this method.
	 */
	private void loginWeChat(IWXAPI api) {
		if (TextUtils.isEmpty(wxAppId)) {
			Toast.makeText(mContext, "微信授权失败!", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!api.isWXAppInstalled()) {
			Toast.makeText(mContext, "您还未安装微信客户端!", Toast.LENGTH_SHORT).show();
			return;
		}

		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);
	}

	/**
	 * url becomes the shared link, and imgData is decoded by CodecUtil into the thumbnail. The
	 * message goes to a chat session, WXSceneSession. True means the request was sent, not that
	 * the user finished sharing.
	 */
	private boolean shareWebpageToWeChat(String url, String title, String description, String imgData) {

		if (TextUtils.isEmpty(wxAppId)) {
			return false;
		}

		if (!this.wxApi.isWXAppInstalled()) {
			Toast.makeText(mContext, "您还未安装微信客户端!", Toast.LENGTH_SHORT).show();
			return false;
		}

		WXWebpageObject localWXWebpageObject = new WXWebpageObject();
		localWXWebpageObject.webpageUrl = url;

		WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
		localWXMediaMessage.title = title;
		localWXMediaMessage.description = description;
		localWXMediaMessage.thumbData = CodecUtil.toByteArray(CodecUtil.decodeImage(imgData));

		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		localReq.transaction = CodecUtil.buildTransaction("webpage");
		localReq.message = localWXMediaMessage;
		localReq.scene = SendMessageToWX.Req.WXSceneSession;
		this.wxApi.sendReq(localReq);
		return true;
	}
	
	/**
	 * 打开QQ群
	 */
	private boolean openQQGroup(String uin) {
		// 判断是否安装QQ
		if (tencent.isQQInstalled(mContext)) {
			// uin is appended as the final k value of the encoded group link. This path uses
			// tencent, which onCreate creates only when QQ_APPID is set.
			Intent intent = new Intent();
			intent.setData(Uri.parse(
					"mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq."
							+ "com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from" +
							"%3Dwebapi%26k%3D" + uin));
			try {
				// If no installed activity handles this link, the exception is reported as an
				// unsupported QQ version.
				mContext.startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(mContext, "当前QQ版本不支持!", Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			Toast.makeText(mContext, "您还未安装QQ客户端!", Toast.LENGTH_SHORT).show();
		}
		return false;
	}
	
	/**
	 * 将内容分享到qq
	 * @param targetUrl 目标Url
	 * @param title 消息标题
	 * @param description 消息描述
	 * @param imgData 图片路径或网络地址
	 * @return 分享是否正常启动
	 */
	private boolean shareToQQ(String targetUrl, String title, String description, String imgData) {
		if (TextUtils.isEmpty(qqAppId)) {
			return false;
		}

		if (!tencent.isQQInstalled(mContext)) {
			Toast.makeText(mContext, "您还未安装QQ客户端!", Toast.LENGTH_SHORT).show();
			return false;
		}

		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", description);
		params.putString("targetUrl", targetUrl);
		params.putString("imageUrl", imgData);
		params.putString("appName", "");
		// mContext is cast to Activity, so the dialog must be built with an Activity context or
		// this throws ClassCastException.
		tencent.shareToQQ((Activity) mContext, params, qqListener);

		return true;
	}
	
	/**
	 * 配置webview
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void configureWebView(WebView webView) {
		// Runs in onCreate before loadPage, so the bridge and clients are attached before the
		// first POST is sent.
		webView.getSettings().setJavaScriptEnabled(true);
		// 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
		webView.setBackgroundColor(0x00000000);
		// 设置背景色
		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setUseWideViewPort(true);
		// LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setSupportZoom(true);
		// 支持缩放
		webView.getSettings().setLoadWithOverviewMode(true);
		
		
		// Page scripts reach ShareJsBridge as window.game_float.
		webView.addJavascriptInterface(new ShareJsBridge(), "game_float");
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAllowFileAccess(true);
		
		webView.setDownloadListener(new WebDownloadListener(this,webView));
		webView.setWebViewClient(new WebViewClientImpl(this,webView));
		webView.setWebChromeClient(new WebChromeClientImpl(this));
	}
	
	/**
	 * 加载页面
	 * @param webType 页面类型
	 */
	protected void loadPage(String webType) {
		// The parameter is the typeKey string, while this.webType is the enum that decides the
		// extra parameter. Values are inserted as-is, without URL encoding, and the sign comes
		// from AccountStorage.sign over the key, username and sid. For gifts, user u1, sid s1 and
		// appid 9, the body is "&username=u1&buoy=1&sid=s1&appid=9&sign=...".
		String username = this.info.user.getU();
		String sid = this.info.sid;
		String appid = this.info.appId;
		String url = baseUrl + webType;
		String str;
		if (this.webType == ControlUI.WEB_TYPE.GIFT) {
			str = "&username=" + username + "&buoy=1&sid=" + sid + "&appid=" + appid + "&sign=" + AccountStorage.sign(webType, username, sid);
		} else {
			str = "&username=" + username + "&sid=" + sid + "&appid=" + appid + "&sign=" + AccountStorage.sign(webType, username, sid);
		}
		// Posting to the main looper runs postUrl on the UI thread, after onCreate has returned.
		new Handler(Looper.getMainLooper()).post(new PostUrlRunnable(this, url, str));
	}
	
	@Override
	public void onClick(View view) {
		if (view == closeButton) {
			// Comparing enum names here is the same as comparing the constants. The user agreement
			// closes through its own ControlUI call, and every other type through closeWebDialog.
			if(this.webType.name().equals(ControlUI.WEB_TYPE.USER_AGREEMENT.name())){
				ControlUI.getInstance().closeUserAgreement();
			}else{
				ControlUI.getInstance().closeWebDialog();	
			}
		} else if (view == backButton) {
			// Back walks the WebView history first. With no history left, it closes the dialog the
			// same way the close button does.
			if(webView.canGoBack()){
				webView.goBack();
			}else{
				if(this.webType.name().equals(ControlUI.WEB_TYPE.USER_AGREEMENT.name())){
					ControlUI.getInstance().closeUserAgreement();
				}else{
					ControlUI.getInstance().closeWebDialog();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the listener and configureWebView lines, because buildLayout is what
		// creates backButton, closeButton and webView.
		setContentView(buildLayout(mContext),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.wxAppId = ConfigUtil.getConfigValue(mContext, "WX_APPID");
		this.qqAppId = ConfigUtil.getConfigValue(mContext, "QQ_APPID");
		// Each platform client is created only when its app id is configured, which is why the
		// share and login paths test the id before using the client.
		if (!TextUtils.isEmpty(wxAppId)) {
			wxApi = WXAPIFactory.createWXAPI(mContext, wxAppId);
			wxApi.registerApp(wxAppId);
		}
		if (!TextUtils.isEmpty(qqAppId)) {
			tencent = Tencent.createInstance(qqAppId, mContext.getApplicationContext());
			qqListener = new QQShareListener();
		}
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		configureWebView(webView);
		loadPage(this.typeKey);
		// Not cancelable, so the back key and outside taps do not dismiss it; it is left through
		// the buttons or the bridge.
		setCancelable(false);
	}
}
