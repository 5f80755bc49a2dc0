/*
 * Plain holder for addresses, subject, body text, attachment Uri strings with one shared MIME
 * type, and a chooser title. Setters store values as given, and nothing here checks them.
 */
package com.melvilia.io.xf.entity;

import java.util.List;

/**
 * An email for SystemAction.sendEmail to hand to the mail app. Null lists are left out.
 */
public class Email {

    /**
     * Each list entry is one address string.
     */
    private List<String> toAddresses;
    private List<String> ccAddresses;
    private List<String> bccAddresses;
    private String subject;
    private String text;
    //附件路径（Uri 字符串）及其 MIME 类型
    private List<String> filePaths;
    /**
     * A single type covers every entry in filePaths.
     */
    private String type;
    //选择器标题，空则直接打开默认应用
    private String dialogTitle;

    public List<String> getToAddresses() { return toAddresses; }

    public void setToAddresses(List<String> toAddresses) { this.toAddresses = toAddresses; }

    public List<String> getCcAddresses() { return ccAddresses; }

    public void setCcAddresses(List<String> ccAddresses) { this.ccAddresses = ccAddresses; }

    public List<String> getBccAddresses() { return bccAddresses; }

    public void setBccAddresses(List<String> bccAddresses) { this.bccAddresses = bccAddresses; }

    public String getSubject() { return subject; }

    public void setSubject(String subject) { this.subject = subject; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public List<String> getFilePaths() { return filePaths; }

    public void setFilePaths(List<String> filePaths) { this.filePaths = filePaths; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getDialogTitle() { return dialogTitle; }

    public void setDialogTitle(String dialogTitle) { this.dialogTitle = dialogTitle; }
}
