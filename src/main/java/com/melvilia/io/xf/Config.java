/*
 * Central constants: the IM app id and account type, the log tag and debug switches, the file root
 * name, the mention marker text, and the preference file name and keys under which MainApp and
 * UserData store settings and login data.
 */
package com.melvilia.io.xf;

public class Config {

    public static final String IM_APPID = "YOUR_IM_APPID";
    public static final String IM_APPID2 = "YOUR_IM_APPID_2";

    public static final String IM_ACCOUNT_TYPE = "YOUR_IM_ACCOUNT_TYPE";
    public static final String IM_ACCOUNT_TYPE2 = "YOUR_IM_ACCOUNT_TYPE_2";


    /**
     * A system property named im.appid overrides IM_APPID; the account type has no such override.
     */
    public static String getImAppid() {
        return System.getProperty("im.appid", IM_APPID);
    }

    public static String getImAccountType() {
        return IM_ACCOUNT_TYPE;
    }

    public static final String LOG_TAG = "XFMain";
    public static final boolean XFDEBUG = true;
    public static final boolean LOG = true;

    public static final String FILEROOTNAME = "dujiaoapp";
    public static final String REMIND_STRING = "[有人@我]";

    public static final String KEY_SYS_SETTING_NAME = "sys_setting";
    /**
     * A non-empty value under this key is what UserData.isLogin treats as being logged in.
     */
    public static final String KEY_USER_KEY = "user_key";
    public static final String KEY_PHONE_UUID = "phone_uuid";
    public static final String KEY_USER_USERSIG = "usersig";
    public static final String KEY_USER_AUTHCODE = "authcode";
    public static final String KEY_USER_NICKNAME = "nickname";
    public static final String KEY_USER_HEADURL = "headurl";
    public static final String KEY_BACKGROUND_TIME = "background_time";
    public static String KEY_USER_CACHE_FLAG = "user_cache_flag";


}
