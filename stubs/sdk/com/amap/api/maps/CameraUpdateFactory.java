// Stand-in for AMap 3D map SDK (com.amap.api.maps): makes camera changes.
package com.amap.api.maps;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate();
    }
}
