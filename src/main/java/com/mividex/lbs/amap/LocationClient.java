/*
 * Wraps an AMap location client built on the application context. The client is configured with
 * the given option and listener before the constructor returns, so startLocation can be called at
 * once, and results arrive through the listener until stopLocation.
 */
package com.mividex.lbs.amap;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mividex.base.application.BaseApplication;

/**
 * 高德定位客户端的包装，使用Application的Context
 */
public class LocationClient {

    private AMapLocationClient mLocationClient;

    /**
     * @param option   定位配置，见 LocationClientOption
     * @param listener 定位结果回调
     */
    public LocationClient(AMapLocationClientOption option, AMapLocationListener listener) {
        mLocationClient = new AMapLocationClient(BaseApplication.getInstance());
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(listener);
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        mLocationClient.stopLocation();
    }
}
