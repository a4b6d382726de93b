// Stand-in for Umeng share (com.umeng.socialize.PlatformConfig): the share platforms' keys; none are contacted.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
