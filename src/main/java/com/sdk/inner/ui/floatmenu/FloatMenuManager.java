package com.sdk.inner.ui.floatmenu;

/**
 * Process-wide entry point for the float menu; every call does nothing until FloatMenuService has
 * been created and set itself here.
 */
public class FloatMenuManager {

    FloatMenuService service;



    private FloatMenuManager() {
    }

    public static FloatMenuManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void showMenu() {
        if (service != null)
            service.showMenu();
    }

    public void hideMenu() {
        if (service != null)
            service.hideMenu();
    }

    public void collapseMenu() {
        if (service != null)
            service.collapseMenu();
    }

    /**
     * The holder class creates the instance lazily and thread-safely the first time getInstance()
     * runs.
     */
    private static class SingletonHolder {
        private static final FloatMenuManager INSTANCE = new FloatMenuManager();
    }
}
