/*
 * register puts three handlers on the StandInServer. api checks the form's sign before it reads
 * extension as JSON, and us.login.check accepts only a token already in server.tokens before it
 * issues its own, so a channel login must come first. The anti-addiction check answers status 1
 * unless a test has put the user name into limited.
 */
package standin;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Stand-in hosts of the HuiWan layer (com.evriVan, com.yd.chopper): api.gamesdk.example, verify.gamesdk.example, api.tracker.example.
 */
public final class HuiWanHosts {

    static final String APP_KEY = "xmwappkey";

    /** Anti-addiction: user names whose play time is used up, to the message the server shows (status 3). */
    public static final Map<String, String> limited = new ConcurrentHashMap<>();

    private HuiWanHosts() {
    }

    static void register(StandInServer server) {
        server.on("api.gamesdk.example", r -> api(server, r));
        server.on("verify.gamesdk.example", r -> {
            if (!r.path.equals("/api/anti_addiction.php")) {
                return null;
            }
            String msg = limited.get(String.valueOf(r.param("username")));
            return StandInServer.Reply.json(new JSONObject().put("status", msg == null ? 1 : 3)
                    .put("msg", msg == null ? "" : msg).toString());
        });
        server.on("api.tracker.example", r -> r.path.startsWith("/api/record/")
                ? StandInServer.Reply.json("{\"code\":\"10002\",\"msg\":\"ok\"}") : null);
    }

    /** The HuiWan API: one URL, the form field service selects the call; sign = md5 of the fields run together + app key. */
    private static StandInServer.Reply api(StandInServer server, StandInServer.Request r) throws Exception {
        String service = r.param("service");
        String ext = r.param("extension");
        String signed = "service=" + service + "appID=" + r.param("appID")
                + (r.form.containsKey("channelID") ? "channelID=" + r.param("channelID") : "") + "extension=" + ext + APP_KEY;
        if (!md5(signed).equals(r.param("sign"))) {
            return state(0, "sign error", null);
        }
        JSONObject e = new JSONObject(ext);
        switch (service) {
            case "us.login.check": {
                if (!server.tokens.containsKey(e.optString("token"))) {
                    return state(0, "登录已失效，请重新登录", null);
                }
                String uid = e.optString("uid");
                String token = "hw" + server.nextId();
                server.tokens.put(token, "hw" + uid);
                return state(1, "ok", new JSONObject().put("userID", "hw" + uid).put("sdkUserID", uid)
                        .put("username", "hw_" + e.optString("username")).put("sdkUserName", e.optString("username"))
                        .put("token", token).put("extension", ""));
            }
            case "us.info.user":
                return state(1, "ok", null);
            case "cp.pay.create": {
                Map<String, String> fields = new ConcurrentHashMap<>();
                for (String k : new String[]{"productID", "orderID", "roleID", "serverID"}) {
                    fields.put(k, e.optString(k));
                }
                fields.put("price", String.valueOf(e.optDouble("price")));
                StandInServer.Order order = server.createOrder(fields);
                return state(1, "ok", new JSONObject().put("orderID", order.id).put("cpOrderID", e.optString("orderID")));
            }
            default:
                return null;
        }
    }

    private static StandInServer.Reply state(int code, String msg, JSONObject data) throws Exception {
        JSONObject body = new JSONObject().put("state", new JSONObject().put("code", code).put("msg", msg));
        if (data != null) {
            body.put("data", data);
        }
        return StandInServer.Reply.json(body.toString());
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
