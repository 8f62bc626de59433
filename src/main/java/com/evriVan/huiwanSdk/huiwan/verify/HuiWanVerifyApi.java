/*
 * Client for the SDK's server calls: login checks, channel login, channel info, order creation,
 * pay checks, role data submission and anti-addiction checks. Most calls wrap caller data in a
 * JSON extension with the device udid and build a parameter map. They sign it by concatenating
 * service, appID, usually channelID, extension and the app key with no separators and taking a
 * lowercase MD5, then post it through HttpUtils. Shared values come from the HuiWanMainSDK
 * singleton, and login responses go through parseLoginResult into a HuiWanLoginToken. Caught
 * failures are logged and turned into an empty token, null or a failure text.
 */
package com.evriVan.huiwanSdk.huiwan.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.HuiWanMainTools;
import com.evriVan.huiwanSdk.huiwan.pay.HuiWanChannelSdk;
import com.evriVan.huiwanSdk.huiwan.base.DialogMActivity;
import com.sdk.inner.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.param.OrderParams;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.evriVan.huiwanSdk.huiwan.utils.MD5Utils;
import com.evriVan.huiwanSdk.huiwan.utils.HttpUtils;
import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuiWanVerifyApi {


    /**
     * Sent as sdkVersionCode by the login, channel-login and channel-info calls.
     */
    private static String sdkVersion = "1.0";
    private static String apiCode = "100";
    private static String emptyValue = "";


    /**
     * 验证token是否有效
     *
     * @param extension 验证登录信息拓展字段
     * @return 登录验证结果
     */
    public static HuiWanLoginToken checkLogin(String extension) {
        try {
            JSONObject loginJson = new JSONObject(extension);
            // The udid is added before the JSON is serialized, so both the posted extension and
            // the signed text carry it.
            loginJson.put("udid", HuiWanMainSDK.getInstance().getUUID());
            // 参数提交
            Map<String, String> loginParams = new HashMap<>();

            loginParams.put("service", "us.login.check");
            loginParams.put("appID", HuiWanMainSDK.getInstance().getAppId());
            // When the SDK channel id is 2, the two ids swap places: channelID carries the SDK
            // channel id and sdkChannelID carries getChannel(); otherwise it is the reverse. The
            // signature below follows the same choice.
            if (HuiWanMainSDK.getInstance().getSdkChannelID() == 2) {
                loginParams.put("channelID", HuiWanMainSDK.getInstance().getSdkChannelID() + "");
                loginParams.put("sdkChannelID", HuiWanMainSDK.getInstance().getChannel() + "");
            } else {
                loginParams.put("channelID", HuiWanMainSDK.getInstance().getChannel() + "");
                loginParams.put("sdkChannelID", HuiWanMainSDK.getInstance().getSdkChannelID() + "");
            }
            // The uuid is also sent as its own parameter besides the extension's udid; only the
            // extension copy is signed.
            loginParams.put("uuid", HuiWanMainSDK.getInstance().getUUID() + "");
            loginParams.put("model", Build.MODEL);
            loginParams.put("manufacturer", Build.MANUFACTURER);
            loginParams.put("extension", loginJson.toString());
            loginParams.put("sdkVersionCode", sdkVersion);
            StringBuilder sb = new StringBuilder();
            // Only service, appID, channelID and extension are signed, in that order with no
            // separators, followed by the app key. For example, with appID 123, channel 5, caller
            // extension {} and app key K, the text is
            // service=us.login.checkappID=123channelID=5extension={"udid":"u"}K when the udid is
            // u.
            if (HuiWanMainSDK.getInstance().getSdkChannelID() == 2) {
                sb.append("service=").append("us.login.check")
                        .append("appID=").append(HuiWanMainSDK.getInstance().getAppId() + "")
                        .append("channelID=").append(HuiWanMainSDK.getInstance().getSdkChannelID())
                        .append("extension=").append(loginJson)
                        .append(HuiWanMainSDK.getInstance().getAppKey());

            } else {
                sb.append("service=").append("us.login.check")
                        .append("appID=").append(HuiWanMainSDK.getInstance().getAppId() + "")
                        .append("channelID=").append(HuiWanMainSDK.getInstance().getChannel())
                        .append("extension=").append(loginJson)
                        .append(HuiWanMainSDK.getInstance().getAppKey());
            }
            // MD5Utils already yields lowercase hex, or an empty string if hashing failed, which
            // would then be sent as the sign.
            String sign = MD5Utils.getMD5(sb.toString()).toLowerCase();
            loginParams.put("sign", sign);
            String checkLoginUrl = "https://api.gamesdk.example";
            String result = HttpUtils.httpPost(checkLoginUrl, loginParams);
            // An empty or unparsable response becomes an empty token inside parseLoginResult.
            return parseLoginResult(result);
        } catch (Exception e) {
            LogUtil.e("loginErr" + e.getMessage());
        }

        // Reached only when building or posting the request throws; the error is logged and an
        // empty token returned.
        return new HuiWanLoginToken();
    }

    /**
     * Posts device identifiers under service us.info.channel and returns the raw server response.
     * Unlike the login calls, channelID here is always getChannel(), with no swap.
     */
    public static String getChannelInfo(Context context) {
        try {
            JSONObject infoJson = new JSONObject();
            infoJson.put("udid", HuiWanMainSDK.getInstance().getUUID());
            infoJson.put("imei", HuiWanMainTools.getDeviceID(context));
            infoJson.put("androidid", HuiWanMainTools.getAndroidID(context));
            // The reyunkey is added only when the IS_THIRD_CHANNEL metadata is "1", and it then
            // becomes part of the signed extension.
            if ("1".equals(HuiWanMainTools.getMeteData(context, "IS_THIRD_CHANNEL", ""))) {
                infoJson.put("reyunkey", HuiWanMainTools.getMetaData(context, "YD_RY_KEY"));
            }


            Map<String, String> infoParams = new HashMap<>();
            infoParams.put("service", "us.info.channel");
            infoParams.put("appID", HuiWanMainSDK.getInstance().getAppId());
            infoParams.put("channelID", HuiWanMainSDK.getInstance().getChannel() + "");
            infoParams.put("extension", infoJson.toString());
            infoParams.put("sdkVersionCode", sdkVersion);
            StringBuilder sb = new StringBuilder();
            // The signed fields follow the same order as the login signature: service, appID,
            // channelID, extension, then the app key.
            sb.append("service=").append("us.info.channel")
                    .append("appID=").append(HuiWanMainSDK.getInstance().getAppId() + "")
                    .append("channelID=").append(HuiWanMainSDK.getInstance().getChannel())
                    .append("extension=").append(infoJson)
                    .append(HuiWanMainSDK.getInstance().getAppKey());
            String sign = MD5Utils.getMD5(sb.toString()).toLowerCase();
            LogUtil.d("sign::" + sign);
            infoParams.put("sign", sign);
            LogUtil.e("appId:" + HuiWanMainSDK.getInstance().getAppId());
            LogUtil.e("infoParams:" + infoParams);
            String submitUrl = "https://api.gamesdk.example";
            // Returns whatever HttpUtils.httpPost returns; no parsing is done here.
            return HttpUtils.httpPost(submitUrl, infoParams);
        } catch (Exception e) {
            LogUtil.e("getChannelInfo :" + e.getMessage());
        }
        // Null is returned only when building or posting throws.
        return null;
    }

    /**
     * 下单
     *
     * @param params 订单信息
     */
    public static String createOrder(OrderParams params, Context context) {
        LogUtil.e("orderParams:" + params);
        try {
            // params.toString() is parsed as JSON; if it isn't JSON text, the catch returns the
            // failure text. Device ids, the oaid from the tracking SDK and a toutiao_report flag
            // are then added.
            JSONObject paramJson = new JSONObject(params.toString());
            paramJson.put("udid", HuiWanMainSDK.getInstance().getUUID());
            paramJson.put("imei", HuiWanMainTools.getDeviceID(context));
            paramJson.put("oaid", Tracking.getDeviceId());
            paramJson.put("androidid", HuiWanMainTools.getAndroidID(context));
            paramJson.put("toutiao_report", 1);
            if ("1".equals(HuiWanMainTools.getMetaData(context, "IS_THIRD_CHANNEL"))) {
                paramJson.put("reyunkey", HuiWanMainTools.getMetaData(context, "YD_RY_KEY"));
            }

            String appId = HuiWanMainSDK.getInstance().getAppId() + "";
            // The order signature has no channelID: the text is
            // service=cp.pay.createappID=<appID>extension=<JSON><appKey>, and the posted map
            // likewise carries only service, appID, extension and sign.
            String sdkOrder = "service=cp.pay.create" + "appID="
                    + appId + "extension=" + paramJson.toString() + HuiWanMainSDK.getInstance().getAppKey();
            String sign = MD5Utils.getMD5(sdkOrder).toLowerCase();
            Map<String, String> orderParams = new HashMap<>();
            orderParams.put("service", "cp.pay.create");
            orderParams.put("appID", HuiWanMainSDK.getInstance().getAppId());
            orderParams.put("extension", paramJson.toString());
            orderParams.put("sign", sign);
            String getOrderUrl = "https://api.gamesdk.example";

            // On success the raw response is returned; callers must tell it apart from the fixed
            // failure text returned by the catch.
            return HttpUtils.httpPost(getOrderUrl, orderParams);
        } catch (Exception e) {
            LogUtil.e("getOrder:" + e.getMessage());
            return "下单失败.." + "";
        }
    }


    /**
     * 防沉迷检查，上线时状态为3则弹出提示框
     *
     * @param context
     * @param userName 用户名
     */
    public static void checkAntiAddiction(Context context, final String userName, int type) {

        try {
            Map<String, String> map = new HashMap<>();
            // The appid comes from HuiWanChannelSdk, not HuiWanMainSDK like the other calls; with
            // no app id the check is skipped silently.
            String appId = HuiWanChannelSdk.getInstance().getAppId();
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            map.put("appid", appId);
            map.put("username", userName);
            // This request is unsigned and posts only appid, username and type.
            map.put("type", type + "");
            String chinaUrl = "verify.gamesdk.example/api/anti_addiction.php";
            String url = "https://" + chinaUrl;

            String result = HttpUtils.httpPost(url, map);
            JSONObject loginResult = new JSONObject(result);
            // A missing status reads as 0 through optInt, so no dialog appears.
            int status = loginResult.optInt("status");
            String tips = loginResult.optString("msg");
            // Only type 1 with status 3 shows the dialog, carrying the server's msg; other types
            // just post the check.
            if (type == 1) {
                if (status == 3) {
                    LogUtil.d("防沉迷弹框");
                    Intent intent = new Intent(context, DialogMActivity.class);
                    // NEW_TASK is what Android requires when starting an activity from a
                    // non-Activity context, and the given context may be one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("msg", tips);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Network, JSON and launch failures are only logged.
            LogUtil.e("onLine:" + e.getMessage());
        }
    }


    /**
     * 提交游戏角色信息
     *
     * @param userGameData 游戏角色信息
     */
    public static void submitGameData(UserGameData userGameData) {
        // The user id is set on the caller's object before the try, so the object is changed even
        // if the post later fails.
        userGameData.setUserID(HuiWanMainSDK.getInstance().getUserID());
        try {
            // userGameData.toString() is parsed as JSON and extended with the udid. It is then
            // signed like the login calls, including the channel swap when the SDK channel id is
            // 2.
            JSONObject submitJson = new JSONObject(userGameData.toString());
            submitJson.put("udid", HuiWanMainSDK.getInstance().getUUID());
            Map<String, String> submitParams = new HashMap<>();

            submitParams.put("service", "us.info.user");
            submitParams.put("appID", HuiWanMainSDK.getInstance().getAppId());
            if (HuiWanMainSDK.getInstance().getSdkChannelID() == 2) {
                submitParams.put("channelID", HuiWanMainSDK.getInstance().getSdkChannelID() + "");
                submitParams.put("sdkChannelID", HuiWanMainSDK.getInstance().getChannel() + "");
            } else {
                submitParams.put("channelID", HuiWanMainSDK.getInstance().getChannel() + "");
                submitParams.put("sdkChannelID", HuiWanMainSDK.getInstance().getSdkChannelID() + "");
            }
            submitParams.put("extension", submitJson.toString());
            StringBuilder sb = new StringBuilder();
            if (HuiWanMainSDK.getInstance().getSdkChannelID() == 2) {
                sb.append("service=").append("us.info.user")
                        .append("appID=").append(HuiWanMainSDK.getInstance().getAppId() + "")
                        .append("channelID=").append(HuiWanMainSDK.getInstance().getSdkChannelID())
                        .append("extension=").append(submitJson)
                        .append(HuiWanMainSDK.getInstance().getAppKey());

            } else {
                sb.append("service=").append("us.info.user")
                        .append("appID=").append(HuiWanMainSDK.getInstance().getAppId() + "")
                        .append("channelID=").append(HuiWanMainSDK.getInstance().getChannel())
                        .append("extension=").append(submitJson)
                        .append(HuiWanMainSDK.getInstance().getAppKey());
            }
            String sign = MD5Utils.getMD5(sb.toString()).toLowerCase();
            submitParams.put("sign", sign);
            LogUtil.e("submitParams:" + submitParams);

            String submitUrl = "https://api.gamesdk.example";
            // The response is discarded; only exceptions are logged.
            HttpUtils.httpPost(submitUrl, submitParams);
        } catch (Exception e) {
            LogUtil.e("submitGameData:" + e.getMessage());
        }
    }

    /**
     * 渠道登录验证
     *
     * @param extension 渠道方提供的登录成功需要返回的参数信息
     * @return 详细查看 HuiWanLoginToken 里面 getXXX 方法集合
     */
    public static HuiWanLoginToken loginChannel(String extension) {
        // Uses the same request shape and signing as checkLogin, under service us.login.channel,
        // with the response parsed by parseLoginResult.
        try {
            JSONObject authJson = new JSONObject(extension);
            authJson.put("udid", HuiWanMainSDK.getInstance().getUUID());
            // 参数提交
            Map<String, String> authParams = new HashMap<>();
            authParams.put("service", "us.login.channel");

            authParams.put("appID", HuiWanMainSDK.getInstance().getAppId());
            if (HuiWanMainSDK.getInstance().getSdkChannelID() == 2) {
                authParams.put("channelID", HuiWanMainSDK.getInstance().getSdkChannelID() + "");
                authParams.put("sdkChannelID", HuiWanMainSDK.getInstance().getChannel() + "");
            } else {
                authParams.put("channelID", HuiWanMainSDK.getInstance().getChannel() + "");
                authParams.put("sdkChannelID", HuiWanMainSDK.getInstance().getSdkChannelID() + "");
            }
            authParams.put("uuid", HuiWanMainSDK.getInstance().getUUID() + "");
            authParams.put("model", Build.MODEL);
            authParams.put("manufacturer", Build.MANUFACTURER);
            authParams.put("extension", authJson.toString());
            authParams.put("sdkVersionCode", sdkVersion);
            StringBuilder sb = new StringBuilder();
            if (HuiWanMainSDK.getInstance().getSdkChannelID() == 2) {
                sb.append("service=").append("us.login.channel")
                        .append("appID=").append(HuiWanMainSDK.getInstance().getAppId() + "")
                        .append("channelID=").append(HuiWanMainSDK.getInstance().getSdkChannelID())
                        .append("extension=").append(authJson)
                        .append(HuiWanMainSDK.getInstance().getAppKey());

            } else {
                sb.append("service=").append("us.login.channel")
                        .append("appID=").append(HuiWanMainSDK.getInstance().getAppId() + "")
                        .append("channelID=").append(HuiWanMainSDK.getInstance().getChannel())
                        .append("extension=").append(authJson)
                        .append(HuiWanMainSDK.getInstance().getAppKey());
            }
            String sign = MD5Utils.getMD5(sb.toString()).toLowerCase();
            authParams.put("sign", sign);
            LogUtil.e("authParams:" + authParams);

            String authUrl = "https://api.gamesdk.example";
            String result = HttpUtils.httpPost(authUrl, authParams);
            return parseLoginResult(result);
        } catch (Exception e) {
            LogUtil.e("huiwanLoginGame:" + e.getMessage());
            // Any exception yields an empty token, as in checkLogin.
            return new HuiWanLoginToken();
        }
    }


    /**
     * Posts a caller-supplied extension under us.pay.checkPay and returns the raw response, or
     * null on exception. The extension string is signed and sent exactly as given, with no udid
     * added and no JSON parsing.
     */
    public static String checkPay(String extension) {

        try {
            Map<String, String> notifyParams = new HashMap<>();
            notifyParams.put("service", "us.pay.checkPay");
            notifyParams.put("appID", HuiWanMainSDK.getInstance().getAppId());
            notifyParams.put("channelID", HuiWanMainSDK.getInstance().getChannel() + "");
            notifyParams.put("extension", extension);
            String appId = HuiWanMainSDK.getInstance().getAppId() + "";
            // The signed text is
            // service=us.pay.checkPayappID=<appID>channelID=<channel>extension=<extension><appKey>,
            // and channelID is always getChannel() here.
            String payNotify = "service=us.pay.checkPay" + "appID=" + appId + "channelID=" + HuiWanMainSDK.getInstance().getChannel() + "extension=" + extension + HuiWanMainSDK.getInstance().getAppKey();

            String sign = MD5Utils.getMD5(payNotify).toLowerCase();
            notifyParams.put("sign", sign);
            String notifyUrl = "https://api.gamesdk.example";
            return HttpUtils.httpPost(notifyUrl, notifyParams);
        } catch (Exception e) {
            LogUtil.e("payNotify:" + e.getMessage());
        }

        return null;
    }


    /**
     * 解析登录的数据
     */
    private static HuiWanLoginToken parseLoginResult(String loginToken) {
        // Null or empty input, such as a failed post, gives an empty token.
        if (null == loginToken || TextUtils.isEmpty(loginToken)) {
            // 返回的数据为空
            return new HuiWanLoginToken();
        } else {
            try {
                JSONObject loginResult = new JSONObject(loginToken);
                JSONObject stateJson = loginResult.optJSONObject("state");
                // Success is state.code equal to 1. A missing code reads as 0 and counts as
                // failure, giving a token built from msg, or from the default message when msg is
                // absent.
                int result = stateJson.optInt("code", 0);
                if (1 != result) {
                    // 登录失败
                    String tips = stateJson.optString("msg", "验证异常");
                    LogUtil.e("auth failed. state = " + result + "; msg = " + tips);
                    return new HuiWanLoginToken(tips);
                } else {
                    // 登录成功
                    JSONObject dataJson = loginResult.optJSONObject("data");
                    // Each field falls back to a default when absent: userID and sdkUserID become
                    // "0", and the other four become empty strings.
                    return new HuiWanLoginToken(dataJson.optString("userID", "0"),
                            dataJson.optString("sdkUserID", "0"),
                            dataJson.optString("username", ""),
                            dataJson.optString("sdkUserName", ""),
                            dataJson.optString("token", ""),
                            dataJson.optString("extension", ""));
                }
            } catch (JSONException e) {
                // Malformed JSON gives an empty token rather than throwing.
                LogUtil.e("parseAuthResult:" + e.getMessage());
                return new HuiWanLoginToken();
            }
        }
    }
}
