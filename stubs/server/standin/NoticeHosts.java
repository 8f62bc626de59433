package standin;

/**
 * Stand-in for the channel's notice service (com.sdk.inner.core.notice).
 */
final class NoticeHosts {

    private NoticeHosts() {
    }

    static void register(StandInServer server) {
    }
}
