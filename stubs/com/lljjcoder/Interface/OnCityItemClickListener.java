// Stand-in for the city picker library's listener (com.lljjcoder.Interface.OnCityItemClickListener), written for this app.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public abstract class OnCityItemClickListener {
    /** The user confirmed this province, city and district. */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {}

    /** The picker was closed without a choice. */
    public void onCancel() {}
}
