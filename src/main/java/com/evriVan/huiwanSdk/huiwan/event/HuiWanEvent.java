/*
 * Static bridges that forward SDK login, logout and payment moments to the analytics libraries in
 * use: TapDB, GameReportHelper, reyun Tracking and Chopper. No state is kept. Each method forwards
 * its arguments, some after turning string amounts into integers. The payment bridges expect
 * amounts as whole-number strings. Only trPurchaseEvent rebuilds role data from PayParams and
 * reads the COIN_TYPE meta-data key.
 */
package com.evriVan.huiwanSdk.huiwan.event;

import android.text.TextUtils;

import com.bytedance.applog.GameReportHelper;
import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.HuiWanMainTools;
import com.sdk.inner.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;
import com.reyun.tracking.sdk.Tracking;
import com.tapdb.sdk.TapDB;
import com.yd.chopper.bean.GameRoleInfo;
import com.yd.chopper.sdk.Chopper;

/**
 * @Description: 上报事件
 */
public class HuiWanEvent {
    /**
     * Tap Tap 调用登录
     *
     * @param uid uid
     */
    public static void tabLoginEvent(String uid) {
        TapDB.setUser(uid);
    }

    /**
     * 登录
     *
     * @param uid uid
     */
    public static void loginEvent(String uid) {
        // The second argument marks every reported login as successful.
        GameReportHelper.onEventLogin(uid, true);
    }

    /**
     * 登出
     */
    public static void loginOutEvent() {
    }

    /**
     * 设置热云登录标志逻辑设备Id
     *
     * @param uid uid
     */
    public static void loginTracking(String uid) {
        Tracking.setLoginSuccessBusiness(uid);
    }

    /**
     * 登出
     */
    public static void loginOutTracking() {
        // Logout is reported to Tracking as the custom event named event_1.
        Tracking.setEvent("event_1");
    }

    /**
     * 设置热云支付事件
     *
     * @param productID productID
     * @param orderID   orderID
     * @param price     price
     */
    public static void trackingPayEvent(String price, String productID, String orderID) {
        LogUtil.d("热云支付事件:" + price);
        // The price must be a whole-number string. "6" reports 6, while "6.0" or "6.5" throws
        // NumberFormatException out of the method.
        Tracking.setPayment(productID, orderID, "CNY",
                Integer.parseInt(price));
    }

    /**
     * tap tap 支付上报
     *
     * @param amount    amount
     * @param orderID   orderID
     * @param productID productID
     */
    public static void tapPurchaseEvent(String amount, String orderID, String productID) {
        LogUtil.d("tap支付上报");
        // TapDB gets the amount in hundredths, so "6" becomes 6 * 100L = 600. The long literal
        // makes the multiplication use long arithmetic rather than int. The empty second argument
        // is passed as-is.
        TapDB.onCharge(orderID, "", Integer.parseInt(amount) * 100L, "CNY", productID);
    }

    /**
     * 头条支付事件
     *
     * @param payParams payParams
     * @param amount    amount
     * @param uid       uid
     */
    public static void ttPayEvent(PayParams payParams, String amount, String uid) {
        LogUtil.d("头条支付事件:" + amount);
        // The purchase is reported with quantity 1, currency "¥" and success true. Like the other
        // payment bridges, the amount is parsed as an integer.
        GameReportHelper.onEventPurchase(payParams.getProductDesc(), payParams.getProductName(), payParams.getProductID(), 1, uid, "¥", true, Integer.parseInt(amount));
    }

    /**
     * Chopper 支付上报
     *
     * @param payParams 支付参数
     * @param type      为 0 时上报预支付，否则上报支付
     */
    public static void trPurchaseEvent(PayParams payParams, int type) {
        // Any exception thrown while building or sending the report is logged and swallowed, so
        // callers never see an exception from this method.
        try {
            LogUtil.d("进行支付");
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerId(String.valueOf(payParams.getServerID()));
            gameRoleInfo.setRoleId(payParams.getRoleID());
            gameRoleInfo.setRoleName(payParams.getRoleName());
            gameRoleInfo.setGameLevel(String.valueOf(payParams.getRoleLevel()));
            gameRoleInfo.setVip(payParams.getVip());
            gameRoleInfo.setgMoney(String.valueOf(payParams.getCoinNum()));
            gameRoleInfo.setGrade(payParams.getGrade());
            gameRoleInfo.setPower(payParams.getPower());
            gameRoleInfo.setSex(payParams.getSex());
            String coinType = "";
            // coinType stays empty unless the COIN_TYPE meta-data holds a non-empty value.
            if (!TextUtils.isEmpty(HuiWanMainTools.getMetaData(HuiWanMainSDK.getInstance().getContext(), "COIN_TYPE"))) {
                coinType = HuiWanMainTools.getMetaData(HuiWanMainSDK.getInstance().getContext(), "COIN_TYPE");
            }
            if (type == 0) {
                // The price goes out through String.valueOf(float), so 6 yuan is sent as "6.0".
                Chopper.prePayment(gameRoleInfo, payParams.getUid(), payParams.getUserName(), String.valueOf(payParams.getPrice()), coinType,
                        payParams.getOrderID(), payParams.getProductID());
            } else {
                Chopper.payment(gameRoleInfo, payParams.getUid(), payParams.getUserName(), String.valueOf(payParams.getPrice()), coinType,
                        payParams.getOrderID(), payParams.getProductID());
            }
        } catch (Exception e) {
            LogUtil.e("上报出错:" + e.getMessage());
        }
    }

    /**
     * Chopper 登录事件
     *
     * @param uid uid
     */
    public static void trLoginEvent(String uid) {
        Chopper.accountLogin(uid);
    }
}
