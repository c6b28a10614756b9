// Stand-in for AMap search SDK (com.amap.api.services): answers from com/amap/api/places.json
// (AMap's server part): the places in the query's city, within the bound's radius, that match the
// keyword or one of the types, nearest first, one page; the listener is called on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Places;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    /**
     * AMap's code for a successful search
     */
    private static final int CODE_SUCCESS = 1000;

    private Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void searchPOIAsyn() {
        // The search itself runs here on the calling thread, and only the callback is posted to
        // the main looper; AMap's searchPOIAsyn does its work off the calling thread.
        final PoiResult result = new PoiResult(search());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    // The code is always 1000 in this stub; AMap passes an error code to this
                    // method when a search fails.
                    mListener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            if (mQuery.inCity(place) && mQuery.matches(place)
                    && (mBound == null || distance(place) <= mBound.radius)) {
                found.add(place);
            }
        }
        if (mBound != null && mBound.isDistanceSort) {
            Collections.sort(found, new Comparator<Places.Place>() {
                @Override
                public int compare(Places.Place a, Places.Place b) {
                    return Double.compare(distance(a), distance(b));
                }
            });
        }
        // 页码从1开始，0也当作第一页
        int from = (Math.max(mQuery.pageNum, 1) - 1) * mQuery.pageSize;
        ArrayList<PoiItem> items = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + mQuery.pageSize; i++) {
            Places.Place place = found.get(i);
            PoiItem item = new PoiItem(place.id, new LatLonPoint(place.lat, place.lng), place.name, place.address);
            item.setCityName(place.city);
            items.add(item);
        }
        return items;
    }

    private double distance(Places.Place place) {
        return place.distanceTo(mBound.center.getLatitude(), mBound.center.getLongitude());
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private String keyword;
        private String types;
        private String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String types, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.types = types == null ? "" : types;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /**
         * 城市可以是名称、城市编码或区域编码，空字符串代表全国
         */
        private boolean inCity(Places.Place place) {
            return city.isEmpty() || city.equals(place.city) || city.equals(place.cityCode) || city.equals(place.adCode);
        }

        /**
         * 关键字出现在名称或地址中，或类型属于所给分类之一（"050000"包含"05xxxx"，"060100"包含"0601xx"）
         */
        private boolean matches(Places.Place place) {
            if (keyword.isEmpty() && types.isEmpty()) {
                return true;
            }
            if (!keyword.isEmpty() && (place.name.contains(keyword) || place.address.contains(keyword))) {
                return true;
            }
            for (String type : types.split("\\|")) {
                if (type.isEmpty()) {
                    continue;
                }
                String prefix = type.endsWith("0000") ? type.substring(0, 2)
                        : type.endsWith("00") ? type.substring(0, 4) : type;
                if (place.type.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class SearchBound {

        private LatLonPoint center;
        private int radius;
        private boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }
}
