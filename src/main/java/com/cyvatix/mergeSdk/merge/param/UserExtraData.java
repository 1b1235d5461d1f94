/*
 * Holds one role report from the game's adapter as plain fields. SdkCore.submitExtraData copies
 * the user, role, level, server and extension into the channel's ExtraData.
 */
package com.cyvatix.mergeSdk.merge.param;

/**
 * A role report (dataType 2 created, 3 entered, 4 levelled up) as the merge SDK hands it to the channel.
 */
public class UserExtraData {
    /**
     * SdkCore.submitExtraData does not copy it, so the channel gets the same call for every type.
     */
    private String dataType = "";
    /**
     * Becomes the channel's uid.
     */
    private String userID = "";
    private String userName = "";
    private String roleID = "";
    private String roleName = "";
    /**
     * Text, copied unchanged into ExtraData's roleLV.
     */
    private String roleLevel = "";
    /**
     * Zero until set; SdkCore.submitExtraData does not carry it to the channel.
     */
    private long roleCTime;
    private String serverID = "";
    private String serverName = "";
    /**
     * Goes to the channel as extendstr.
     */
    private String extension = "";

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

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

    public long getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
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

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
