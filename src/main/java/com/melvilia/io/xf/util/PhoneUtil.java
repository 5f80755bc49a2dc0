package com.melvilia.io.xf.util;

import java.util.UUID;

public class PhoneUtil {

    /**
     * A new random id (32 hex digits); MainApp saves the first one as the install's id.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
