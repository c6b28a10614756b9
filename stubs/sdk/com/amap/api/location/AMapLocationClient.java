// Stand-in for AMap location SDK (com.amap.api.location): reports the device's position from
// Android's LocationManager (the GPS provider's last known fix) on the main thread, with city,
// cityCode, street, streetNum and poiName of the nearest place in com/amap/api/places.json.
// No fix gives error code 13, a missing permission 12, as AMap does.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Places;

public class AMapLocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener listener = mListener;
            // 单次定位报告一次即停止，否则按间隔重复报告，直到stopLocation
            if (!mOption.isOnceLocation()) {
                mHandler.postDelayed(this, mOption.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mLocate);
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mLocate);
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location fix;
        try {
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("缺少定位权限");
            return location;
        }
        if (fix == null) {
            AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES);
            location.setErrorInfo("定位失败，GPS当前不可用");
            return location;
        }
        AMapLocation location = new AMapLocation(fix);
        Places.Place place = Places.nearest(fix.getLatitude(), fix.getLongitude());
        // With no place in places.json the fix still reports success, but city, street and poiName
        // stay empty, where AMap fills them from its server.
        if (place != null) {
            location.setCity(place.city);
            location.setCityCode(place.cityCode);
            location.setStreet(place.street);
            location.setStreetNum(place.streetNum);
            location.setPoiName(place.name);
        }
        return location;
    }
}
