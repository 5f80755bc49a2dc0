package com.melvilia.io.live.model;

/**
 * A room member as the IM group lists it: the account only.
 */
public class MemberID {

    private final String id;

    public MemberID(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
