package com.evriVan.huiwanSdk;

public final class R {

    public static final class attr {
        private attr() {
        }

        public static final int font = 2130837509;
        public static final int fontProviderAuthority = 2130837510;
        public static final int fontProviderCerts = 2130837511;
        public static final int fontProviderFetchStrategy = 2130837512;
        public static final int fontProviderFetchTimeout = 2130837513;
        public static final int fontProviderPackage = 2130837514;
        public static final int fontProviderQuery = 2130837515;
        public static final int fontStyle = 2130837516;
        public static final int fontWeight = 2130837517;
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2130903040;
    }

    public static final class color {
        private color() {
        }

        public static final int background_light_dark = 2130968588;
        public static final int black = 2130968589;
        public static final int colorAccent = 2130968592;
        public static final int colorControlActivated = 2130968593;
        public static final int colorPrimaryDark = 2130968594;
        public static final int colorSplashBackground = 2130968595;
        public static final int colorToolbarText = 2130968596;
        public static final int colorTransparent = 2130968597;
        public static final int defaultDivisionLine = 2130968613;
        public static final int defaultHintText = 2130968614;
        public static final int defaultLinkText = 2130968615;
        public static final int defaultMainText = 2130968616;
        public static final int notification_action_color_filter = 2130968619;
        public static final int notification_icon_bg_color = 2130968620;
        public static final int primary_text_default_material_dark = 2130968622;
        public static final int ripple_material_light = 2130968625;
        public static final int secondary_text_default_material_dark = 2130968626;
        public static final int secondary_text_default_material_light = 2130968627;
        public static final int switch_blue = 2130968628;
        public static final int w1 = 2130968690;
        public static final int w2 = 2130968691;
        public static final int w3 = 2130968692;
        public static final int w4 = 2130968693;
        public static final int w5 = 2130968694;
        public static final int white = 2130968695;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131034112;
        public static final int compat_button_inset_vertical_material = 2131034113;
        public static final int compat_button_padding_horizontal_material = 2131034114;
        public static final int compat_button_padding_vertical_material = 2131034115;
        public static final int compat_control_corner_material = 2131034116;
        public static final int mohist_utility_large_pad_min_height = 2131034117;
        public static final int mohist_utility_large_pad_min_width = 2131034118;
        public static final int notification_action_icon_size = 2131034119;
        public static final int notification_action_text_size = 2131034120;
        public static final int notification_big_circle_margin = 2131034121;
        public static final int notification_content_margin_start = 2131034122;
        public static final int notification_large_icon_height = 2131034123;
        public static final int notification_large_icon_width = 2131034124;
        public static final int notification_main_column_padding_top = 2131034125;
        public static final int notification_media_narrow_margin = 2131034126;
        public static final int notification_right_icon_size = 2131034127;
        public static final int notification_right_side_padding_top = 2131034128;
        public static final int notification_small_icon_background_padding = 2131034129;
        public static final int notification_small_icon_size_as_large = 2131034130;
        public static final int notification_subtext_size = 2131034131;
        public static final int notification_top_pad = 2131034132;
        public static final int notification_top_pad_large_text = 2131034133;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int game_close_big = 2131099667;
        public static final int hw_back = 2131099668;
        public static final int hw_dialog_background = 2131099669;
        public static final int notification_action_background = 2131099671;
        public static final int notification_bg = 2131099672;
        public static final int notification_bg_low = 2131099673;
        public static final int notification_bg_low_normal = 2131099674;
        public static final int notification_bg_low_pressed = 2131099675;
        public static final int notification_bg_normal = 2131099676;
        public static final int notification_bg_normal_pressed = 2131099677;
        public static final int notification_icon_background = 2131099678;
        public static final int notification_template_icon_bg = 2131099679;
        public static final int notification_template_icon_low_bg = 2131099680;
        public static final int notification_tile_bg = 2131099681;
        public static final int notify_panel_notification_icon_bg = 2131099682;
    }

    public static final class id {
        private id() {
        }

        public static final int action_bar_container = 2131165190;
        public static final int action_container = 2131165191;
        public static final int action_divider = 2131165192;
        public static final int action_image = 2131165193;
        public static final int action_text = 2131165194;
        public static final int actions = 2131165195;
        public static final int async = 2131165212;
        public static final int blocking = 2131165219;
        public static final int btn_exit = 2131165221;
        public static final int chronometer = 2131165231;
        public static final int forever = 2131165252;
        public static final int icon = 2131165260;
        public static final int icon_group = 2131165261;
        public static final int info = 2131165271;
        public static final int italic = 2131165279;
        public static final int line1 = 2131165287;
        public static final int line3 = 2131165288;
        public static final int normal = 2131165328;
        public static final int notification_background = 2131165329;
        public static final int notification_main_column = 2131165330;
        public static final int notification_main_column_container = 2131165331;
        public static final int right_icon = 2131165375;
        public static final int right_side = 2131165376;
        public static final int text = 2131165396;
        public static final int text2 = 2131165397;
        public static final int text_tip = 2131165399;
        public static final int time = 2131165400;
        public static final int title = 2131165404;
        public static final int tv_agree = 2131165600;
        public static final int tv_cancel = 2131165605;
        public static final int tv_content = 2131165617;
        public static final int tv_title = 2131165651;
        public static final int view_1 = 2131165686;
        public static final int view_2 = 2131165687;
        public static final int web_backbtn = 2131165690;
        public static final int webview = 2131165691;
        public static final int webview_progress = 2131165692;
        public static final int wechat_pay_webview = 2131165693;
    }

    public static final class integer {
        private integer() {
        }

        public static final int cancel_button_image_alpha = 2131230720;
        public static final int status_bar_notification_info_maxnum = 2131230721;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_simulate = 2131296259;
        public static final int com_sdk_wechat_pay_web = 2131296266;
        public static final int dialog_initmate = 2131296267;
        public static final int hw_dialog_activity = 2131296272;
        public static final int hwrecharge_web_land = 2131296273;
        public static final int notification_action = 2131296281;
        public static final int notification_action_tombstone = 2131296282;
        public static final int notification_template_custom_big = 2131296289;
        public static final int notification_template_icon_group = 2131296290;
        public static final int notification_template_part_chronometer = 2131296294;
        public static final int notification_template_part_time = 2131296295;
        public static final int privacy_content = 2131296299;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131427328;
        public static final int hours_ago = 2131427379;
        public static final int just_now = 2131427382;
        public static final int minutes_ago = 2131427383;
        public static final int status_bar_notification_info_overflow = 2131427390;
    }

    public static final class style {
        private style() {
        }

        public static final int HWDialogStyle = 2131492871;
        public static final int TextAppearance_Compat_Notification = 2131492874;
        public static final int TextAppearance_Compat_Notification_Info = 2131492875;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131492877;
        public static final int TextAppearance_Compat_Notification_Time = 2131492880;
        public static final int TextAppearance_Compat_Notification_Title = 2131492882;
        public static final int Widget_Compat_NotificationActionContainer = 2131492886;
        public static final int Widget_Compat_NotificationActionText = 2131492887;
        public static final int hw_Transparent = 2131492894;
    }
}
