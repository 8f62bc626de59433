package com.evriVan.huiwanSdk.huiwan;

/**
 * Plugins by type (1 user, 2 pay, 4 share). This build configures none, so the managers use
 * their default plugins (huiwan.pay).
 */
public class PluginManager {
    private static PluginManager instance;

    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * Always returns null, so UserManager.initPlugin always ends up with UserPlugin.
     */
    public Object getPlugin(int type) {
        return null;
    }
}
