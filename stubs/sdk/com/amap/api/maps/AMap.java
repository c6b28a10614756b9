// Stand-in for AMap 3D map SDK (com.amap.api.maps): draws nothing, so camera, zoom limits, markers and
// the location type have no effect; enabling "my location" activates the LocationSource, disabling
// it deactivates it.
package com.amap.api.maps;

import com.amap.api.maps.model.MarkerOptions;

public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private UiSettings mUiSettings = new UiSettings();

    private final LocationSource.OnLocationChangedListener mOnLocationChanged = new LocationSource.OnLocationChangedListener() {
    };

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == mMyLocationEnabled) {
            return;
        }
        mMyLocationEnabled = enabled;
        if (mLocationSource != null) {
            if (enabled) {
                mLocationSource.activate(mOnLocationChanged);
            } else {
                mLocationSource.deactivate();
            }
        }
    }

    public void setMyLocationType(int type) {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void setMinZoomLevel(float zoom) {
    }

    public void setMaxZoomLevel(float zoom) {
    }

    public void addMarker(MarkerOptions options) {
    }
}
