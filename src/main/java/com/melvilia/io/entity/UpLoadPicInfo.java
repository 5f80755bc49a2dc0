package com.melvilia.io.entity;

/**
 * Answer to uploadPicInfo: the id the server gave the published selfie.
 */
public class UpLoadPicInfo {

    private String selfie_id;

    public String getSelfie_id() {
        return selfie_id;
    }
}
