// Stand-in for the city picker library's city bean (com.lljjcoder.bean.CityBean), written for this app.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

public class CityBean {
    private final String id, name;
    private final List<DistrictBean> districtList = new ArrayList<>();

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public List<DistrictBean> getDistrictList() { return districtList; }

    @Override
    public String toString() { return name; }
}
