/*
 * Carries one role report into the channel's enterGame. SdkCore.submitExtraData fills it from
 * UserExtraData, and every string starts empty, so unset fields go out as empty strings.
 */
package com.lorlalia.sdk.inner.base;

/**
 * A role report as the channel takes it.
 */
public class ExtraData {
    /**
     * Filled from UserExtraData's userID.
     */
    private String uid = "";
    private String userName = "";
    private String roleID = "";
    private String roleName = "";
    /**
     * The level as text, taken from UserExtraData's roleLevel.
     */
    private String roleLV = "";
    private String serverID = "";
    private String serverName = "";
    /**
     * SdkCore.submitExtraData never sets it, so reports built there leave it empty.
     */
    private String rechargeLV = "";
    /**
     * Filled from UserExtraData's extension.
     */
    private String extendstr = "";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getRoleLV() {
        return roleLV;
    }

    public void setRoleLV(String roleLV) {
        this.roleLV = roleLV;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRechargeLV() {
        return rechargeLV;
    }

    public void setRechargeLV(String rechargeLV) {
        this.rechargeLV = rechargeLV;
    }

    public String getExtendstr() {
        return extendstr;
    }

    public void setExtendstr(String extendstr) {
        this.extendstr = extendstr;
    }
}
