// Stand-in for the city picker library's settings (com.lljjcoder.citywheel.CityConfig), written for this app:
// the dialog title and the names selected when it opens.
package com.lljjcoder.citywheel;

public class CityConfig {
    private final String title, defaultProvinceName, defaultCityName, defaultDistrict;

    private CityConfig(Builder b) {
        title = b.title;
        defaultProvinceName = b.province;
        defaultCityName = b.city;
        defaultDistrict = b.district;
    }

    public String getTitle() { return title; }

    public String getDefaultProvinceName() { return defaultProvinceName; }

    public String getDefaultCityName() { return defaultCityName; }

    public String getDefaultDistrict() { return defaultDistrict; }

    /**
     * Only the title and the default names can be set. The library's builder also has wheel,
     * colour and display options.
     */
    public static class Builder {
        private String title = "选择地区", province, city, district;

        public Builder title(String title) { this.title = title; return this; }

        public Builder province(String province) { this.province = province; return this; }

        public Builder city(String city) { this.city = city; return this; }

        public Builder district(String district) { this.district = district; return this; }

        public CityConfig build() { return new CityConfig(this); }
    }
}
