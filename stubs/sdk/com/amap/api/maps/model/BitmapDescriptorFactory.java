// Stand-in for AMap 3D map SDK (com.amap.api.maps.model): makes icons.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }
}
