/*
 * Holds one payment as strings: goods and role details fixed in the constructor, plus the order id
 * and pay URL filled in afterwards. Only price, goodsName, payUrl and orderId can change after
 * construction.
 */
package com.sdk.inner.base;

/**
 * 支付参数：wdPay传入的商品与角色信息，以及服务器下单后返回的订单号、价格、商品名和支付地址
 */
public class PayParam {
    private String userName;
    private String uid;
    private String price;
    private String serverName;
    private String serverId;
    private String roleName;
    private String roleID;
    private String roleLevel;
    private String goodsName;
    private String goodsID;
    private String cpOrder;
    private String extendstr;
    /**
     * Null until setPayUrl is called; nothing in this class assigns it otherwise.
     */
    private String payUrl;
    /**
     * Distinct from cpOrder, the order number passed in at construction; stays null until
     * setOrderId.
     */
    private String orderId;

    /**
     * Parameter order differs from field order, with goodsID, goodsName and price right after uid;
     * since all twelve are strings, swapped arguments still compile.
     */
    public PayParam(String userName, String uid, String goodsID, String goodsName, String price, String cpOrder,
                    String roleID, String roleName, String roleLevel, String serverId, String serverName, String extendstr) {
        this.userName = userName;
        this.uid = uid;
        this.goodsID = goodsID;
        this.goodsName = goodsName;
        this.price = price;
        this.cpOrder = cpOrder;
        this.roleID = roleID;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
        this.extendstr = extendstr;
    }

    public String getUserName() {
        return userName;
    }

    public String getUid() {
        return uid;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Replaces the price given at construction, so getPrice returns whatever was set last.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public String getExtendstr() {
        return extendstr;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
