/*
 * Shows the current school wall on an AMap map: question markers drawn from loaded images, a
 * heatmap, school boundary polygons, and a horizontal card list of nearby questions. initData sets
 * up the map, list and listeners, then creates the presenter and calls loadAll. The presenter
 * answers through the view methods (addQuestionMarkers, showQuestions, showHeatmap,
 * showSchoolBoundaries, moveCamera). Markers are tracked by question id in questionMarkers and, in
 * load order, in questionIds. Once every unread question's image has loaded or failed, a Handler
 * starts raising one marker to the top every three seconds. Marker taps, map taps, list scrolling
 * and EventBus events from other screens all feed back into the presenter.
 */
package com.cyvabex.yplay.main.schoolwall.map;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Gradient;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.PermissionHelper;
import com.cyvabex.yplay.action.SchoolWallManager;
import com.cyvabex.yplay.base.BaseFragment;
import com.cyvabex.yplay.customview.LoadMoreScrollListener;
import com.cyvabex.yplay.customview.RoundBothImageView;
import com.cyvabex.yplay.event.WallQuestionEvents;
import com.cyvabex.yplay.image.RoundedCornerTransform;
import com.cyvabex.yplay.main.schoolwall.question.QuestionDetailNewActivity;
import com.cyvabex.yplay.model.EtyLatLng;
import com.cyvabex.yplay.model.EtySchoolBoarderInfos;
import com.cyvabex.yplay.model.EtyWallQuestion;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MapStyleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragmentMap extends BaseFragment implements AMap.OnMapClickListener, AMap.OnMarkerClickListener, MapWallView {

    /**
     * Grows by one for each raised marker and is taken modulo questionIds.size(), so it wraps even
     * as the list changes; with 3 ids, values 0, 1, 2, 3 pick ids 0, 1, 2, 0.
     */
    private int cycleIndex = 0;
    // 每 3 秒轮流把一个问题标记置顶
    private Handler cycleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // The next tick is scheduled only when a marker was found for the chosen id,
                    // so the cycle pauses until addQuestionMarker schedules it again.
                    if (questionIds.size() != 0) {
                        currentMarker = questionMarkers.get(questionIds.get(cycleIndex % questionIds.size()));
                        if (currentMarker != null) {
                            cycleIndex++;
                            currentMarker.setToTop();
                            sendEmptyMessageDelayed(100, 3000);
                        }
                    }
                    break;
            }
        }
    };

    @BindView(R.id.map)
    MapView mMapView;
    /**
     * Taken from mMapView in initData; every map call in this class goes through it.
     */
    AMap aMap;

    MapWallPresenter presenter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    MapQuestionAdapter questionAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_wall_map;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The MapView must receive onCreate with the saved state before getMap, matching the
        // lifecycle forwarding in onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();

        // The custom style id is applied only when non-empty, while custom styling is switched on
        // in either case.
        String customStyleId = MapStyleHelper.getMapStyle();
        if (!TextUtils.isEmpty(customStyleId)) {
            aMap.setCustomMapStyleID(customStyleId);
        }
        aMap.setMapCustomEnable(true);

        aMap.getUiSettings().setLogoPosition(2);
        aMap.getUiSettings().setLogoBottomMargin(-100);

        aMap.setOnMarkerClickListener(this);


        // 设置问题的列表
        questionAdapter = new MapQuestionAdapter(getActivity());
        mRecyclerView.setAdapter(questionAdapter);

        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // This mode keeps locating, rotates the dot with the device heading and does not move the
        // camera to it, refreshing every 20 seconds.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.interval(20 * 1000);

        // Zero stroke width and zero colours make the accuracy circle around the location dot
        // invisible.
        myLocationStyle.strokeWidth(0);
        myLocationStyle.strokeColor(0);
        myLocationStyle.radiusFillColor(0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        aMap.setOnMapClickListener(this);

        // Every fix is stored for the location button, even a null one; the adapter is only handed
        // non-null locations.
        aMap.setOnMyLocationChangeListener((location) -> {
            myLocation = location;
            if (location != null) {
                questionAdapter.setLocation(location);
            }
        });

        int screenWidth = DensityUtils.getScreenWidth(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        final int space = DensityUtils.dp2px(getContext(),10.0f);
        // The first card gets a left inset of 10% of the screen width and the last card the same
        // on its right, with 10dp elsewhere; on a 1080px screen that is 108px. A lone card matches
        // the first branch, so it gets only the left inset.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int paddingSize = (int)(screenWidth * 0.1);
                if (position == 0) {
                    outRect.set(paddingSize, space, space, space);
                } else if (position == questionAdapter.getItemCount() - 1) {
                    outRect.set(space, space, paddingSize, space);
                } else {
                    outRect.set(space, space, space, space);
                }
            }
        });
        // Load-more asks the presenter for the next nearby page, whose new items arrive through
        // onItemsInserted.
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(layoutManager) {

            @Override
            public void onLoadMore() {
                LogUtils.debug(className, "start to load more...");
                presenter.loadMoreNearby();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the first visible card decides where the POI marker and
                // camera go. A zero latitude or longitude falls back to the current wall's
                // position, the same rule addQuestionMarker uses.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int first = layoutManager.findFirstVisibleItemPosition();
                    EtyWallQuestion question = questionAdapter.getQuestion(first);
                    double latitude = question.getLatitude();
                    double longitude = question.getLongitude();
                    if (latitude == 0 || longitude == 0) {
                        latitude = SchoolWallManager.getCurrentWall().getLatitude();
                        longitude = SchoolWallManager.getCurrentWall().getLongitude();
                    }
                    showPoiMarker(latitude, longitude);
                    moveCamera(latitude, longitude, 18);
                }
            }
        });

        // A card tap opens the detail screen with the question, the current wall and the card
        // position, using the whole list as the shared element named "msg_detail".
        questionAdapter.setListener((view,position) -> {
            Intent intent = new Intent(getActivity(), QuestionDetailNewActivity.class);
            intent.putExtra("school_question_info", questionAdapter.getQuestion(position));
            intent.putExtra("school_wall_info", SchoolWallManager.getCurrentWall());
            intent.putExtra("item_position_map", position);
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(), mRecyclerView,"msg_detail").toBundle());
        });

        // The presenter is created after the map and adapter are ready, so loadAll's callbacks
        // find them set up; the EventBus registration is undone in onDestroy.
        presenter = new MapWallPresenter(this);
        
        EventBus.getDefault().register(this);

        presenter.loadAll();
    }

    @OnClick(R.id.img_post_msg)
    public void onClickPostMsg() {
        // Opens the post-message route, passing the current wall.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/yplay/post_message").withParcelable("school_wall_info", SchoolWallManager.getCurrentWall()).navigation();
    }

    @OnClick(R.id.btn_location)
    public void onClickMyLocation() {
        // The permission result is only logged; codes 120 and 121 are the granted and denied
        // cases.
        PermissionHelper.requestLocationPermissions(getActivity(), message -> {
            switch (message.what) {
                case 120:
                    LogUtils.debug(className, "location permission agree ...");
                    break;
                case 121:
                    LogUtils.debug(className, "location permission denied ...");
                    break;
            }
        });

        // The camera moves only if a fix has already arrived, using zoom 16, which is wider than
        // the 18 used for card and map taps.
        if (myLocation != null) {
            moveCamera(myLocation.getLatitude(), myLocation.getLongitude(), 16);
        }
    }

    private Location myLocation;

    /**
     * Animates over 300 ms with zero tilt and bearing.
     */
    @Override
    public void moveCamera(double latitude, double longitude, int zoom) {
        // 纬度略微下移，使目标点显示在地图中心偏上的位置
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(latitude - 0.0005983029011744634, longitude), zoom, 0f, 0f)), 300, null);
    }

    /**
     * Both collections are created on the first successful image load, so they stay null until
     * then. A repeated qid replaces its map entry but is appended to questionIds again.
     */
    private Map<String, Marker> questionMarkers;
    private List<String> questionIds;
    @Override
    public void addQuestionMarkers(List<EtyWallQuestion> list) {

        // Skips the work once the view has been unbound or was never bound.
        if (mMapView == null) {
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }

        if (list != null && list.size() > 0) {
            for (EtyWallQuestion question : list) {
                addQuestionMarker(question, false);
            }
        }
    }

    /**
     * The marker image is the first of getImgUrls for type 0 and getqImgUrls for types 3 and 4;
     * any other type keeps the initial value. The user's own question uses a different layout and
     * is raised above the others.
     */
    private void addQuestionMarker(EtyWallQuestion question, boolean isMyQuestion) {

        String showImageUrl = "";
        if (question.getqType() == 0) {
            if (question.getImgUrls() != null && question.getImgUrls().size() > 0) {
                showImageUrl = question.getImgUrls().get(0);
            }
        } else if (question.getqType() == 3 || question.getqType() == 4) {
            showImageUrl = question.getqImgUrls();
        }
        LogUtils.debug(className, "showImageUrl:" + showImageUrl);

        View tagInfoView = LayoutInflater.from(getActivity()).inflate(isMyQuestion ? R.layout.map_tag_info_me : R.layout.map_tag_info, null);
        RoundBothImageView imageView = tagInfoView.findViewById(R.id.image_view);

        // The marker is added only when Glide delivers the bitmap, so markers and questionIds
        // follow load-completion order, not list order.
        GlideHelper.with(this).asBitmap().load(showImageUrl)
                    .transform(new RoundedCornerTransform(getContext(), 10))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            LogUtils.debug(className, "[onResourceReady]...");
                            imageView.setImageBitmap(bitmap);
                            // fromView snapshots the inflated view, so the bitmap must be set on
                            // imageView first.
                            MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(tagInfoView)).draggable(false);

                            if (question.getLatitude() != 0 && question.getLongitude() != 0) {
                                markerOptions.position(new LatLng(question.getLatitude(), question.getLongitude()));
                            } else {
                                markerOptions.position(new LatLng(SchoolWallManager.getCurrentWall().getLatitude(), SchoolWallManager.getCurrentWall().getLongitude()));
                            }
                            Marker marker = aMap.addMarker(markerOptions);
                            // The question is attached so onMarkerClick can recover it.
                            marker.setObject(question);

                            if (questionMarkers == null) {
                                questionMarkers = new HashMap<>();
                            }
                            if (questionIds == null) {
                                questionIds = new ArrayList<>();
                            }
                            questionMarkers.put(question.getQid(), marker);
                            questionIds.add(question.getQid());

                            if (isMyQuestion) {
                                marker.setToTop();
                            }

                            LogUtils.debug(className, "markerListsize:" + questionIds.size() + "   question size:" + presenter.getUnreadQuestions().size());
                            // The cycle starts when loaded plus failed images equal the
                            // presenter's unread count; with 5 unread, 4 loaded and 1 failed, 4 +
                            // 1 = 5 starts it. Removing pending messages first keeps a single
                            // pending tick.
                            if (questionIds.size() + failedCount == presenter.getUnreadQuestions().size()) {
                                currentMarker = marker;
                                cycleHandler.removeMessages(100);
                                cycleHandler.sendEmptyMessageDelayed(100, 3000);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            LogUtils.debug(className, "loadFailed...");
                            // A failed image adds no marker but is counted, so the completion
                            // check above can still be met.
                            failedCount++;
                            // questionIds is null if no image has loaded yet, and then the cycle
                            // is not started from here.
                            if (questionIds != null && questionIds.size() + failedCount == presenter.getUnreadQuestions().size()) {
                                cycleHandler.removeMessages(100);
                                cycleHandler.sendEmptyMessageDelayed(100, 3000);
                            }
                        }
                    });

    }
    /**
     * The marker last picked by the cycle or by the completing load.
     */
    private Marker currentMarker;
    private int failedCount;

    @Override
    public void showQuestions(List<EtyWallQuestion> list) {
        // Replaces the whole card list and refreshes it fully; skipped once the view is unbound.
        if (mRecyclerView != null) {
            LogUtils.debug(className, "[showTagQuestions] list:" + list.size());
            mRecyclerView.setVisibility(View.VISIBLE);
            questionAdapter.setQuestions(list);
            questionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemsInserted(int position) {
        if (mRecyclerView != null && questionAdapter != null) {
            // Announces everything from position to the end as new; with 10 items and position 7,
            // that is 3 inserted.
            questionAdapter.notifyItemRangeInserted(position, questionAdapter.getItemCount() - position);
        }
    }

    /**
     * Each call adds a further tile overlay; earlier overlays are not removed here.
     */
    @Override
    public void showHeatmap(List<EtyLatLng> list) {
        // 绘制热力图
        if (list == null || list.size() == 0) {
            return;
        }
        List<LatLng> latlngs = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            EtyLatLng latLng = list.get(i);
            latlngs.add(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
        }
        // 构建热力图 HeatmapTileProvider
        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
        // 设置热力图绘制的数据
        builder.data(latlngs);
        // 设置热力图渐变
        // 构造热力图使用的颜色，以及取值范围
        int[] colors = {
                Color.parseColor("#0079FF"),
                Color.parseColor("#00D1FF"),
                Color.parseColor("#0CFFD9")
        };
        // Each colour applies from its start point on the 0 to 1 intensity scale. The array must
        // match colors in length and rise in order.
        float[] startPoints = {
                0.1f,
                0.5f,
                1.0f
        };
        Gradient gradient = new Gradient(colors, startPoints);
        builder.gradient(gradient);

        // 设置热力图绘制半径
        builder.radius(50);

        // 设置热力图透明度
        builder.transparency(0.4);

        // 构建热力图对象
        HeatmapTileProvider heatmapTileProvider = builder.build();
        // 构建热力图 TileOverlayOptions
        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
        tileOverlayOptions.tileProvider(heatmapTileProvider);
        // 向地图上添加 TileOverlayOptions 类对象
        aMap.addTileOverlay(tileOverlayOptions);

    }

    @Override
    public void addTopQuestionMarker(EtyWallQuestion topQuestion) {
        addQuestionMarker(topQuestion, true);
    }

    @Override
    public void showSchoolBoundaries(List<EtySchoolBoarderInfos> boarderInfosList) {
        if (boarderInfosList == null || boarderInfosList.size() == 0) {
            return;
        }
        for (EtySchoolBoarderInfos boarderInfos : boarderInfosList) {
            PolygonOptions options = new PolygonOptions();
            for (EtyLatLng latLng : boarderInfos.getPoints()) {
                options.add(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
            }
            options.strokeWidth(5).strokeColor(Color.parseColor("#5AAAFA"))
                    .fillColor(Color.parseColor("#3fEFF8FF"));
            aMap.addPolygon(options);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getObject() instanceof EtyWallQuestion) {
            EtyWallQuestion question = (EtyWallQuestion)marker.getObject();
            LogUtils.debug(className, "onMarker click.... quesiton id:" + question.getQid());



            // A tapped question stops being tracked and unread; questionIds.remove takes a String
            // here, so it removes the first matching id by value.
            if (questionMarkers != null && questionMarkers.containsKey(question.getQid())) {
                questionMarkers.remove(question.getQid());
                questionIds.remove(question.getQid());
                presenter.removeUnreadQuestion(question);
            }
            LogUtils.debug(className, "unread question size:" + (presenter.getUnreadQuestions() == null ? 0 : presenter.getUnreadQuestions().size()));
            // When 5 or fewer unread questions remain, more are requested so the map keeps markers
            // to show.
            if (presenter.getUnreadQuestions() != null && presenter.getUnreadQuestions().size() <= 5) {
                presenter.loadMoreUnread();
            }

            // The marker is taken off the map before the detail screen opens, and the read is
            // reported afterwards.
            marker.remove();

            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/yplay/question_new_detail").withParcelable("school_question_info", question).withParcelable("school_wall_info", SchoolWallManager.getCurrentWall()).navigation();

            presenter.reportReadInfo(question);
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        LogUtils.debug(className, "start to get nearby question...");

        showPoiMarker(latLng.latitude, latLng.longitude);
        moveCamera(latLng.latitude, latLng.longitude, 18);

        presenter.loadNearbyQuestions(latLng, true);
    }

    private Marker poiMarker;

    /**
     * Keeps at most one POI marker by removing the previous one before adding the new one; the
     * icon is decoded on each call.
     */
    private void showPoiMarker(double latitude, double longitude) {
        if (poiMarker != null) {
            poiMarker.remove();
        }
        MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sign_map_poi)));
        options.position(new LatLng(latitude, longitude));
        poiMarker = aMap.addMarker(options);

    }


    /**
     * New questions from other screens go to the presenter's unread set on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionAddSucc(WallQuestionEvents.WallQuestionEvent event) {
        presenter.addUnreadQuestion(event.question);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionDeleteSucc(WallQuestionEvents.WallPositionEvent event) {
        // The presenter drops the item first, then the adapter gets a removal and a range change
        // so the positions of later cards refresh. With 6 items and position 2, 5 remain and
        // positions 2 to 4 are rebound.
        presenter.removeNearbyQuestion(event.position);
        questionAdapter.notifyItemRemoved(event.position);
        questionAdapter.notifyItemRangeChanged(event.position, questionAdapter.getItemCount() - (event.position));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionEditSucc(WallQuestionEvents.WallQuestionIndexEvent event) {
        LogUtils.debug(className, "onQuestionEditSucc...");
        // Only the presenter's list is updated here; no adapter notification follows.
        presenter.setNearbyQuestion(event.index, event.question);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The MapView gets each lifecycle call its host fragment gets.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Clearing every pending message stops the marker cycle from touching the map after
        // destruction.
        if (cycleHandler != null) {
            cycleHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }
}
