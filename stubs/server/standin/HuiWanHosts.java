package standin;

/**
 * Stand-in hosts of the HuiWan layer (com.evriVan, com.yd.chopper): api.gamesdk.example, verify.gamesdk.example, api.tracker.example.
 */
final class HuiWanHosts {

    private HuiWanHosts() {
    }

    static void register(StandInServer server) {
    }
}
