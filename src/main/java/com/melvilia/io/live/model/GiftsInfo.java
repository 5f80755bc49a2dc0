package com.melvilia.io.live.model;

/**
 * A gift a viewer can buy, as the server lists it. pay is the price in coins (an integer
 * string); count is how many one tap sends.
 */
public class GiftsInfo {

    private String gift_id;
    private String name;
    private String url;
    private String pay;
    private int count;

    public String getGift_id() {
        return gift_id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPay() {
        return pay;
    }

    public int getCount() {
        return count;
    }
}
