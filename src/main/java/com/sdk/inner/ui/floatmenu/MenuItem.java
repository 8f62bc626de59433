/*
 * Holds the data for one float menu entry: its type, the click listener, and the icon resource
 * name that MenuItemView loads.
 */
package com.sdk.inner.ui.floatmenu;

import android.view.View;

public class MenuItem {
    private TYPE type;
    private String iconName;
    private int size = 50;
    private View.OnClickListener listener;

    public enum TYPE {
        NEWS, SERVICE, SHARE, GIFT, GAME, USER,LOGOUT;
    }

    /**
     * The constructor fixes the icon name from the type, and each of the seven types has its own
     * name. FloatMenuService reads the type back in onClick to choose the action. The menu's
     * display order comes from the service's addItem calls, not from the enum order.
     */
    public MenuItem(TYPE type, View.OnClickListener listener) {
        this.type = type;
        this.listener = listener;
        switch (type) {
            case NEWS:
                iconName = "game_menu_news";
                break;
            case SERVICE:
                iconName = "game_menu_service";
                break;
            case SHARE:
                iconName = "game_menu_share";
                break;
            case GIFT:
                iconName = "game_menu_gift";
                break;
            case GAME:
                iconName = "game_menu_game";
                break;
            case USER:
                iconName = "game_menu_user";
                break;
            case LOGOUT:
                iconName = "game_menu_logout";
                break;
            default:
                break;
        }
    }

    public TYPE getType() {
        return type;
    }

    public String getIconName() {
        return iconName;
    }


    public View.OnClickListener getListener() {
        return listener;
    }


}
