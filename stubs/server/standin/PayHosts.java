package standin;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in pay services of the channel SDK on api.service.example: sdk.pay.getAppOrder creates an
 * order and answers its pay URL; sdk.pay.query answers the order's state (unpaid until a test
 * calls {@link StandInServer#markPaid}). The settings below are set by a test and cleared by
 * {@link #reset()}.
 */
public final class PayHosts {

    /** refer_url answered with WeChat orders (payChannel 102); none when null. */
    public static volatile String referUrl;
    /** When set, orders are refused with code 0 and this message. */
    public static volatile String refusal;
    /** When true, orders are answered with an empty payURL. */
    public static volatile boolean emptyPayUrl;

    private PayHosts() {
    }

    public static void reset() {
        referUrl = null;
        refusal = null;
        emptyPayUrl = false;
    }

    static void register(StandInServer server) {
        server.on("api.service.example", r -> {
            String service = r.param("service");
            boolean query = "sdk.pay.query".equals(service);
            if (!query && !"sdk.pay.getAppOrder".equals(service)) {
                return null;
            }
            JSONObject data = new JSONObject(r.param("data"));
            JSONObject out = new JSONObject();
            if (query) {
                StandInServer.Order order = server.orders.get(data.optString("order_id"));
                return order == null ? reply(0, "订单不存在", out)
                        : reply(1, "ok", out.put("order_id", order.id).put("status", order.paid ? 1 : 0));
            }
            if (refusal != null) {
                return reply(0, refusal, out);
            }
            Map<String, String> fields = new HashMap<>();
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, data.optString(key));
            }
            StandInServer.Order order = server.createOrder(fields);
            out.put("order_id", order.id).put("price", data.optString("price"))
                    .put("goodsName", data.optString("goodsName"))
                    .put("payURL", emptyPayUrl ? "" : "http://api.service.example/pay/" + order.id);
            if ("102".equals(data.optString("payChannel")) && referUrl != null) {
                out.put("refer_url", referUrl);
            }
            return reply(1, "ok", out);
        });
    }

    private static StandInServer.Reply reply(int code, String msg, JSONObject data) throws Exception {
        JSONObject state = new JSONObject().put("code", code).put("msg", msg);
        return StandInServer.Reply.json(new JSONObject().put("state", state).put("data", data).toString());
    }
}
