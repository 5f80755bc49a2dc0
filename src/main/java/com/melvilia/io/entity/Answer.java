/*
 * Plain bean for a question, its ask_id and title kept private behind getters and setters.
 */
package com.melvilia.io.entity;

/**
 * 描述： 问题信息
 */
public class Answer {
    private String ask_id;
    private String title;

    public String getAsk_id() {
        return ask_id;
    }

    public void setAsk_id(String ask_id) {
        this.ask_id = ask_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
