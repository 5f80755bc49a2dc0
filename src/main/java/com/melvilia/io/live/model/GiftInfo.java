package com.melvilia.io.live.model;

/**
 * A gift someone sent: a row of the host's gift list (from the server) or a gift waiting for a
 * free slot on screen (built from the "pay=name=count=url" group message).
 */
public class GiftInfo {

    private String userId;
    private String user_name;
    private String head_url;
    private String gift_name;
    private String url;
    /**
     * Price in coins, an integer string.
     */
    private String pay;
    private int count;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
