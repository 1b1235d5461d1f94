/*
 * Holds one purchase from the game's adapter as plain fields. SdkCore.pay copies most of them into
 * the channel's PayParam and keeps this object as the last order. Strings start empty and numbers
 * at zero, so an unset field reaches the channel as an empty string or "0.0".
 */
package com.cyvatix.mergeSdk.merge.param;

/**
 * A purchase as the merge SDK hands it to the channel.
 */
public class PayParams {
    private String productID = "";
    private String productName = "";
    /**
     * SdkCore.pay does not copy this or buyNum into the channel request.
     */
    private String productDesc = "";
    /**
     * Stored as a float; SdkCore.pay turns it into the text the channel takes.
     */
    private float price;
    private int buyNum;
    private String roleID = "";
    private String roleName = "";
    /**
     * Text, like the channel's roleLevel, so it passes over unchanged.
     */
    private String roleLevel = "";
    private String serverID = "";
    private String serverName = "";
    /**
     * Not sent with the purchase. SdkCore.onPayNotify returns it while orderID still matches the
     * order asked about.
     */
    private String payNotifyUrl = "";
    /**
     * Goes to the channel as extendstr.
     */
    private String extension = "";
    /**
     * The game's own order id. It becomes the channel's cpOrder, is what getOrderID reports while
     * the pay answer is handled, and is the value onPayNotify matches.
     */
    private String orderID = "";

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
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

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
