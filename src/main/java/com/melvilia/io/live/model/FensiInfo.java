package com.melvilia.io.live.model;

/**
 * A follower of the host, as the fan list shows it.
 */
public class FensiInfo {

    private String user_id;
    private String user_name;
    private String head_url;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getHead_url() {
        return head_url;
    }
}
