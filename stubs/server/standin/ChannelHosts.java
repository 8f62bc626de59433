package standin;

import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in account and role services of the channel SDK (com.sdk.inner) on api.service.example:
 * register, login (password, or a code sent to the account), sendCode, bindPhone, resetPassword,
 * and sdk.game.enterGame. Every login token goes into {@link StandInServer#tokens}; the first
 * login of a new account answers tip=1.
 */
public final class ChannelHosts {

    /** Codes issued by sdk.user.sendCode, by account or phone. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Phones bound by sdk.user.bindPhone, by user name. */
    public static final Map<String, String> phones = new ConcurrentHashMap<>();
    /** The float menu's game, share and gift flags that login answers; a test may change them. */
    public static final Map<String, Integer> floatFlags = new ConcurrentHashMap<>(Map.of("game", 1, "share", 1, "gift", 1));
    /** When true (set by a test), sdk.game.enterGame fails with a server error. */
    public static volatile boolean roleServiceDown;
    private static final Set<String> fresh = ConcurrentHashMap.newKeySet();

    private ChannelHosts() {
    }

    static void register(StandInServer server) {
        server.on("api.service.example", r -> {
            String service = r.param("service");
            if (service == null || !(service.startsWith("sdk.user.") || service.equals("sdk.game.enterGame"))) {
                return null;
            }
            JSONObject data = new JSONObject(r.param("data"));
            JSONObject out = new JSONObject();
            StandInServer.Account account = server.accounts.get(data.optString("username"));
            switch (service) {
                case "sdk.user.register":
                    if (account != null) {
                        return reply(0, "账号已存在", out);
                    }
                    account = server.register(data.getString("username"), data.getString("password"));
                    fresh.add(account.username);
                    return reply(1, "注册成功", out.put("uid", account.uid).put("username", account.username));
                case "sdk.user.login":
                    String password = data.optString("password");
                    if (account == null || !(password.equals(account.password) || codes.remove(account.username, password))) {
                        return reply(0, "账号或密码错误", out);
                    }
                    String token = "tk" + server.nextId();
                    server.tokens.put(token, account.username);
                    JSONObject flags = new JSONObject(floatFlags).put("notice", NoticeHosts.notices.isEmpty() ? 0 : 1);
                    return reply(1, "登录成功", out.put("uid", account.uid).put("username", account.username)
                            .put("token", token).put("tip", fresh.remove(account.username) ? 1 : 0).put("float", flags));
                case "sdk.user.sendCode":
                    String code = String.valueOf(100000 + Integer.parseInt(server.nextId()));
                    codes.put(data.getString("target"), code);
                    return reply(1, "验证码已发送", out);
                case "sdk.user.bindPhone":
                    String phone = data.optString("phone");
                    if (account == null) {
                        return reply(0, "账号不存在", out);
                    }
                    if (!codes.remove(phone, data.optString("code"))) {
                        return reply(0, "验证码错误", out);
                    }
                    phones.put(account.username, phone);
                    return reply(1, "绑定成功", out);
                case "sdk.user.resetPassword":
                    if (account == null) {
                        return reply(0, "账号不存在", out);
                    }
                    account.password = data.getString("password");
                    return reply(1, "重置成功", out);
                case "sdk.game.enterGame":
                    return roleServiceDown ? new StandInServer.Reply(500, "text/plain", new byte[]{'5'}) : reply(1, "ok", out);
                default:
                    return null;
            }
        });
    }

    private static StandInServer.Reply reply(int code, String msg, JSONObject data) throws Exception {
        JSONObject state = new JSONObject().put("code", code).put("msg", msg);
        return StandInServer.Reply.json(new JSONObject().put("state", state).put("data", data).toString());
    }
}
