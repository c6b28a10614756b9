// Stand-in for AMap 3D map SDK (com.amap.api.maps): the source of the "my location" layer.
package com.amap.api.maps;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    /**
     * 地图接收位置的监听；这里的地图不画位置，没有调用方向它报告
     */
    interface OnLocationChangedListener {
    }
}
