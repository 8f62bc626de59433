package standin;

/**
 * Stand-in hosts of the app layer (com.calribex, com.welrono): ahost/ohost, rsdk.sdkserver.example, mp.sdkserver.example, api.example, dl.sdkserver.example and the image hosts.
 */
final class AppHosts {

    private AppHosts() {
    }

    static void register(StandInServer server) {
    }
}
