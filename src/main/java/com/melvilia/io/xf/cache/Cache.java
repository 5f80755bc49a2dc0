package com.melvilia.io.xf.cache;

import java.util.Date;

/**
 * One FileCache entry: the cached text and when it was saved.
 */
public class Cache {

    private String content;
    private Date date;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
