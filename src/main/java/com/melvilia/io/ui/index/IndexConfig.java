/*
 * Holds string keys for profile values such as image and head URLs, username, number, sex, about,
 * age, address and answer; each key equals its constant's own name.
 */
package com.melvilia.io.ui.index;

public class IndexConfig {

    public static final String KEY_URL="KEY_URL";
    public static final String KEY_HEADURL="KEY_HEADURL";
    public static final String KEY_USERNAME="KEY_USERNAME";
    public static final String KEY_NUMBER="KEY_NUMBER";
    public static final String KEY_SEX="KEY_SEX";
    public static final String KEY_ABOUT="KEY_ABOUT";
    public static final String KEY_IMGURL="KEY_IMGURL";
    public static final String KEY_AGE="KEY_AGE";
    public static final String KEY_ADDRESS="KEY_ADDRESS";
    public static final String KEY_ANSWER="KEY_ANSWER";
}
