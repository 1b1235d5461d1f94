/*
 * Carries one purchase into the channel's pay call. SdkCore.pay fills every field except payUrl
 * from the merge PayParams and the sign-in token. All fields are text and start empty; BaseInfo
 * can also keep one as its payParam.
 */
package com.lorlalia.sdk.inner.base;

/**
 * A purchase as the channel takes it; payUrl is the channel's pay page for its order.
 */
public class PayParam {
    /**
     * The channel user id from the sign-in token; empty when signed out.
     */
    private String uid = "";
    private String userName = "";
    /**
     * The price as text, in the form String.valueOf gives a float: 6.5 gives "6.5".
     */
    private String price = "";
    private String goodsID = "";
    private String goodsName = "";
    private String roleID = "";
    private String roleName = "";
    /**
     * Text, copied unchanged from PayParams.
     */
    private String roleLevel = "";
    private String serverId = "";
    private String serverName = "";
    /**
     * The game's order id, taken from PayParams' orderID.
     */
    private String cpOrder = "";
    /**
     * Taken from PayParams' extension.
     */
    private String extendstr = "";
    /**
     * SdkCore.pay leaves it empty; it is set only through setPayUrl.
     */
    private String payUrl = "";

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getExtendstr() {
        return extendstr;
    }

    public void setExtendstr(String extendstr) {
        this.extendstr = extendstr;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
