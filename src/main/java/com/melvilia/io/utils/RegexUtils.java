package com.melvilia.io.utils;

/**
 * The phone-number check of the login and register forms, on Blankj utilcode's RegexUtils.
 */
public class RegexUtils {

    /**
     * True for an exact mainland China mobile number (11 digits, e.g. 13912345678).
     */
    public static boolean isMobileExact(CharSequence input) {
        return com.blankj.utilcode.util.RegexUtils.isMobileExact(input);
    }
}
