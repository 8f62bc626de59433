package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the channel's notice service (com.sdk.inner.core.notice): service sdk.notice.list
 * on api.service.example answers the notices (HTML) in {@link #notices}, none unless a test adds one,
 * with the QQ group's key and the confirm-only setting; {@link #reset()} clears what a test set.
 */
public final class NoticeHosts {

    public static final List<String> notices = new CopyOnWriteArrayList<>();
    public static final String qqGroupKey = "qqkey0001";
    public static volatile boolean confirmOnly;

    private NoticeHosts() {
    }

    public static void reset() {
        notices.clear();
        confirmOnly = false;
    }

    static void register(StandInServer server) {
        server.on("api.service.example", r -> {
            if (!"sdk.notice.list".equals(r.param("service"))) {
                return null;
            }
            JSONArray list = new JSONArray();
            for (String notice : notices) {
                list.put(new JSONObject().put("content", notice));
            }
            JSONObject state = new JSONObject().put("code", 1).put("msg", "ok");
            return StandInServer.Reply.json(new JSONObject().put("state", state)
                    .put("data", new JSONObject().put("list", list).put("qqGroupKey", qqGroupKey)
                            .put("confirmOnly", confirmOnly)).toString());
        });
    }
}
