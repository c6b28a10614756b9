// Stand-in for AMap 3D map SDK (com.amap.api.maps.model): a marker's position and icon (nothing is
// drawn here, so they are not kept).
package com.amap.api.maps.model;

public final class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
