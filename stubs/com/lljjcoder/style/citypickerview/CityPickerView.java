// Stand-in for the city picker library's picker (com.lljjcoder.style.citypickerview.CityPickerView), written for
// this app: a dialog with three wheels (province, city, district) over a small built-in list of places.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {
    // province code+name > city code+name : district code+name, ... ; next city ...
    private static final String[] PLACES = {
            "110000北京市>110100北京市:110101东城区,110102西城区,110105朝阳区,110108海淀区",
            "310000上海市>310100上海市:310101黄浦区,310104徐汇区,310105长宁区,310115浦东新区",
            "440000广东省>440100广州市:440103荔湾区,440104越秀区,440105海珠区,440106天河区;440300深圳市:440303罗湖区,440304福田区,440305南山区,440306宝安区",
            "330000浙江省>330100杭州市:330102上城区,330106西湖区,330108滨江区;330200宁波市:330203海曙区,330212鄞州区",
            "510000四川省>510100成都市:510104锦江区,510105青羊区,510107武侯区,510108成华区",
            "420000湖北省>420100武汉市:420102江岸区,420106武昌区,420111洪山区",
    };
    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    /**
     * Only keeps the context. The library's init also loads its bundled place data here.
     */
    public void init(Context context) { this.context = context; }

    public void setConfig(CityConfig config) { if (config != null) this.config = config; }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) { this.listener = listener; }

    /** The built-in places. */
    public static List<ProvinceBean> getProvinces() {
        List<ProvinceBean> provinces = new ArrayList<>();
        for (String line : PLACES) {
            String[] parts = line.split(">");
            ProvinceBean p = new ProvinceBean(parts[0].substring(0, 6), parts[0].substring(6));
            for (String c : parts[1].split(";")) {
                String[] cityAndDistricts = c.split(":");
                CityBean city = new CityBean(cityAndDistricts[0].substring(0, 6), cityAndDistricts[0].substring(6));
                for (String d : cityAndDistricts[1].split(",")) city.getDistrictList().add(new DistrictBean(d.substring(0, 6), d.substring(6)));
                p.getCityList().add(city);
            }
            provinces.add(p);
        }
        return provinces;
    }

    /** Opens the dialog; "确定" reports the three selected beans, "取消" or back reports onCancel. */
    public void showCityPicker() {
        final List<ProvinceBean> provinces = getProvinces();
        final NumberPicker pw = new NumberPicker(context), cw = new NumberPicker(context), dw = new NumberPicker(context);
        LinearLayout row = new LinearLayout(context);
        for (NumberPicker w : new NumberPicker[]{pw, cw, dw}) {
            w.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            row.addView(w, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(pw, provinces, config.getDefaultProvinceName());
        fill(cw, provinces.get(pw.getValue()).getCityList(), config.getDefaultCityName());
        fill(dw, provinces.get(pw.getValue()).getCityList().get(cw.getValue()).getDistrictList(), config.getDefaultDistrict());
        pw.setOnValueChangedListener((w, old, now) -> {
            fill(cw, provinces.get(now).getCityList(), null);
            fill(dw, provinces.get(now).getCityList().get(0).getDistrictList(), null);
        });
        cw.setOnValueChangedListener((w, old, now) -> fill(dw, provinces.get(pw.getValue()).getCityList().get(now).getDistrictList(), null));
        new AlertDialog.Builder(context).setTitle(config.getTitle()).setView(row)
                .setPositiveButton("确定", (d, which) -> {
                    ProvinceBean p = provinces.get(pw.getValue());
                    CityBean c = p.getCityList().get(cw.getValue());
                    if (listener != null) listener.onSelected(p, c, c.getDistrictList().get(dw.getValue()));
                })
                .setNegativeButton("取消", (d, which) -> { if (listener != null) listener.onCancel(); })
                .setOnCancelListener(d -> { if (listener != null) listener.onCancel(); })
                .show();
    }

    /** Shows the names of items on the wheel and selects the one called select (else the first). */
    private static void fill(NumberPicker wheel, List<?> items, String select) {
        String[] names = new String[items.size()];
        int selected = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).toString();
            if (names[i].equals(select)) selected = i;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(selected);
    }
}
