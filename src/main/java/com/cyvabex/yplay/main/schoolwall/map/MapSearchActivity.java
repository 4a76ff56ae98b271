/*
 * Lets the user pick a place on a map and returns it to the caller as an activity result. After
 * location permission is granted, a one-shot high-accuracy fix marks the device position, stores
 * it as the current-location choice and starts a search for nearby points of interest; tapping the
 * map marks the tapped point and reruns that search. Search results fill a list whose first row
 * always stands for the stored device position. Choosing a row sends back lat, lng and poiTag
 * extras with RESULT_OK and finishes. The map view receives each lifecycle call the activity gets.
 */
package com.cyvabex.yplay.main.schoolwall.map;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.action.PermissionHelper;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.customview.recyclerview.adapter.BaseRecyclerAdapter;
import com.cyvabex.yplay.customview.recyclerview.adapter.CommonAdapter;
import com.cyvabex.yplay.customview.recyclerview.decoration.DividerItemDecoration;
import com.cyvabex.yplay.customview.recyclerview.delegate.ViewHolder;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MapStyleHelper;
import com.cyvabex.yplay.utils.ToastUtils;

import java.util.List;

@Route(path = "/yplay/wall_map_search")
public class MapSearchActivity extends BaseNewActivity implements AMap.OnMapClickListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerview;

    AMap aMap;
    AMapLocationClient locationClient;
    /**
     * The single marker on the map; showMarker replaces it on each call.
     */
    Marker marker;
    CommonAdapter<PoiItem> poiAdapter;
    /**
     * Latest search results with a null at index 0, so adapter positions equal list indices; null
     * until the first search succeeds.
     */
    List<PoiItem> poiItems;
    /**
     * Set only by a successful location fix, never by map taps, so row 0 always returns the device
     * position; selectedAddress stays null until that fix arrives, which the click handler checks.
     */
    private double selectedLat;
    private double selectedLng;
    private String selectedAddress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wall_map_search;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The AMap view must get onCreate with the saved state before getMap is used, so mMapView
        // must already be bound when super.onCreate returns.
        mMapView.onCreate(savedInstanceState);

        aMap = mMapView.getMap();
        String mapStyle = MapStyleHelper.getMapStyle();
        // An empty style string leaves the default map style in place.
        if (!TextUtils.isEmpty(mapStyle)) {
            aMap.setCustomMapStyleID(mapStyle);
        }

        UiSettings uiSettings = aMap.getUiSettings();

        uiSettings.setLogoPosition(2);
        aMap.setOnMapClickListener(this);
        //初始化AMapLocationClient
        locationClient = new AMapLocationClient(getApplicationContext());
        //创建Option对象
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy );
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位回调监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Error code 0 marks a successful fix; on any other code the listener stays
                // registered, so a later fix can still be handled.
                if (location.getErrorCode() == 0) {
                    LogUtils.debug(className, "address:" + location.getAddress());
                    showMarker(location.getLatitude(), location.getLongitude());
                    selectedLat = location.getLatitude();
                    selectedLng = location.getLongitude();
                    selectedAddress = location.getAddress();
                    searchPois(location.getLatitude(), location.getLongitude());
                    // Dropping the listener after the first good fix stops later updates from
                    // moving the marker or replacing the list after the user has tapped elsewhere.
                    locationClient.unRegisterLocationListener(this);
                } else {
                    LogUtils.error("AmapError","location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        });

        PermissionHelper.requestLocationPermissions(this, message -> {
            switch (message.what) {
                case 120:
                    LogUtils.debug(className, "location permission agree ...");
                    //启动定位
                    locationClient.stopLocation();
                    locationClient.startLocation();
                    break;
                // On denial nothing is located, so the list stays empty unless the user taps the
                // map.
                case 121:
                    LogUtils.debug(className, "location permission denied ...");
                    break;
            }
        });
    }

    @Override
    public void initViews() {
        immersionBar.init();
        mRecyclerview.setLayoutManager(new DFLinearLayoutManager(this));
        poiAdapter = new CommonAdapter<PoiItem>(this, R.layout.item_map_location, null) {
            @Override
            protected void convert(ViewHolder holder, PoiItem o, int position) {
                TextView view = (TextView) holder.getView(R.id.txt_view);
                // Row 0's item is the null placeholder, so only fixed text and an icon are shown;
                // other rows clear the icon because a recycled view may still carry it from row 0.
                if (position == 0) {
                    Drawable drawable = MapSearchActivity.this.getResources().getDrawable(R.drawable.sign_location_item);
                    view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                    view.setText("使用当前位置");
                } else {
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    view.setText(o.getTitle());
                }
            }
        };
        poiAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // Row 0 needs a completed location fix; before that, a toast asks for another
                // choice and the activity stays open.
                if (position == 0) {
                    if (selectedAddress == null) {
                        ToastUtils.showToast(YplayApplication.getContext(), "暂未获取到当前位置，请重新选择");
                        return;
                    }
                    intent.putExtra("lat", selectedLat);
                    intent.putExtra("lng", selectedLng);
                    intent.putExtra("poiTag", selectedAddress);
                } else {
                    // Position maps straight to the list index because of the null inserted at
                    // index 0.
                    PoiItem item = poiItems.get(position);

                    // Items with neither id nor coordinates are rejected first, then items with an
                    // id but no coordinates are rejected as transit lines, so only items with
                    // coordinates reach the result.
                    if (item.getPoiId() == null && item.getLatLonPoint() == null) {
                        LogUtils.debug(className, "not real poi ... ");
                        ToastUtils.showToast(YplayApplication.getContext(), "选点不是真实的地址，请重新选择");
                        return;
                    }

                    if (item.getLatLonPoint() == null) {
                        ToastUtils.showToast(YplayApplication.getContext(), "选择的是公交线路，请重新选择");
                        LogUtils.debug(className, "tip is a Bus line");
                        return;
                    }
                    intent.putExtra("lat", item.getLatLonPoint().getLatitude());
                    intent.putExtra("lng", item.getLatLonPoint().getLongitude());
                    intent.putExtra("poiTag", item.getTitle());
                }
                // In both branches lat and lng are doubles and poiTag is a string.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerview.setAdapter(poiAdapter);
        mRecyclerview.addItemDecoration(new DividerItemDecoration(this,
                R.color.txt_color_grey_e3, R.dimen.comn_divider, 1));
    }

    @OnClick(R.id.txt_btn_cancel)
    void onClickCancel(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped and released before the map view is destroyed.
        locationClient.stopLocation();
        locationClient.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    private void searchPois(double lat, double lng) {
        // Empty keyword, category and city leave the circular bound as the only filter, with up to
        // 100 results in one page; for example, a tap at 30.0, 120.0 searches within 1000 metres
        // of that point.
        PoiSearch.Query posQuery = new PoiSearch.Query("", "", "");
        posQuery.setPageSize(100);

        PoiSearch poiSearch = new PoiSearch(this, posQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 1000));
        // Results arrive later in onPoiSearched; earlier searches are not cancelled, so whichever
        // reply comes last fills the list.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onPoiSearched(PoiResult posReuslt, int code) {
        LogUtils.debug(className, "posReuslt:" + posReuslt);

        // A null result or null list returns early, leaving the previous rows shown.
        if (posReuslt == null || posReuslt.getPois() == null) {
            LogUtils.debug(className, "poiResult is null or getpois is null");
            return;
        }

        LogUtils.debug(className, "size:" + posReuslt.getPois().size());

        // If the adapter is not yet built, the results are dropped.
        if (poiAdapter != null) {
            // The null goes into the list object returned by getPois, giving row 0 its
            // placeholder; 20 results become 21 rows.
            poiItems = posReuslt.getPois();
            // first row stands for the current location
            poiItems.add(0, null);
            poiAdapter.setData(poiItems);
            poiAdapter.notifyDataSetChanged();
            mRecyclerview.setVisibility(View.VISIBLE);
            LogUtils.debug(className, "start to set recyclerView...");
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap moves the marker and the search area but not the selected fields, so row 0 still
        // returns the device position.
        LogUtils.debug(className, "onMapClick");
        showMarker(latLng.latitude, latLng.longitude);
        searchPois(latLng.latitude, latLng.longitude);
    }

    public void showMarker(double lat, double lng) {
        // Removing the old marker keeps exactly one marker on the map.
        if (marker != null) {
            marker.remove();
        }

        marker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(lat, lng)));

        // CameraPosition takes target, zoom, tilt and bearing: zoom 16, tilt 10 degrees, bearing 0
        // for north-up.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(lat, lng), 16, 10, 0)));
    }



}
