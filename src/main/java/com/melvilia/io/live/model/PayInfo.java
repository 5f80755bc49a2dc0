package com.melvilia.io.live.model;

/**
 * A recharge offer: coin coins for cash fen (integer strings); id is the charge id to order.
 */
public class PayInfo {

    private String id;
    private String coin;
    private String cash;

    public String getId() {
        return id;
    }

    public String getCoin() {
        return coin;
    }

    public String getCash() {
        return cash;
    }
}
