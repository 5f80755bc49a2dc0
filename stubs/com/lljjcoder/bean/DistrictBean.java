// Stand-in for the city picker library's district bean (com.lljjcoder.bean.DistrictBean), written for this app.
package com.lljjcoder.bean;

public class DistrictBean {
    private final String id, name;

    public DistrictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The administrative division code. */
    public String getId() { return id; }

    public String getName() { return name; }

    @Override
    public String toString() { return name; }
}
