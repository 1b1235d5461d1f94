/*
 * Process-wide holder of channel and device strings that callers fill through setters and read
 * back anywhere via getInstance. It does no work of its own beyond storing values and formatting
 * them in toString.
 */
package com.lorlalia.sdk.inner.base;

public class InitInfo {

    private static InitInfo instance = null;

    private String channelId;
    private String logicChannel;
    private String u8OldChannel;
    private String androidVersion;
    private String manufacturer;
    private String model;

    /**
     * Every field starts as an empty string, so a getter returns "" rather than null until its
     * setter runs. The setters accept null and store it as given.
     */
    private InitInfo() {
        channelId = "";
        logicChannel = "";
        u8OldChannel = "";
        androidVersion = "";
        manufacturer = "";
        model = "";
    }

    /**
     * Creates the instance lazily on the first call, and every caller after that shares the same
     * fields.
     */
    public static InitInfo getInstance(){
        if (instance == null){
            instance = new InitInfo();
        }
        return instance;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setLogicChannel(String logicChannel) {
        this.logicChannel = logicChannel;
    }

    public String getLogicChannel() {
        return logicChannel;
    }

    public void setAndroidVersion(String version) {
        this.androidVersion = version;
    }

    public String getAndroidVersion() {
        return this.androidVersion;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return this.model;
    }

    public void setU8OldChannel(String u8OldChannel) {
        this.u8OldChannel = u8OldChannel;
    }

    public String getU8OldChannel() {
        return u8OldChannel;
    }

    /**
     * Prints channelId under the label channel_ID and keeps every other field under its own name,
     * with each value in single quotes.
     */
    @Override
    public String toString() {
        return "InitInfo{" +
                "channel_ID='" + channelId + '\'' +
                ", logicChannel='" + logicChannel + '\'' +
                ", u8OldChannel='" + u8OldChannel + '\'' +
                ", androidVersion='" + androidVersion + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", model='" + model + '\'' +
                '}';
    }

}
