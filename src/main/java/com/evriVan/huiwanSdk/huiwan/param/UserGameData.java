/*
 * Carries one role's data from the game to the user plugin, the server and the event reporter.
 * toString writes the same fields as a JSON object. Setters store values as given, without checks,
 * and HuiWanMainSDK.submitExtraData rewrites dataType in place after the server submit.
 */
package com.evriVan.huiwanSdk.huiwan.param;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 角色数据; dataType 2 create role, 3 enter game, 4 level up (as the game sends it)
 */
public class UserGameData {
    private String userID;
    private String userName;
    /**
     * Kept as an int; UserPlugin turns it into text for the channel, so 1001 is sent as "1001".
     */
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Text, passed to the channel unchanged.
     */
    private String roleLevel;
    /**
     * roleCTime, gameVersion and extension have no getters, so toString is the only way their
     * values leave the object.
     */
    private long roleCTime;
    private String payLevel;
    private String gameVersion;
    private String grade;
    private String power;
    private int sex;
    private String gMoney;
    private String productId;
    private String step;
    private int status;
    private String extension;
    /**
     * As the game sets it: 2 create role, 3 enter game, 4 level up. After the worker step in
     * submitExtraData it instead holds the mapped report type 6, 1, 5 or 0.
     */
    private int dataType;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getPayLevel() {
        return payLevel;
    }

    public void setPayLevel(String payLevel) {
        this.payLevel = payLevel;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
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

    public String getgMoney() {
        return gMoney;
    }

    public void setgMoney(String gMoney) {
        this.gMoney = gMoney;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public String toString() {
        // JSONObject.put with a null value removes the key, so unset string fields are left out
        // rather than written as null. The int and long fields always appear, as 0 when unset.
        JSONObject data = new JSONObject();
        try {
            data.put("userID", userID);
            data.put("userName", userName);
            data.put("serverID", serverID);
            data.put("serverName", serverName);
            data.put("roleID", roleID);
            data.put("roleName", roleName);
            data.put("roleLevel", roleLevel);
            data.put("roleCTime", roleCTime);
            data.put("payLevel", payLevel);
            data.put("gameVersion", gameVersion);
            data.put("grade", grade);
            data.put("power", power);
            data.put("sex", sex);
            data.put("gMoney", gMoney);
            data.put("productId", productId);
            data.put("step", step);
            data.put("status", status);
            data.put("extension", extension);
            data.put("dataType", dataType);
        } catch (JSONException e) {
            // A JSONException yields an empty object rather than a partly filled one.
            return "{}";
        }
        return data.toString();
    }
}
