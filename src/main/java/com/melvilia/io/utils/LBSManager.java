/*
 * Wraps an AMap location client kept in static fields. init builds the client with
 * getDefaultOption's settings and the listener, startLocation and stopLocation drive it, and
 * destroyLocation releases it; after that, start and stop do nothing until init runs again. Each
 * callback stores the non-null AMapLocation for getMapLocation and logs a readable report of the
 * fix or error, plus the quality report. formatUTC formats times for that report with one shared
 * SimpleDateFormat whose pattern is changed on each call.
 */
package com.melvilia.io.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LBSManager {

    /**
     * getInstance returns this when it is set and a new instance otherwise; because the client,
     * options and last location are static, separate instances share them.
     */
    private static LBSManager mLBSManager;

    private static AMapLocation sMapLocation;
    private static AMapLocationClient mLocationClient;
    private static AMapLocationClientOption mLocationOption;

    /**
     * Created on the first formatUTC call and reused after that, with applyPattern switching its
     * pattern on later calls.
     */
    private static SimpleDateFormat sdf;

    private LBSManager() {
    }

    public static LBSManager getInstance() {
        return mLBSManager != null ? mLBSManager : new LBSManager();
    }

    /**
     * 初始化 LBS
     */
    public void init(Context context) {
        mLocationClient = new AMapLocationClient(context);
        mLocationOption = getDefaultOption();
        mLocationClient.setLocationOption(mLocationOption);
        // mLocationListener is an instance field set when the object is built, so it is already
        // non-null here even though it is declared further down.
        mLocationClient.setLocationListener(mLocationListener);
    }

    /**
     * 获取定位配置
     *
     * @return
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为Hight_Accuracy
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 可选，设置是否返回逆地理地址信息。默认是true
        mOption.setNeedAddress(true);
        // 可选，设置是否单次定位。默认是false
        mOption.setOnceLocation(true);

        //可选，是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setOnceLocationLatest(true);
        // 可选，设置是否使用缓存定位，默认为true
        mOption.setLocationCacheEnable(true);
        // 可选，设置是否使用传感器
        mOption.setSensorEnable(false);

        // 可选，获取本地SDK搜索到的WIFI列表，默认为true
        mOption.setWifiScan(true);

        // 可选，设置网络请求超时时间。默认为30秒
        mOption.setHttpTimeOut(30000);
        // 可选,设置是否优先返回GPS定位结果
        mOption.setGpsFirst(false);
        // A 2000 ms interval between updates; with the once-location options set above, each start
        // asks for a single fix.
        mOption.setInterval(2000);

        /**
         * 默认为普通 HTTTP 请求。
         * 设置为 HTTPS 可以提升安全性。
         */
        AMapLocationClientOption.AMapLocationProtocol protocol = AMapLocationClientOption.AMapLocationProtocol.HTTPS;
        // setLocationProtocol is called on the class, not on mOption, so HTTPS is a global setting
        // for every client option.
        AMapLocationClientOption.setLocationProtocol(protocol);

        return mOption;
    }


    public void startLocation() {
        // The options are applied again on each start; before init or after destroyLocation the
        // client is null and the call does nothing.
        if (mLocationClient != null) {
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();
        }
    }

    public void stopLocation() {
        // Does nothing unless init has run and destroyLocation has not cleared the client since.
        if (mLocationClient != null) {
            // 停止定位
            mLocationClient.stopLocation();
        }
    }

    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null result is only logged, and the previously stored location stays in place.
            if (null != loc) {
                // Stored before the error code is checked, so getMapLocation may return a failed
                // result; callers should check getErrorCode.
                sMapLocation = loc;
                //解析定位结果
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (loc.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + loc.getLocationType() + "\n");
                    sb.append("经    度    : " + loc.getLongitude() + "\n");
                    sb.append("纬    度    : " + loc.getLatitude() + "\n");
                    sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + loc.getProvider() + "\n");

                    sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + loc.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + loc.getSatellites() + "\n");
                    sb.append("国    家    : " + loc.getCountry() + "\n");
                    sb.append("省            : " + loc.getProvince() + "\n");
                    sb.append("市            : " + loc.getCity() + "\n");
                    sb.append("城市编码 : " + loc.getCityCode() + "\n");
                    sb.append("区            : " + loc.getDistrict() + "\n");
                    sb.append("区域 码   : " + loc.getAdCode() + "\n");
                    sb.append("地    址    : " + loc.getAddress() + "\n");
                    sb.append("兴趣点    : " + loc.getPoiName() + "\n");
                    //定位完成的时间
                    sb.append("定位时间: " + formatUTC(loc.getTime(), "yyyy-MM-dd HH:mm:ss") + "\n");
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }
                // The quality report is appended in both branches, so every non-null callback logs
                // WIFI state, GPS status and satellite count.
                Log.e("LBS:", sb.append("***定位质量报告***").append("\n").
                        append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n").
                        append("* GPS状态：").append(getGPSStatusString(loc.getLocationQualityReport().getGPSStatus())).append("\n").
                        append("* GPS星数：").append(loc.getLocationQualityReport().getGPSSatellites()).append("\n").
                        append("****************").append("\n").
                        append("回调时间: " + formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n").
                        toString());
            } else {
                Log.e("LBS:", "定位失败，loc is null");
            }
        }
    };

    public AMapLocation getMapLocation() {
        // Null until the first non-null callback; destroyLocation does not clear it, so the last
        // value is kept afterwards.
        return sMapLocation;
    }

    /**
     * 停止定位
     */
    public void destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            // Clearing both fields is what makes startLocation and stopLocation do nothing until
            // init creates a new client.
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    /**
     * 格式化时间
     *
     * @param UTCTime
     * @param pattern
     * @return 格式化的时间字符串
     */
    public static String formatUTC(long UTCTime, String pattern) {
        // A null or empty pattern falls back to the same pattern the report uses.
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        if (sdf == null) {
            // An invalid pattern makes the constructor throw; the catch leaves sdf null, so the
            // next call tries again with its own pattern.
            try {
                /**
                 * 使用 Locale.CHINA
                 */
                sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            } catch (Throwable e) {
            }
        } else {
            sdf.applyPattern(pattern);
        }
        // "NULL" is returned only when the formatter could not be built; otherwise the long is
        // formatted as epoch milliseconds in the default time zone.
        return sdf == null ? "NULL" : sdf.format(UTCTime);
    }

    /**
     * Codes 0 to 4 map to the messages below; any other code gives an empty string, because the
     * switch has no default branch.
     */
    private String getGPSStatusString(int statusCode) {
        String str = "";
        switch (statusCode) {
            case 0:
                str = "GPS状态正常";
                break;
            case 1:
                str = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                str = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                str = "没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return str;
    }

}
