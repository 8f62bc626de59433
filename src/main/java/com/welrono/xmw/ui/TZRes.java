/*
 * Copies the game screen's generated R ids into nested classes named like R's own: one layout, the
 * login, agreement and game web view ids, and one color. Each constant refers to R directly, so
 * renaming or removing a resource fails compilation here rather than at run time.
 */
package com.welrono.xmw.ui;

import com.welrono.xmw.R;

/**
 * 游戏界面用到的资源
 */
public final class TZRes {

    public static final class layout {
        public static final int tz_activity_web_game = R.layout.tz_activity_web_game;
    }

    public static final class id {
        public static final int tz_fl_game_login = R.id.tz_fl_game_login;
        public static final int tz_login_andxieyi_layout = R.id.tz_login_andxieyi_layout;
        public static final int tz_login_xieyi_layout = R.id.tz_login_xieyi_layout;
        public static final int tz_login_xieyi_checkbox = R.id.tz_login_xieyi_checkbox;
        public static final int tz_login_xieyi_check_tv = R.id.tz_login_xieyi_check_tv;
        public static final int tz_login_xieyi_textview = R.id.tz_login_xieyi_textview;
        public static final int tz_login_prxieyi_textview = R.id.tz_login_prxieyi_textview;
        public static final int tz_btn_login = R.id.tz_btn_login;
        public static final int tz_wv_game = R.id.tz_wv_game;
    }

    public static final class color {
        public static final int tz_login_webview_resource_color = R.color.tz_login_webview_resource_color;
    }
}
