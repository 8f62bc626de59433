/*
 * Immutable bundle of role details for the channel's role report, with every value kept as a
 * string. Each field is set once in the constructor and only read back through getters.
 */
package com.sdk.inner.base;

/**
 * 进入游戏时上报的角色信息
 */
public class ExtraData {
    private final String uid;
    private final String type;
    private final String userName;
    private final String roleID;
    private final String roleName;
    private final String roleLV;
    private final String serverID;
    private final String serverName;
    private final String rechargeLV;
    private final String extendstr;

    /**
     * Ten string parameters in a fixed order: uid, type, userName, the role fields, the server
     * fields, rechargeLV, then extendstr. Swapped arguments still compile, so callers must follow
     * this order exactly.
     */
    public ExtraData(String uid, String type, String userName, String roleID, String roleName, String roleLV,
                     String serverID, String serverName, String rechargeLV, String extendstr) {
        this.uid = uid;
        this.type = type;
        this.userName = userName;
        this.roleID = roleID;
        this.roleName = roleName;
        this.roleLV = roleLV;
        this.serverID = serverID;
        this.serverName = serverName;
        this.rechargeLV = rechargeLV;
        this.extendstr = extendstr;
    }

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLV() {
        return roleLV;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRechargeLV() {
        return rechargeLV;
    }

    public String getExtendstr() {
        return extendstr;
    }
}
