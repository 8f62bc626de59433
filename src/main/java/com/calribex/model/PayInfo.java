package com.calribex.model;

/**
 * 游戏传入的支付信息
 */
public class PayInfo {
    public String purchase_serial;
    public String amount;
    private String app_ext1;
    private String app_order_id;
    private String app_subject;
    private String app_description;

    public String getPurchase_serial() {
        return purchase_serial;
    }

    public String getAmount() {
        return amount;
    }

    public void setApp_ext1(String app_ext1) {
        this.app_ext1 = app_ext1;
    }

    public String getApp_ext1() {
        return app_ext1;
    }

    public void setApp_order_id(String app_order_id) {
        this.app_order_id = app_order_id;
    }

    public String getApp_order_id() {
        return app_order_id;
    }

    public void setApp_subject(String app_subject) {
        this.app_subject = app_subject;
    }

    public String getApp_subject() {
        return app_subject;
    }

    public void setApp_description(String app_description) {
        this.app_description = app_description;
    }

    public String getApp_description() {
        return app_description;
    }
}
