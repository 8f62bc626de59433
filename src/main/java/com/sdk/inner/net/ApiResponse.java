package com.sdk.inner.net;

import org.json.JSONObject;

/**
 * 服务端应答：head 为 "state"（code、msg），body 为 "data"
 */
public class ApiResponse {
    public JSONObject head;
    public JSONObject body;

    @Override
    public String toString() {
        // Rebuilds the server's shape for logging; a missing part prints as null.
        return "{\"state\":" + head + ",\"data\":" + body + "}";
    }
}
