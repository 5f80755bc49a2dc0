package com.melvilia.io.utils;

/**
 * One contact read from the phone book, sent (as JSON) by the contacts sync.
 */
public class PhoneInfo {

    private String name;
    private String number;

    public PhoneInfo(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
