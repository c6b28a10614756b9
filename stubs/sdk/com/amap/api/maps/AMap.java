// Stand-in for AMap 3D map SDK (com.amap.api.maps): keeps the map's settings and markers, draws
// nothing; enabling "my location" activates the LocationSource, disabling it deactivates it.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private int mMyLocationType = LOCATION_TYPE_LOCATE;
    private Location mMyLocation;
    private UiSettings mUiSettings = new UiSettings();
    private float mZoom = 10, mMinZoom = 3, mMaxZoom = 19;
    private List<MarkerOptions> mMarkers = new ArrayList<>();

    private final LocationSource.OnLocationChangedListener mOnLocationChanged = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            mMyLocation = location;
        }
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
        mMyLocationType = type;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        mZoom = Math.max(mMinZoom, Math.min(mMaxZoom, update.zoom));
    }

    public void setMinZoomLevel(float zoom) {
        mMinZoom = zoom;
    }

    public void setMaxZoomLevel(float zoom) {
        mMaxZoom = zoom;
    }

    public void addMarker(MarkerOptions options) {
        mMarkers.add(options);
    }
}
