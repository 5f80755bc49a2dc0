// Stand-in for Umeng share's UMWeb: a web page to share (address, title, description).
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title, description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return title + " " + url + " " + description;
    }
}
