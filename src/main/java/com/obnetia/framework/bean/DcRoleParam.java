/*
 * Holds one role's id, name, level, server and creation time as a mutable bean whose strings start
 * empty.
 */
package com.obnetia.framework.bean;

/**
 * The role a game reports: created, entered or levelled up.
 */
public class DcRoleParam {
    private String roleId = "";
    private String roleName = "";
    private int roleLevel;
    private String serverId = "";
    private String serverName = "";
    /**
     * Stays 0 until set.
     */
    private long roleCreateTime;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    /**
     * The text leaves out roleCreateTime, and an unset string shows as '' because the fields start
     * empty.
     */
    @Override
    public String toString() {
        return "DcRoleParam{roleId='" + roleId + "', roleName='" + roleName + "', roleLevel=" + roleLevel
                + ", serverId='" + serverId + "', serverName='" + serverName + "'}";
    }
}
