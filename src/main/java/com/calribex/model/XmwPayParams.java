/*
 * Mutable set of payment parameters: order ids, price, product, extension, and role and server
 * data. PayActivity fills the order id, price, product id and product name before calling
 * invokePayNew. Fields that are never set stay null, or 0 for price and roleLevel.
 */
package com.calribex.model;

/**
 * 支付参数
 */
public class XmwPayParams {
    /**
     * PayActivity fills this from the serial extra; cpOrderId is a separate field with its own
     * setter.
     */
    private String xmwOrderId;
    /**
     * The price is an integer; PayActivity obtains it from the amount extra through
     * matrix.stringToInt, so a fractional amount cannot be stored here.
     */
    private int price;
    private String productId;
    private String cpOrderId;
    private String productName;
    private String productDesc;
    private String extension;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;
    private String serverName;
    private String vip;

    public void setXmwOrderId(String xmwOrderId) {
        this.xmwOrderId = xmwOrderId;
    }

    public String getXmwOrderId() {
        return xmwOrderId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
