package com.sdk.inner.net;

import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.util.AccountStorage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道服务基类：service、appid、data、sign 四个表单字段
 */
public class BaseService {

    /**
     * Blocks on network I/O, so call it off the main thread. A reply without "state" or "data"
     * leaves head or body null.
     */
    protected ApiResponse request(String service, JSONObject data) throws Exception {
        SdkConfig config = PlatformManager.getInstance().getConfig();
        Map<String, String> params = new HashMap<>();
        params.put("service", service);
        params.put("appid", config.appId);
        params.put("data", data.toString());
        // sign receives the app secret, but the secret itself is never put into the form.
        params.put("sign", AccountStorage.sign(service, config.appId, config.appSecret, data));
        JSONObject obj = new JSONObject(HttpManager.getInstance().post("https://api.service.example", params));
        ApiResponse response = new ApiResponse();
        response.head = obj.optJSONObject("state");
        response.body = obj.optJSONObject("data");
        return response;
    }
}
