/*
 * Holds one game character's profile as plain mutable fields: server, role id and name, an int
 * sex, and string values for level, VIP, grade, power, game currency and game version. Callers
 * fill it through the setters, and the reporting calls read it back through the getters to build
 * request parameters. Nothing is validated, so any string field that was never set stays null and
 * is passed on as null.
 */
package com.yd.chopper.bean;

public class GameRoleInfo {

    /**
     * 服务器ID
     */
    private String serverId;

    /**
     * 角色id
     */
    private String roleId;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 玩家性别
     */
    private int sex;

    /**
     * 游戏等级
     */
    private String gameLevel;
    /**
     * vip 等级
     */
    private String vip;
    /**
     * 段位
     */
    private String grade;
    /**
     * 战力
     */
    private String power;
    /**
     * 游戏货币
     */
    private String gMoney;
    /**
     * 游戏版本
     */
    private String gameVersion;

    /**
     * The no-arg constructor leaves every String field null and sex at 0 until the setters run.
     */
    public GameRoleInfo() {

    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }


    /**
     * sex is the only numeric field; it defaults to 0, and the reporting code sends it as its
     * decimal string, so 1 becomes "1".
     */
    public int getSex() {
        return sex;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public String getVip() {
        return vip;
    }

    public String getGrade() {
        return grade;
    }

    public String getPower() {
        return power;
    }

    public String getgMoney() {
        return gMoney;
    }

    public String getGameVersion() {
        return gameVersion;
    }


    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setgMoney(String gMoney) {
        this.gMoney = gMoney;
    }

    /**
     * Each string field is wrapped in single quotes, so an unset one shows as 'null', while sex
     * prints bare; the output is meant for logs and is not parsed anywhere here.
     */
    @Override
    public String toString() {
        return "GameRoleInfo{" +
                "serverId='" + serverId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", sex=" + sex +
                ", gameLevel='" + gameLevel + '\'' +
                ", vip='" + vip + '\'' +
                ", grade='" + grade + '\'' +
                ", power='" + power + '\'' +
                ", gMoney='" + gMoney + '\'' +
                '}';
    }
}
