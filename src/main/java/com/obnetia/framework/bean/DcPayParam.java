/*
 * Holds one purchase as a mutable bean and turns it to and from JSON text under the same key
 * names, so text from toJsonString read back by JsontoObj restores every field. Strings start
 * empty and numbers start at 0, except createTime, which takes the clock at construction.
 */
package com.obnetia.framework.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game's purchase. retryCount and createTime let a pending order be checked again and dropped
 * after three checks or a day; toJsonString and JsontoObj keep it in the preferences.
 */
public class DcPayParam {
    private String productId = "";
    private String productName = "";
    private String productDesc = "";
    /**
     * Kept as a float; the JSON text holds it widened to a double.
     */
    private float price;
    private String roleId = "";
    private String roleName = "";
    private int roleLevel;
    private String serverId = "";
    private String serverName = "";
    private String cpBill = "";
    private String extension = "";
    private String orderID = "";
    private int payType;
    private String payNotifyUrl = "";
    /**
     * Starts at 0 and travels through the JSON text like the other fields.
     */
    private int retryCount;
    /**
     * Set when the object is built; JsontoObj later replaces it with the stored time.
     */
    private long createTime = System.currentTimeMillis();

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public String getCpBill() {
        return cpBill;
    }

    public void setCpBill(String cpBill) {
        this.cpBill = cpBill;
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

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Writes all sixteen fields under their field names, and these keys must match the ones
     * JsontoObj reads for the round trip to hold.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("productId", productId);
            json.put("productName", productName);
            json.put("productDesc", productDesc);
            // put widens the float to a double, so 0.1f is written as 0.10000000149011612, and the
            // cast in JsontoObj gives 0.1f back.
            json.put("price", price);
            json.put("roleId", roleId);
            json.put("roleName", roleName);
            json.put("roleLevel", roleLevel);
            json.put("serverId", serverId);
            json.put("serverName", serverName);
            json.put("cpBill", cpBill);
            json.put("extension", extension);
            json.put("orderID", orderID);
            json.put("payType", payType);
            json.put("payNotifyUrl", payNotifyUrl);
            json.put("retryCount", retryCount);
            json.put("createTime", createTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Every field takes the text's value, or its empty value when the text lacks it.
     */
    public void JsontoObj(String jsonString) {
        JSONObject json;
        try {
            // Text that does not parse is treated as an empty object, so every field is reset
            // rather than left as it was.
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        productId = json.optString("productId");
        productName = json.optString("productName");
        productDesc = json.optString("productDesc");
        // A missing or non-numeric price gives 0.
        price = (float) json.optDouble("price", 0);
        roleId = json.optString("roleId");
        roleName = json.optString("roleName");
        // optInt also converts numeric strings, so a roleLevel stored as "5" reads as 5.
        roleLevel = json.optInt("roleLevel");
        serverId = json.optString("serverId");
        serverName = json.optString("serverName");
        cpBill = json.optString("cpBill");
        extension = json.optString("extension");
        orderID = json.optString("orderID");
        payType = json.optInt("payType");
        payNotifyUrl = json.optString("payNotifyUrl");
        retryCount = json.optInt("retryCount");
        // A missing createTime gives 0, not the current time, and overwrites the time set at
        // construction.
        createTime = json.optLong("createTime");
    }
}
