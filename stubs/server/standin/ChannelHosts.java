package standin;

/**
 * Stand-in hosts of the channel SDK (com.sdk.inner): api.service.example.
 */
final class ChannelHosts {

    private ChannelHosts() {
    }

    static void register(StandInServer server) {
    }
}
