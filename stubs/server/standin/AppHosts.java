/*
 * register hangs one handler per host on the StandInServer, and each answers from the request's
 * parameters and the shared fields above. A handler that returns null for a path leaves the server
 * to answer 404. The two authorize routes accept only tokens that ChannelHosts or HuiWanHosts put
 * into server.tokens, and hand back a fresh code recorded in codes, so a login has to come before
 * authorization.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Stand-in hosts of the app layer (com.calribex, com.welrono): ahost/ohost, rsdk.sdkserver.example,
 * mp.sdkserver.example, api.example (ad reports) and dl.sdkserver.example (APKs, images, pages).
 */
public final class AppHosts {

    /** The game version /versions/latest offers; above the app's versionCode (1) it is an update. */
    public static volatile int latestGameVersion = 1;
    /** The announcement page /clients/announcement answers; "" for none. */
    public static volatile String noticeUrl = "";
    /** Whether /config turns the float menu on ("1") or off ("0"); a test may change it. */
    public static volatile String buoy = "1";
    /** Authorization codes issued by /oauth2/authorize and /rsdk/authorize, to the user they stand for. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();

    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    private AppHosts() {
    }

    static void register(StandInServer server) {
        server.on("ahost.sdkserver.example", r -> {
            if (empty(r.param("client_id"))) {
                return error(400, "client_id required");
            }
            switch (r.path) {
                case "/versions/latest":
                    return json(new JSONObject().put("gameversion", String.valueOf(latestGameVersion)).put("sdkversion", "1")
                            .put("force", 0).put("description", "新版本" + latestGameVersion)
                            .put("url", "http://dl.sdkserver.example/xmw_v" + latestGameVersion + ".apk"));
                case "/versions":
                    return json(new JSONObject().put("simple", 0).put("one_key", 0).put("deny_xmbpay", 0)
                            .put("thumbnail", "http://dl.sdkserver.example/static/exit.png")
                            .put("url", "http://dl.sdkserver.example/xmw_v1.apk"));
                case "/devices/active":
                    return success();
                case "/clients/announcement":
                    return json(new JSONObject().put("url", noticeUrl));
                case "/config":
                    return json(new JSONObject().put("real_name_auth", "0").put("force_real_name_auth", "0")
                            .put("weixin", new JSONObject().put("payment", "weixin")).put("buoy", buoy)
                            .put("changeuser", "1").put("deny_xmbpay", "0"));
                case "/games/login_role":
                case "/games/upgrade":
                    return json(new JSONObject().put("status",
                            empty(r.param("accountid")) || empty(r.param("rolename")) ? "fail" : "success"));
                default:
                    return null;
            }
        });
        server.on("ohost.sdkserver.example", r -> {
            if (!r.path.equals("/rsdk/authorize")) {
                return null;
            }
            String user = server.tokens.get(String.valueOf(r.param("data")));
            return user == null ? json(new JSONObject().put("error_description", "invalid token"))
                    : json(new JSONObject().put("authorization_code", issueCode(server, user)));
        });
        server.on("rsdk.sdkserver.example", r -> {
            if (empty(r.param("appid")) || empty(r.param("rsdk"))) {
                return error(400, "appid and rsdk required");
            }
            switch (r.path) {
                case "/oauth2/authorize":
                    String user = server.tokens.get(new JSONObject(r.param("data")).optString("token"));
                    if (user == null) {
                        return error(401, "invalid_token");
                    }
                    StandInServer.Account account = server.accounts.get(user);
                    String id = account != null ? account.uid : user.replaceAll("\\D", "");
                    return json(new JSONObject().put("authorization_code", issueCode(server, user))
                            .put("id", id.isEmpty() ? 0 : Integer.parseInt(id)).put("uid", user)
                            .put("account", account != null ? account.username : user).put("passwd", "").put("is_new", 0));
                case "/config":
                    return json(new JSONObject().put("change_sdk", 0).put("change_pay", 0).put("show_wxp", 1).put("good_rate", 10));
                case "/config/small_change":
                    return json(new JSONObject().put("change_pay", "0"));
                case "/certification":
                    return success();
                case "/order":
                    Map<String, String> fields = new ConcurrentHashMap<>(r.form);
                    return json(new JSONObject().put("data", new JSONObject().put("sign", server.createOrder(fields).id)));
                default:
                    return null;
            }
        });
        server.on("mp.sdkserver.example", r -> empty(r.param("service")) || empty(r.param("sign"))
                ? error(400, "service and sign required") : success());
        server.on("api.example", r -> r.path.startsWith("/api/csjAdsApi")
                ? json(new JSONObject().put("status", empty(r.param("adid")) || empty(r.param("lx")) ? "fail" : "success"))
                : null);
        server.on("dl.sdkserver.example", r -> {
            // The body is the text "APK " followed by the path, not a package archive, even though
            // its content type says it is one.
            if (r.path.endsWith(".apk")) {
                return new StandInServer.Reply(200, "application/vnd.android.package-archive",
                        ("APK " + r.path).getBytes(StandardCharsets.UTF_8));
            }
            // Every image path gets the same fixed bytes, typed image/png even when the path ends
            // in .jpg.
            if (r.path.endsWith(".png") || r.path.endsWith(".jpg")) {
                return new StandInServer.Reply(200, "image/png", PNG);
            }
            return r.path.endsWith(".html") ? new StandInServer.Reply(200, "text/html; charset=utf-8",
                    ("<html><body>" + r.path + "</body></html>").getBytes(StandardCharsets.UTF_8)) : null;
        });
    }

    private static String issueCode(StandInServer server, String user) {
        String code = "code" + server.nextId();
        codes.put(code, user);
        return code;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static StandInServer.Reply json(JSONObject json) {
        return StandInServer.Reply.json(json.toString());
    }

    private static StandInServer.Reply success() throws Exception {
        return json(new JSONObject().put("status", "success"));
    }

    private static StandInServer.Reply error(int status, String message) {
        return new StandInServer.Reply(status, "application/json; charset=utf-8",
                ("{\"error\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8));
    }
}
