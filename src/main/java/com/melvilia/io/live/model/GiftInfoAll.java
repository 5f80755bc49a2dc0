package com.melvilia.io.live.model;

import java.util.List;

/**
 * The gifts the host received, with their total value all_pay (an integer string).
 */
public class GiftInfoAll {

    private String all_pay;
    private List<GiftInfo> list;

    public String getAll_pay() {
        return all_pay;
    }

    public List<GiftInfo> getList() {
        return list;
    }
}
