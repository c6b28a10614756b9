/*
 * Builds one AMap location option with fixed defaults and then applies single-shot or periodic
 * reporting on top of them. The constructor applies the defaults first: HTTPS protocol, a
 * 20-second HTTP timeout, high-accuracy mode and Wi-Fi scanning. It then applies the caller's
 * choice, and getLocationClientOption returns that same configured instance. The protocol is set
 * through a static method, not on this instance.
 */
package com.mividex.lbs.amap;

import com.amap.api.location.AMapLocationClientOption;

public class LocationClientOption {

    private AMapLocationClientOption mLocationClientOption = new AMapLocationClientOption();

    private static final long LOCATION_INTERVAL_TIME = 2 * 1000; // 默认间隔2秒自动上报
    private static final long LOCATION_TIME_OUT = 20 * 1000; // 默认锁时20秒之内取不到定位就放弃本次定位

    /**
     * @return 高德定位配置 AMapLocationClientOption
     */
    public AMapLocationClientOption getLocationClientOption() {
        return mLocationClientOption;
    }

    public LocationClientOption() {
        // With no arguments the option is single-shot, so the 2-second interval passed here is
        // never applied.
        this(true, LOCATION_INTERVAL_TIME);
    }

    /**
     * @param once         是否单次定位，默认单次定位
     * @param intervalTime 默认上报频率，单次定位的情况下则忽略这个参数
     */
    public LocationClientOption(boolean once, long intervalTime) {
        defaultClientOption();
        setClientOption(once, intervalTime);
    }

    /**
     * 首先初始化默认配置
     * 1，调用HTTPS协议 2，设置默认20秒超时 3，高精度定位模式 4，开启WiFi扫描
     */
    private void defaultClientOption() {
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        mLocationClientOption.setHttpTimeOut(LOCATION_TIME_OUT);
        mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClientOption.setWifiScan(true);
    }

    /**
     * 设置选项
     *
     * @param once         是否单次定位
     * @param intervalTime 默认上报频率
     */
    private void setClientOption(boolean once, long intervalTime) {
        // 如果没有提前设置单次定位，则设置上报频率，单次定位不需要设置上报频率
        if (!once && intervalTime >= LOCATION_INTERVAL_TIME) {
            // The interval is set only in continuous mode and only when it is at least 2000 ms.
            // For example, false with 1500 leaves the interval the option already had.
            mLocationClientOption.setInterval(intervalTime);
        }
        mLocationClientOption.setOnceLocation(once); // 是否单次定位
        // This follows the same flag as single-shot mode, so it is on only for single-shot
        // requests.
        mLocationClientOption.setOnceLocationLatest(once); // 等待系统Wifi刷新，防止获取到旧数据
    }
}
