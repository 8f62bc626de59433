/*
 * A mutable holder for one purchase request, carrying product, price, role and order details from
 * the game into the payment and reporting code. PayManager logs it through toString before handing
 * it to the pay plugin. HuiWanEvent reads it to build Chopper and GameReportHelper reports. Most
 * fields default to empty strings or 1, but grade, power, uid and userName start as null and sex
 * as 0, so readers must not assume these are set.
 */
package com.evriVan.huiwanSdk.huiwan.param;

import com.sdk.inner.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 支付参数
 */
public class PayParams {
    private String productID = "";
    private String productName = "";
    private String productDesc = "";
    /**
     * getPrice returns 1 until setPrice is called, so an unset price reads as one yuan.
     */
    private float price = 1;
    private int ratio = 1;
    private int buyNum = 1;
    private int coinNum = 1;
    private String serverID = "";
    private String serverName = "";
    private String roleID = "";
    private String roleName = "";
    private int roleLevel = 1;
    private String payNotifyUrl = "";
    private String vip = "";
    private String orderID = "";
    private String extension = "";
    /**
     * These fields are not written by toString, so the logged form leaves out grade, power, sex,
     * uid and userName.
     */
    private String grade;
    private String power;
    private int sex;
    private String uid;
    private String userName;

    /**
     * 商品ID
     *
     * @return 商品ID
     */
    public String getProductID() {
        return productID;
    }

    /**
     * 商品名称
     *
     * @return 商品名称
     */
    public String getProductName() {
        return productName;
    }

    /**
     * 商品描述
     *
     * @return 商品描述
     */
    public String getProductDesc() {
        return productDesc;
    }

    /**
     * 商品价格
     * 商品价格，单位：人民币元
     *
     * @return price
     */
    public float getPrice() {
        return price;
    }

    /**
     * 一元人民币可购买的 游戏币 数量
     *
     * @return 购买比例
     */
    public int getRatio() {
        return ratio;
    }

    /**
     * 玩家购买的商品数量
     *
     * @return 购买数量
     */
    public int getBuyNum() {
        return buyNum;
    }

    /**
     * 购买商品所获得游戏中的虚拟货币数量
     *
     * @return coinNum
     */
    public int getCoinNum() {
        return coinNum;
    }

    /**
     * 购买商品时所在的游戏区服ID
     *
     * @return serverID
     */
    public String getServerID() {
        return serverID;
    }

    /**
     * 购买商品时所在的游戏区服名称
     *
     * @return serverName
     */
    public String getServerName() {
        return serverName;
    }

    /**
     * 购买商品时游戏角色ID
     *
     * @return roleID
     */
    public String getRoleID() {
        return roleID;
    }

    /**
     * 购买道具的角色名称
     *
     * @return roleName
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * 购买道具时角色的等级
     *
     * @return roleLevel
     */
    public int getRoleLevel() {
        return roleLevel;
    }

    /**
     * 游戏上服务器提供的接受回调通知的接口地址
     *
     * @return payNotifyUrl
     */
    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    /**
     * 购买道具时玩家的VIP等级
     *
     * @return vip
     */
    public String getVip() {
        return vip;
    }

    /**
     * 游戏订单的唯一标示
     *
     * @return orderID
     */
    public String getOrderID() {
        return orderID;
    }

    /**
     * 透传的扩展字段
     *
     * @return extension
     */
    public String getExtension() {
        return extension;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * HuiWanEvent sends the price as String.valueOf(price), so 6 becomes "6.0" and 6.5f becomes
     * "6.5".
     */
    public void setPrice(float price) {
        this.price = price;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * trPurchaseEvent also uses this count as the role's money value, written as a decimal string.
     */
    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * When reports are built, the level is turned into a string such as "30".
     */
    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUid() {
        return uid;
    }

    /**
     * trPurchaseEvent passes uid and userName straight to Chopper, so they arrive as null if they
     * were never set.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Writes the sixteen fields that have initializers as JSON. The float price goes through
        // JSONObject.put(String, double), which throws JSONException for NaN or infinite values.
        final JSONObject param = new JSONObject();
        try {
            // A string field set to null is left out of the JSON rather than written as null.
            param.put("orderID", orderID);
            param.put("productID", productID);
            param.put("productName", productName);
            param.put("productDesc", productDesc);
            param.put("serverID", serverID);
            param.put("serverName", serverName);
            param.put("roleID", roleID);
            param.put("roleName", roleName);
            param.put("roleLevel", roleLevel);
            param.put("price", price);
            param.put("ratio", ratio);
            param.put("buyNum", buyNum);
            param.put("coinNum", coinNum);
            param.put("vip", vip);
            param.put("payNotifyUrl", payNotifyUrl);
            param.put("extension", extension);
        } catch (JSONException e) {
            // On that error the message is logged, and the JSON built so far is still returned. A
            // NaN price, for example, yields only the nine keys put before price.
            LogUtil.e("toString:" + e.getMessage());
        }
        return param.toString();
    }
}
