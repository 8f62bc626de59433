/*
 * Mutable holder for one role event reported to the SDK: which event it is, server and role
 * identity, level, currencies and party data. Most fields have both a getter and a setter.
 * Primitive fields default to 0 and object fields to null until set.
 */
package com.calribex.model;

/**
 * 上报给SDK的角色信息，dataType：1 选服，2 创建角色，3 进入游戏，4 升级，5 退出
 */
public class XmwGameRoleInfo {
    /**
     * There is no default event: an object whose dataType is never set carries 0, which is none of
     * the listed values 1 to 5, so set it on every report.
     */
    private int dataType;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * roleLevel is an int, whereas GameRoleInfo keeps the level as text.
     */
    private int roleLevel;
    private String vip;
    /**
     * Both times are stored as long, and the class applies no unit or range check to them.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;
    /**
     * gold and diamond are int, so they cannot exceed 2147483647; GameRoleInfo keeps the same
     * quantities as text.
     */
    private int gold;
    private int diamond;
    private String professionName;
    private String partyId;
    private String partyName;
    /**
     * power is held as text, unlike the int level and currency fields.
     */
    private String power;
    private int roleGender;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVip() {
        return vip;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getGold() {
        return gold;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }
}
