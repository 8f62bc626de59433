/*
 * Compile-time switches and identifiers read across the app, such as the ad SDK app id that
 * TTAdManagerHolder passes at init and the WeChat app id that MyApplication registers.
 */
package com.welrono.xmw.util;

public class Constants {
    /** true：首页显示协议勾选和登录按钮，由玩家点登录；false：初始化后自动登录 */
    public static final boolean SHOW_XIEYI = true;
    /** 是否上报广告事件 */
    public static final boolean Open_ADEvent = true;
    public static final String SERVER_CHANNEL = "xmw";
    public static final String GAME_CHANNEL = "xiangwan";
    public static final String GAME_VERSION = "1.0.0";
    /** 非空时替换页面传来的激励视频广告位，并在登录后预加载 */
    public static final String TTAD_REWARDID = "";
    public static final String TTAD_APPID = "5000001";
    public static final String WX_APP_ID = "wx0000000000000001";
}
