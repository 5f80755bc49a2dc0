package com.melvilia.io.live.model;

/**
 * A new follower waiting for the follow banner.
 */
public class GuanZhuInfo {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
