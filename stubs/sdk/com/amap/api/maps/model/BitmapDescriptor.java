// Stand-in for AMap 3D map SDK (com.amap.api.maps.model): an icon, by drawable resource id.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
