/*
 * Plain holder filled field by field by DataWarehouse.getMSLDConfig; envMode is 0 when its setting
 * is empty.
 */
package com.ms.sdk.core.bean;

/**
 * The SDK settings read from assets/ids_config.txt.
 */
public class MSLDConfig {
    public String appId;
    public String appKey;
    public String channelId;
    public String channelGroupId;
    public String sdkVersion;
    public String appVersion;
    public int envMode;
    public String msHost;
}
