/*
 * Base activity for AMap screens: it forwards lifecycle calls to the MapView, serves as the map's
 * location source and adds markers. mvMap must be assigned by the time super.onCreate returns, or
 * no map is set up. setUpMap enables the location layer, so AMap calls activate, which creates the
 * LocationClient and checks permission. Locating starts only in onPermissionSuccess and is stopped
 * and started again on pause and resume. Subclasses style the location dot through
 * setLocationStyle.
 */
package com.mividex.lbs.activity;

import android.os.Bundle;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.mividex.base.activty.BaseActivity;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.PermissionUtils;
import com.mividex.lbs.amap.LocationClient;
import com.mividex.lbs.amap.LocationClientOption;

public abstract class BaseMapActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    /**
     * 地图控件
     */
    public MapView mvMap;

    /**
     * 地图管理类
     */
    public AMap mAMap;
    /**
     * 监听
     */
    public OnLocationChangedListener mListener;
    /**
     * 定位类
     */
    public LocationClient mLocationClient;
    /**
     * 地图配置信息
     */
    public AMapLocationClientOption mLocationOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null mvMap, mAMap stays null, setUpMap is skipped and setMarker does nothing.
        if (mvMap != null) {
            //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
            mvMap.onCreate(savedInstanceState);
            mAMap = mvMap.getMap();
            // setUpMap enables the my-location layer, which leads AMap to call activate on this
            // activity.
            setUpMap(AMap.LOCATION_TYPE_LOCATE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mvMap != null) {
            //在activity执行onResume时执行mMapView.onResume (),实现地图生命周期管理
            mvMap.onResume();
        }
        // Locating stopped by onPause starts again with the same client.
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mvMap != null) {
            //在activity执行onPause时执行mMapView.onPause (),实现地图生命周期管理
            mvMap.onPause();
        }
        // Every pause stops locating but keeps the client and listener for onResume.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvMap != null) {
            //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
            mvMap.onDestroy();
        }
        // onPause has already stopped locating; the client is still here.
        if(mLocationClient!=null){
            mLocationClient.stopLocation();//停止定位
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mvMap != null) {
            //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
            mvMap.onSaveInstanceState(outState);
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;

        // The client is created once; repeated activate calls only replace the listener and reuse
        // the client until deactivate clears it.
        if (mLocationClient == null) {
            mLocationOption = new LocationClientOption(false, 0L).getLocationClientOption();
            mLocationClient = new LocationClient(mLocationOption, this);
        }
        // Locating does not start here; it waits until the permission result reaches
        // onPermissionSuccess.
        checkPermission(PermissionUtils.LOCATION_PERMISSION_CODE);
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        // Dropping the client makes onResume and onPause skip it and lets the next activate build
        // a new one.
        mLocationClient = null;
    }

    @Override
    public void onPermissionSuccess(int requestCode) {
        // Starts the client built in activate.
        mLocationClient.startLocation();
        LogUtils.e("已经授权 " + requestCode);
    }

    @Override
    public void onPermissionFailed(int requestCode) {
        LogUtils.e("未经授权 " + requestCode);
    }

    @Override
    public void onConfirm(int requestCode) {
        // Confirming the permission dialog opens the system app settings so the user can grant
        // permission there.
        openSystemAppSetting(requestCode);
    }

    @Override
    public void onCancel(int requestCode) {
        LogUtils.e("用户取消设置权限 " + requestCode);
    }

    @Override
    public void onClose() {
        LogUtils.e("关闭提示对话框");
    }

    /**
     * 配置地图
     * @param type  手机的移动，类型
     */
    public void setUpMap(int type) {
        //自定义系统定位小蓝点
        mAMap.setLocationSource(this);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
        mAMap.setMyLocationType(type);
        // 设置是否显示定位按钮 true 显示 false 不显示
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 设置指南针是否显示 true 显示 false 不显示
        mAMap.getUiSettings().setCompassEnabled(false);
        //设置比例尺是否显示
        mAMap.getUiSettings().setScaleControlsEnabled(true);
        //地图的默认比例设置[3-19] 3~19之间的信息
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        //设置地图最小显示比例
        mAMap.setMinZoomLevel(3);
        //设置地图最大显示比例
        mAMap.setMaxZoomLevel(19);

        // Called last, so the subclass styles the dot on a map that is already configured.
        setLocationStyle(mAMap);
    }

    /**
     * 配置定位小蓝点的ui
     * @param amap 地图管理类
     */
    public abstract void setLocationStyle(AMap amap);

    /**
     * 配置地图定位效果
     * @param resID icon
     * @param rCol  辐射线颜色
     * @param fCol  半径的填充颜色
     * @param strokeWidth 半径范围的线的宽度
     * @return
     */
    public MyLocationStyle setupLocationStyle(int resID, int rCol,  int fCol, int strokeWidth) {
        // Builds the style and returns it without applying it; a setLocationStyle implementation
        // can pass it to the map.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义系统定位蓝点
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(resID);
        // 将自定义的 myLocationIcon 对象作为参数传入
        myLocationStyle.myLocationIcon(bitmapDescriptor );

        myLocationStyle.strokeColor(rCol);//设置圆形的边框颜色

        myLocationStyle.strokeWidth(strokeWidth);//设置圆形的边框粗细

        myLocationStyle.radiusFillColor(fCol);//设置圆形的填充颜色
        return myLocationStyle;
    }

    /**
     * 标示坐标点
     * @param latLonPoint 经纬度
     * @param resId 标示类型
     */
    public void setMarker(LatLonPoint latLonPoint, int resId) {
        // Markers are only added once mAMap exists.
        if (mAMap != null) {
            //设置标示的类型
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(resId);
            //转换经纬度
            LatLng latLng = convertToLatLng(latLonPoint);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng).icon(bitmapDescriptor);
            mAMap.addMarker(markerOptions);
        }
    }

    /**
     * 转换高德的LatLng转 LatLonPoint对象
     * @param latLng
     * @return
     */
    public LatLonPoint convertToLatLonPoint(LatLng latLng) {
        // Copies latitude and longitude straight across, with no coordinate conversion.
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * 转换高德的LatLonPoint转 LatLng对象
     * @param point
     * @return
     */
    public LatLng convertToLatLng(LatLonPoint point) {
        // Reverse of convertToLatLonPoint, with the same order of latitude then longitude.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

}
