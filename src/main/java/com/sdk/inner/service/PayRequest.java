/*
 * Builds the payment calls to the server. Each ApiResponse method collects fields from the shared
 * SdkConfig and a PayParam into a JSON object, then signs it with AccountStorage.sign using a
 * per-call service name, appId and appSecret. It posts service, appid, data and sign, with
 * androidId added in most calls, as a form through HttpManager. The reply's state and data objects
 * become the head and body of the returned ApiResponse. Exceptions inside each try are logged, not
 * rethrown. postPayUrl instead has a WebView POST the price to the pay URL.
 */
package com.sdk.inner.service;

import android.webkit.WebView;

import com.sdk.inner.base.PayParam;
import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.net.BaseService;
import com.sdk.inner.net.HttpManager;
import com.sdk.inner.util.AccountStorage;
import com.sdk.inner.log.LogUtil;
import com.sdk.inner.platform.PlatformManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 计费相关
 */
public class PayRequest extends BaseService {

    /**
     * 获取订单信息
     *
     * @return API Data
     */
    public ApiResponse requestOrderInfo(String payType) {
        // The order comes from config.payParam rather than an argument, so the pay parameters must
        // already be stored in the config; payType only fills payChannel. These config reads sit
        // outside the try, so an exception here reaches the caller instead of being logged.
        ApiResponse apiData = new ApiResponse();
        SdkConfig config = PlatformManager.getInstance().getConfig();
        PayParam param = config.payParam;
        String appId = config.appId;
        String appSecret = config.appSecret;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", param.getUserName());
            // The udid key carries param.getUid() here, while requestH5Order fills the same key
            // from config.udid.
            jsonObject.put("udid", param.getUid());
            jsonObject.put("price", param.getPrice());
            jsonObject.put("channel", config.channel);
            jsonObject.put("payChannel", payType);
            jsonObject.put("serverName", param.getServerName());
            jsonObject.put("serverId", param.getServerId());
            jsonObject.put("roleName", param.getRoleName());
            jsonObject.put("roleID", param.getRoleID());
            jsonObject.put("roleLevel", param.getRoleLevel());
            jsonObject.put("goodsName", param.getGoodsName());
            jsonObject.put("goodsID", param.getGoodsID());
            jsonObject.put("cpOrder", param.getCpOrder());
            // As with any org.json put, a null getter result removes that key, so absent PayParam
            // fields are simply left out of data.
            jsonObject.put("extends", param.getExtendstr());
            LogUtil.i("data: " + jsonObject.toString());

            String service = "sdk.pay.getAppOrder";

            // The signature covers the service name, appId, appSecret and the JSON. The secret is
            // never posted; only the resulting sign goes out.
            String sign = AccountStorage.sign(
                    service,
                    appId,
                    appSecret,
                    jsonObject
            );
            LogUtil.i("sign: " + sign);
            Map<String,String> params = new HashMap<>();
            params.put("service",service);
            params.put("appid",appId);
            // androidId is posted as its own form field and is not an input to the signature.
            params.put("androidId",config.androidId);
            params.put("data",jsonObject.toString());
            params.put("sign",sign);

            HttpManager api = HttpManager.getInstance();
            String response = api.post("https://api.service.example",params);
            LogUtil.i("getOrderInfo:" + response);
            // A non-JSON reply throws here and is caught below, so apiData is returned without
            // head or body being set from the reply.
            JSONObject obj = new JSONObject(response);
            // optJSONObject yields null when the key is missing or is not an object, so callers
            // must null-check head and body.
            apiData.head = obj.optJSONObject("state");
            apiData.body = obj.optJSONObject("data");
        } catch (Exception ex) {
            LogUtil.e("getOrderInfo:" + ex.getMessage());
        }
        return apiData;
    }

    /**
     * H5支付获取订单号
     *
     * @return API Data
     */
    public ApiResponse requestH5Order(PayParam param) {
        // Unlike requestOrderInfo, the PayParam is passed in. It supplies only the user, goods,
        // role and extends fields, while udid and sid come from the config and no price is sent.
        ApiResponse apiData = new ApiResponse();
        SdkConfig config = PlatformManager.getInstance().getConfig();
        String channel = config.channel;
        String appSecret = config.appSecret;
        String appId = config.appId;
        String androidId = config.androidId;
        String udid = config.udid;
        String sid = config.sid;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", param.getUserName());
            jsonObject.put("channel", channel);
            jsonObject.put("udid", udid);
            jsonObject.put("sid", sid);
            jsonObject.put("goodsName", param.getGoodsName());
            jsonObject.put("goodsID", param.getGoodsID());
            // The role key holds the role ID.
            jsonObject.put("role", param.getRoleID());
            jsonObject.put("extends", param.getExtendstr());

            // The H5 order uses its own service name, sdk.pay.fororder, and signs it the same way
            // as the other calls.
            String service = "sdk.pay.fororder";

            String sign = AccountStorage.sign(
                    service,
                    appId,
                    appSecret,
                    jsonObject
            );
            LogUtil.i("SIGN:" + sign);

            Map<String,String> params = new HashMap<>();
            params.put("service",service);
            params.put("appid",appId);
            params.put("androidId",androidId);
            params.put("data",jsonObject.toString());
            params.put("sign",sign);

            HttpManager api = HttpManager.getInstance();
            String response = api.post("https://api.service.example",params);
            LogUtil.i("getH5OrderId:" + response);
            JSONObject obj = new JSONObject(response);
            apiData.head = obj.optJSONObject("state");
            apiData.body = obj.optJSONObject("data");
        } catch (Exception ex) {
            LogUtil.e("getH5OrderId:" + ex.getMessage());
        }
        return apiData;
    }

    /**
     * 查询订单状态
     *
     * @return API Data
     */
    public ApiResponse queryPayState(PayParam param) {
        // The state query sends a small JSON of user, uid, channel and price, signed under
        // sdk.pay.getPayState.
        ApiResponse apiData = new ApiResponse();
        SdkConfig config = PlatformManager.getInstance().getConfig();
        String appId = config.appId;
        String appSecret = config.appSecret;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", param.getUserName());
            jsonObject.put("udid", param.getUid());
            jsonObject.put("channel", config.channel);
            jsonObject.put("price", param.getPrice());

            String service = "sdk.pay.getPayState";
            String sign = AccountStorage.sign(
                    service,
                    appId,
                    appSecret,
                    jsonObject
            );
            LogUtil.i("sign:" + sign);

            Map<String,String> params = new HashMap<>();
            params.put("service",service);
            params.put("appid",appId);
            params.put("androidId",config.androidId);
            // The price is sent a second time as a plain form field outside the signed data;
            // putting it into a Map of strings requires getPrice() to return a String.
            params.put("price",param.getPrice());
            params.put("data",jsonObject.toString());
            params.put("sign",sign);

            HttpManager api = HttpManager.getInstance();
            String response = api.post("https://api.service.example",params);
            JSONObject obj = new JSONObject(response);
            apiData.head = obj.optJSONObject("state");
            apiData.body = obj.optJSONObject("data");
            LogUtil.i("getPayState:" + obj.toString());
        } catch (Exception ex) {
            LogUtil.e("getPayState:" + ex.getMessage());
        }
        return apiData;
    }

    /**
     * 获取微信订单
     */
    public ApiResponse requestWeChatOrder(String payType) {
        // This call builds the same JSON and uses the same service name, sdk.pay.getAppOrder, as
        // requestOrderInfo, and it also reads PayParam from the config. It differs only in
        // logging: data and sign are not logged, and the reply is logged as getWeChatInfo.
        ApiResponse apiData = new ApiResponse();
        SdkConfig config = PlatformManager.getInstance().getConfig();
        String appId = config.appId;
        String appSecret = config.appSecret;
        PayParam param = config.payParam;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", param.getUserName());
            jsonObject.put("udid", param.getUid());
            jsonObject.put("price", param.getPrice());
            jsonObject.put("channel", config.channel);
            jsonObject.put("payChannel", payType);
            jsonObject.put("serverName", param.getServerName());
            jsonObject.put("serverId", param.getServerId());
            jsonObject.put("roleName", param.getRoleName());
            jsonObject.put("roleID", param.getRoleID());
            jsonObject.put("roleLevel", param.getRoleLevel());
            jsonObject.put("goodsName", param.getGoodsName());
            jsonObject.put("goodsID", param.getGoodsID());
            jsonObject.put("cpOrder", param.getCpOrder());
            jsonObject.put("extends", param.getExtendstr());

            String service = "sdk.pay.getAppOrder";
            String sign = AccountStorage.sign(
                    service,
                    appId,
                    appSecret,
                    jsonObject
            );
            Map<String,String> params = new HashMap<>();
            params.put("service",service);
            params.put("appid",appId);
            params.put("androidId",config.androidId);
            params.put("data",jsonObject.toString());
            params.put("sign",sign);

            HttpManager api = HttpManager.getInstance();
            String response = api.post("https://api.service.example",params);
            JSONObject obj = new JSONObject(response);
            apiData.head = obj.optJSONObject("state");
            apiData.body = obj.optJSONObject("data");
            LogUtil.i("getWeChatInfo: " + obj.toString());
        } catch (Exception ex) {
            // Errors here use the same getOrderInfo prefix as requestOrderInfo, so log lines alone
            // do not show which of the two calls failed.
            LogUtil.e("getOrderInfo:" + ex.getMessage());
        }
        return apiData;
    }

    /**
     * 检测支付状态 android
     */

    public ApiResponse queryPayResult(String orderNumber) {
        // Checks a single order by its number; only order_id and channel are signed.
        ApiResponse apiData = new ApiResponse();
        SdkConfig config = PlatformManager.getInstance().getConfig();
        String appId = config.appId;
        String appSecret = config.appSecret;
        try {
            JSONObject jsonObject = new JSONObject();
            // A null orderNumber removes the order_id key instead of sending null, so the signed
            // data then holds only channel.
            jsonObject.put("order_id", orderNumber);
            jsonObject.put("channel", config.channel);

            String service = "sdk.pay.query";
            String sign = AccountStorage.sign(
                    service,
                    appId,
                    appSecret,
                    jsonObject
            );

            Map<String,String> params = new HashMap<>();
            params.put("service",service);
            params.put("appid",appId);
            params.put("androidId",config.androidId);
            params.put("data",jsonObject.toString());
            params.put("sign",sign);

            HttpManager api = HttpManager.getInstance();
            String response = api.post("https://api.service.example",params);
            JSONObject obj = new JSONObject(response);
            apiData.head = obj.optJSONObject("state");
            apiData.body = obj.optJSONObject("data");
            LogUtil.i("checkPayResult: " + obj.toString());
        } catch (Exception ex) {
            LogUtil.e("checkPayResult:" + ex.getMessage());
        }

        return apiData;
    }

    /**
     * 发送支付地址
     */
    public void postPayUrl(WebView v) {
        // The WebView is given a form body rather than query parameters. For example, a price of
        // "6" produces the body "&money=6", which is posted to payParam.getPayUrl().
        try {
            SdkConfig config = PlatformManager.getInstance().getConfig();
            String price = String.valueOf(config.payParam.getPrice());
            String poseData = "&money=" + price;
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            v.postUrl(config.payParam.getPayUrl(), poseData.getBytes());
        } catch (Exception ex) {
            // Any exception, such as a missing payParam, is only logged, and the WebView is left
            // on its current page.
            LogUtil.e("pay:" + ex.getMessage());
        }
    }
}
