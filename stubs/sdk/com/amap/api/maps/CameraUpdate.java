// Stand-in for AMap 3D map SDK (com.amap.api.maps): a camera change (the map draws nothing, so it
// carries nothing).
package com.amap.api.maps;

public class CameraUpdate {

    CameraUpdate() {
    }
}
