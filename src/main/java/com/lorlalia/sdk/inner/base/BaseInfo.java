/*
 * Holds the channel's session facts in public fields. The strings start empty and payParam is null
 * until set; SdkCore reads gChannnel from here.
 */
package com.lorlalia.sdk.inner.base;

/**
 * The channel's session facts, kept by PlatformContext.
 */
public class BaseInfo {
    public String gAppId = "";
    public String gAppKey = "";
    public String gChannnel = "";
    public String gSessionId = "";
    public String androidId = "";
    public String UUID = "";
    public PayParam payParam;
}
