/*
 * Mutable holder for the role data a game passes in, with one getter and one setter per field;
 * every field stays null until it is set.
 */
package com.calribex.model;

/**
 * 游戏传入的角色信息
 */
public class GameRoleInfo {
    private String accountid;
    private String serverid;
    private String servername;
    private String rolename;
    /**
     * Level, VIP, gold and diamond are held as text here, while XmwGameRoleInfo stores level, gold
     * and diamond as int. Copying values between the two therefore needs parsing, and a decision
     * about empty or non-numeric text.
     */
    private String rolelv;
    private String rolevip;
    private String gold;
    private String diamond;
    private String profession;

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getServername() {
        return servername;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolelv(String rolelv) {
        this.rolelv = rolelv;
    }

    public String getRolelv() {
        return rolelv;
    }

    public void setRolevip(String rolevip) {
        this.rolevip = rolevip;
    }

    public String getRolevip() {
        return rolevip;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getGold() {
        return gold;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getProfession() {
        return profession;
    }
}
