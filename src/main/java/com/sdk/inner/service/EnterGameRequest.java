/*
 * Sends a game event to the server. requestEnterGame copies account, role and server fields from
 * an ExtraData object, adds the channel and device identifiers, and puts them all into a JSON
 * object. It signs that object with AccountStorage.sign and posts it as a form through
 * HttpManager. The reply's state and data objects are returned as the head and body of an
 * ApiResponse.
 */
package com.sdk.inner.service;

import com.sdk.inner.base.ExtraData;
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

public class EnterGameRequest extends BaseService {
    /**
     * Every exception is caught and logged, so a failed call still returns the ApiResponse built
     * on the first line, with head and body left as constructed; callers must inspect those fields
     * rather than expect an exception.
     */
    public ApiResponse requestEnterGame(ExtraData data) {
        ApiResponse apiData = new ApiResponse();
        try {
            SdkConfig config = PlatformManager.getInstance().getConfig();
            String appSecret = config.appSecret;
            String appId = config.appId;
            String uid = data.getUid();
            String event = data.getType();
            String userName = data.getUserName();
            String roleName = data.getRoleName();
            String roleID = data.getRoleID();
            String roleLevel = data.getRoleLV();
            String serverID = data.getServerID();
            String serverName = data.getServerName();
            String payLevel = data.getRechargeLV();
            String channel = config.channel;
            // imeiCode takes the config's udid, while imei and androidid are read through
            // AccountStorage for the platform context.
            String imeiCode = PlatformManager.getInstance().getConfig().udid;
            String imei = AccountStorage.getImei(PlatformManager.getInstance().getContext());
            String androidid = AccountStorage.getAndroidId(PlatformManager.getInstance().getContext());
            // oaid is sent as an empty string on every call.
            String oaid = "";
            String extendstr = data.getExtendstr();
            JSONObject jsonObject = new JSONObject();
            // A failure while filling the JSON is only logged, and the request still goes out with
            // whatever fields were already added.
            try {
                // With org.json, putting a null value removes the key, so any ExtraData getter
                // that returns null leaves its field out of data.
                jsonObject.put("uid", uid);
                jsonObject.put("roleName", roleName);
                jsonObject.put("userName", userName);
                jsonObject.put("roleID", roleID);
                jsonObject.put("roleLevel", roleLevel);
                jsonObject.put("serverID", serverID);
                jsonObject.put("serverName", serverName);
                jsonObject.put("payLevel", payLevel);
                jsonObject.put("channel", channel);
                jsonObject.put("imeiCode", imeiCode);
                jsonObject.put("imei", imei);
                jsonObject.put("androidid", androidid);
                jsonObject.put("oaid", oaid);
                jsonObject.put("extends", extendstr);
                LogUtil.i("enterGame: " + jsonObject.toString());
            } catch (Exception e) {
                LogUtil.e("enterGame" + ":" + e.getMessage());
            }
            String service = "sdk.game.enterGame";
            // The signature is computed from the service name, appId, appSecret and the JSON. The
            // event sent below is not an input to it, and the secret itself is never posted.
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
            params.put("data",jsonObject.toString());
            params.put("event",event);
            params.put("sign",sign);

            HttpManager api = HttpManager.getInstance();
            String response = api.post("https://api.service.example",params);
            // A reply that is not a JSON object throws here, and the outer catch logs it, leaving
            // head and body unset.
            JSONObject obj = new JSONObject(response);
            // optJSONObject returns null when the key is missing or is not an object, so head or
            // body can be null even after a successful post.
            apiData.head = obj.optJSONObject("state");
            apiData.body = obj.optJSONObject("data");
            LogUtil.i("enterGame: " + obj.toString());
        } catch (Exception ex) {
            LogUtil.e("enterGame:" + ex.getMessage());
        }
        return apiData;
    }
}
