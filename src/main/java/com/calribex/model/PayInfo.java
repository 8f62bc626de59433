/*
 * Payment data from the game, exposed both as public fields and as getters; all fields stay null
 * until assigned.
 */
package com.calribex.model;

/**
 * 游戏传入的支付信息
 */
public class PayInfo {
    public String purchase_serial;
    public String amount;
    public String app_ext1;
    public String app_order_id;
    public String app_subject;
    public String app_description;

    public String getPurchase_serial() {
        return purchase_serial;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * PayActivity calls this and getApp_subject on matrix.payInfo to fill the product id and
     * product name.
     */
    public String getApp_ext1() {
        return app_ext1;
    }

    public String getApp_order_id() {
        return app_order_id;
    }

    public String getApp_subject() {
        return app_subject;
    }

    public String getApp_description() {
        return app_description;
    }
}
