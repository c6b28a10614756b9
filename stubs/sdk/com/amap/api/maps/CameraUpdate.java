// Stand-in for AMap 3D map SDK (com.amap.api.maps): a camera change (zoom only).
package com.amap.api.maps;

public class CameraUpdate {

    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
