package standin;

/**
 * Stand-in for the channel's notice service (com.sdk.inner.core.notice): service sdk.notice.list
 * on api.service.example answers one notice in the channel's envelope.
 */
final class NoticeHosts {

    private NoticeHosts() {
    }

    static void register(StandInServer server) {
        server.on("api.service.example", r -> !"sdk.notice.list".equals(r.param("service")) ? null
                : StandInServer.Reply.json("{\"state\":{\"code\":1,\"msg\":\"ok\"},\"data\":{\"list\":[{\"content\":"
                        + "\"<h3>开服公告</h3><p>欢迎来到游戏！加入官方QQ群领取新手礼包。</p>\"}]}}"));
    }
}
