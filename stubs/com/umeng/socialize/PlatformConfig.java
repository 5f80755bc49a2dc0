// Stand-in for Umeng share's PlatformConfig: the app keys of the share targets.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId, weixinSecret;
    private static String sinaKey, sinaSecret, sinaRedirectUrl;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
        weixinSecret = appSecret;
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        sinaKey = appKey;
        sinaSecret = appSecret;
        sinaRedirectUrl = redirectUrl;
    }

    public static String getWeixinId() {
        return weixinId;
    }
}
