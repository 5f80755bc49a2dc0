/*
 * Wrapper whose only field carries the rows of the recharge history.
 */
package com.melvilia.io.live.model;

import java.util.List;

/**
 * The recharge history.
 */
public class WalletInfos {

    private List<WalletInfo> list;

    public List<WalletInfo> getList() {
        return list;
    }
}
