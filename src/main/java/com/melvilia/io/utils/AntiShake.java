/*
 * Suppresses repeated calls per key: each distinct tag, or with no tag a method name from the
 * current stack trace, gets one reused ClickUtil whose check decides.
 */
package com.melvilia.io.utils;

import java.util.ArrayList;
import java.util.List;

public class AntiShake {

    private List<ClickUtil> utils=new ArrayList<>();

    public boolean check(Object tag) {
        String methodName = tag==null?Thread.currentThread().getStackTrace()[2].getMethodName():tag.toString();

        // A linear scan by name, so the list grows by one entry per new key and never shrinks.
        for (ClickUtil util : utils) {
            if (util.getMethodName().equals(methodName)) {
                return util.check();
            }
        }

        ClickUtil util = new ClickUtil(methodName);
        utils.add(util);
        return util.check();
    }

    public boolean check() {
       return check(null);
    }


}
