package com.melvilia.io.ticker;

/**
 * Character lists for TickerView.
 */
public class TickerUtils {
    /**
     * The digits 0 to 9, the order in which a ticker column scrolls.
     */
    public static char[] getDefaultNumberList() {
        return "0123456789".toCharArray();
    }
}
