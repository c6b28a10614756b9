// Stand-in for AMap's servers (the part behind AMap location and search, com.amap.api.*): the places
// that AMapLocationClient and PoiSearch answer from, read once from places.json on the class path.
package com.amap.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class Places {

    private static List<Place> sPlaces;

    private Places() {
    }

    public static class Place {
        public String id, name, type, address, city, cityCode, adCode, street, streetNum;
        public double lat, lng;

        /**
         * @return 到(lat, lng)的距离，单位米
         */
        public double distanceTo(double lat, double lng) {
            double dLat = Math.toRadians(lat - this.lat);
            double dLng = Math.toRadians(lng - this.lng);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(this.lat))
                    * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        }
    }

    public static synchronized List<Place> all() {
        if (sPlaces == null) {
            sPlaces = load();
        }
        return sPlaces;
    }

    /**
     * @return 离(lat, lng)最近的地点
     */
    public static Place nearest(double lat, double lng) {
        Place nearest = null;
        for (Place place : all()) {
            if (nearest == null || place.distanceTo(lat, lng) < nearest.distanceTo(lat, lng)) {
                nearest = place;
            }
        }
        return nearest;
    }

    private static List<Place> load() {
        InputStream in = Places.class.getResourceAsStream("places.json");
        if (in == null) {
            throw new IllegalStateException("com/amap/api/places.json is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            List<Place> places = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Place place = new Place();
                place.id = json.getString("id");
                place.name = json.getString("name");
                place.type = json.getString("type");
                place.address = json.getString("address");
                place.city = json.getString("city");
                place.cityCode = json.getString("cityCode");
                place.adCode = json.getString("adCode");
                place.street = json.getString("street");
                place.streetNum = json.getString("streetNum");
                place.lat = json.getDouble("lat");
                place.lng = json.getDouble("lng");
                places.add(place);
            }
            return places;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("places.json unreadable", e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
