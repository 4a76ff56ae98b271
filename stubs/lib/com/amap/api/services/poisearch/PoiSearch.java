/*
 * Stand-in for AMap's search SDK (com.amap.api.services.poisearch.PoiSearch), which asks AMap's
 * own server, an outside service that can't be reached here. It searches a small list of places
 * that it ships, near the default position of the settings yplay.lat / yplay.lng: those whose
 * title holds the keyword and that lie inside the bound, nearest first, one page of them. The
 * answer comes on the main looper with code 1000 (success).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PoiSearch {

    private static final List<PoiItem> PLACES = Arrays.asList(
            new PoiItem("P01", new LatLonPoint(22.5400, 113.9400), "学校正门"),
            new PoiItem("P02", new LatLonPoint(22.5415, 113.9410), "图书馆"),
            new PoiItem("P03", new LatLonPoint(22.5390, 113.9425), "学生食堂"),
            new PoiItem("P04", new LatLonPoint(22.5425, 113.9380), "体育馆"),
            new PoiItem("P05", new LatLonPoint(22.5378, 113.9392), "教学楼"),
            new PoiItem("P06", new LatLonPoint(22.5445, 113.9440), "地铁站"),
            new PoiItem("P07", new LatLonPoint(22.5372, 113.9448), "便利店"),
            new PoiItem("P08", new LatLonPoint(22.5352, 113.9415), "咖啡馆"),
            new PoiItem("P09", new LatLonPoint(22.5470, 113.9350), "公交总站"),
            new PoiItem("P10", new LatLonPoint(22.5310, 113.9480), "购物中心"),
            new PoiItem("P11", new LatLonPoint(22.5520, 113.9300), "公园"));

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {

        private final String keyword;
        private int pageSize = 20;

        /**
         * Category and city are ignored in this stub, unlike the AMap SDK, which uses them to
         * narrow the search; only the keyword filters, and a null keyword becomes empty, which
         * every title contains.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem place : PLACES) {
            if (place.getTitle().contains(query.keyword)
                    && (bound == null || distance(bound.center, place.getLatLonPoint()) <= bound.radiusInMeters)) {
                found.add(place);
            }
        }
        if (bound != null) {
            Collections.sort(found, (a, b) -> Double.compare(distance(bound.center, a.getLatLonPoint()),
                    distance(bound.center, b.getLatLonPoint())));
        }
        while (found.size() > query.pageSize) {
            found.remove(found.size() - 1);
        }
        PoiResult result = new PoiResult(found);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, 1000);
            }
        });
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
