/*
 * Version check reply with the new version, its address, a description and the is_force flag.
 */
package com.melvilia.io.entity;

/**
 * 更新对象
 */

public class VersionUpdate {

    public static final String FORCE_UPDATE = "1";
    public static final String NO_FORCE_UPDATE = "0";

    public String version;
    public String url;
    public String desc;
    public String is_force;

    // 1为强制升级，0为非强制升级
    public boolean isForceUpdate() {
        // True only when is_force is exactly "1"; "0" and any other text give false.
        return FORCE_UPDATE.contentEquals(is_force);
    }
}
