// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map's controls (none are drawn here).
package com.amap.api.maps;

public class UiSettings {

    private boolean myLocationButtonEnabled, compassEnabled, scaleControlsEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }
}
