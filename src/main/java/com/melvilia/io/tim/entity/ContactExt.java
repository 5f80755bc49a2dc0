package com.melvilia.io.tim.entity;

/**
 * A matched user in the match list, merged with the state of the IM conversation with them.
 */
public class ContactExt {
    private String identifier;  // IM account of the matched user
    private String name;
    private String userid;  // server user id
    private String header;  // avatar url
    private String content;  // last message digest, or the match note
    private String status;  // last message status: "0" sent, "1" failed, "2" sending, "3" invalid
    private long time;  // match time, epoch as the server sends it
    private String timeString;  // match time as text
    private long lasttime;  // time of the last message (or the match) used for sorting
    private long unReadNum;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public long getLasttime() {
        return lasttime;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }

    public long getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(long unReadNum) {
        this.unReadNum = unReadNum;
    }
}
