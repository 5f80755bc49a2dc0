package com.melvilia.io.live.model;

/**
 * A row of the recharge history, every text formatted by the server.
 */
public class WalletInfo {

    private String money_str;
    private String pay_str;
    private String status_str;
    private String add_date;

    public String getMoney_str() {
        return money_str;
    }

    public String getPay_str() {
        return pay_str;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getAdd_date() {
        return add_date;
    }
}
