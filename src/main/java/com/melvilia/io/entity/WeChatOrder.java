package com.melvilia.io.entity;

/**
 * A WeChat prepay order as the server signed it. Every field goes unchanged into the PayReq.
 */
public class WeChatOrder {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The order's "package" value, which is a Java keyword.
     */
    private String wechat_package;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getWechat_package() {
        return wechat_package;
    }

    public String getSign() {
        return sign;
    }
}
