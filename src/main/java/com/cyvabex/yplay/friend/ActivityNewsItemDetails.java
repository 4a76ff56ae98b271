/*
 * Shows one friend news story from the intent extras: avatar, nickname, text, and an image or a
 * short video, plus a horizontal strip of viewers loaded from the server. onCreate reads the
 * extras, then bindContent splits expired from live stories by a 24-hour window on the timestamp
 * and loads the media. setupObserverList must run before loadViewRecords, because the request
 * callback appends into viewRecordList and notifies observerAdapter. The shared expired and
 * showCompleted flags decide what leaving does: an expired story is deleted on the server, then in
 * the local database and by broadcast, while a live one returns result 1041 with its id,
 * completion flag and timestamp.
 */
package com.cyvabex.yplay.friend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.adapter.NewsViewRecordAdapter;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.customview.CustomAlertDialog;
import com.cyvabex.yplay.customview.recyclerview.layoutmanager.DFLinearLayoutManager;
import com.cyvabex.yplay.customview.SpaceItemDecoration;
import com.cyvabex.yplay.customview.VideoLoadingView;
import com.cyvabex.yplay.greendao.FriendNews;
import com.cyvabex.yplay.greendao.FriendNewsDao;
import com.cyvabex.yplay.http.HttpCallback;
import com.cyvabex.yplay.http.HttpClient;
import com.cyvabex.yplay.model.BaseRespond;
import com.cyvabex.yplay.model.FriendNewsUpdateRespond;
import com.cyvabex.yplay.model.NewsVideoDataContent;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.FileUtils;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.SpUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ButterKnife-bound view fields below are only usable after ButterKnife.bind in onCreate;
 * every method here touches them.
 */
public class ActivityNewsItemDetails extends BaseActivity {

    @BindView(R.id.item_bg)
    ImageView        bgView;
    @BindView(R.id.news_content)
    TextView         newsContentView;
    @BindView(R.id.video_tip_img)
    ImageView        tipImg;
    @BindView(R.id.personal_name)
    TextView         nickNameView;
    @BindView(R.id.header_img)
    ImageView        headImgView;
    @BindView(R.id.acw_loading_video)
    VideoLoadingView videoLoadingView;
    @BindView(R.id.acw_show_video)
    VideoView        videoView;
    @BindView(R.id.view_cnt)
    TextView         observerCntView;
    @BindView(R.id.layout_delete)
    ImageButton      delImg;
    @BindView(R.id.layout_share)
    ImageButton      shareImg;
    @BindView(R.id.observer_list)
    RecyclerView     observerRecyclerView;
    /**
     * One list instance is shared by the horizontal RecyclerView adapter and the "see more" dialog
     * adapter. It is created in setupObserverList and filled only by handleViewRecords.
     */
    private List<FriendNewsUpdateRespond.PayloadBean.ViewInfosBean> viewRecordList;
    private int myselfUin;
    private String  nickName;
    private String  headImgUrl;
    /**
     * Starts as the viewCnt extra and is replaced by the number of records the server returns, if
     * it returns any.
     */
    private int     viewCount;
    private String  thumbnailImgUrl;
    private int     newsType;
    /**
     * Like myselfUin, this class only reads it for logging.
     */
    private int     friendUin;
    /**
     * Story time in milliseconds. Zero or negative counts as never expired, and the value is
     * echoed back as "ts" in the result.
     */
    private long    timestamp;

    // 动态已过期
    @BindView(R.id.rl_expired)
    RelativeLayout rlExpired;

    // 查看更多
    @BindView(R.id.rl_see_more)
    RelativeLayout    rlSeeMoreView;
    private Context   context;
    // 朋友信息
    @BindView(R.id.friends_info)
    RelativeLayout    rlFeindsInfoView;
    private NewsViewRecordAdapter observerAdapter;

    /**
     * Key for the viewer and delete requests, the local database lookup, the delete broadcast and
     * the result extras.
     */
    private long            storyId;
    private FriendNewsDao   friendNewsDao;
    /**
     * JSON payload. For types 1 and 3 it is read for "imgOrgUrl"; for type 2 it is parsed into
     * NewsVideoDataContent.
     */
    private String          data;
    private String          text;
    /**
     * Becomes true once the image or video has loaded, or the story is expired. It is returned to
     * the caller as "show_completed".
     */
    private boolean         showCompleted = false;
    private boolean         expired       = false;
    /**
     * Marks that onPause suspended playback, so onResume calls resume before start.
     */
    private boolean         videoSuspended = false;

    /**
     * Mirrors onBackPressed so the on-screen back button behaves the same as the system one.
     */
    @OnClick(R.id.back)
    public void onBackClick() {
        // For an expired story no result is set here. The activity finishes only if the delete
        // request succeeds, and then with result 1042.
        if (expired) {
            deleteStory();
        } else {
            Intent intent = new Intent();
            intent.putExtra("storyId", storyId);
            intent.putExtra("show_completed", showCompleted);
            intent.putExtra("ts", timestamp);
            setResult(1041, intent);
            finish();
        }
    }

    @OnClick(R.id.layout_delete)
    public void onDeleteClick() {
        // Deleting by button goes through a confirmation dialog, unlike the expired-story path on
        // back, which calls deleteStory directly.
        confirmDelete();
    }

    @OnClick(R.id.layout_share)
    public void onShareClick() {
        // 分享
        Intent intent = new Intent(this, ActivityShareNews.class);
        // The share screen receives only the story id, not the content.
        intent.putExtra("storyId", storyId);
        startActivity(intent);

    }

    @OnClick(R.id.rl_see_more)
    public void onSeeMoreClick() {
        showViewersDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_item_details);
        // Must come before any bound view field is touched, including in bindContent and
        // setupObserverList.
        ButterKnife.bind(this);

        // 隐藏状态栏
        this.context = this;
        // Hides the status bar for full-screen viewing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 获取操作数据库的实例
        friendNewsDao = YplayApplication.getInstance().getDaoSession().getFriendNewsDao();

        // 获取消息内容
        Bundle bundle = this.getIntent().getExtras();
        // Without extras the fields keep their defaults: storyId 0, timestamp 0 (so not expired),
        // and null text and data.
        if (bundle != null) {
            this.storyId = bundle.getLong("storyId");
            this.friendUin = bundle.getInt("friendUin");
            this.newsType = bundle.getInt("type");
            this.text = bundle.getString("text");
            this.data = bundle.getString("data");
            this.nickName = bundle.getString("nickName");
            this.headImgUrl = bundle.getString("headImgUrl");
            this.thumbnailImgUrl = bundle.getString("thumbnailImgUrl");
            this.viewCount = bundle.getInt("viewCnt");
            this.myselfUin = bundle.getInt("myselfUin");
            this.timestamp = bundle.getLong("ts");

            // The order of the calls after this log line matters: setupObserverList creates the
            // list and adapter that loadViewRecords' callback writes into.
            LogUtils.debug("storyId = {}, friendUin = {}, type ={}, text = {}, data = {}, nickName = {}, " +
                            "headImgUrl = {}, thumbnailImgUrl = {}, viewCnt = {}, myselfUin = {}, ts = {}",
                    this.storyId, this.friendUin, this.newsType, this.text, this.data, this.nickName, this.headImgUrl, this.thumbnailImgUrl, this.viewCount, this.myselfUin,
                    this.timestamp);
        }
        // 绑定内容
        bindContent(data);
        // 设置观察者列表
        setupObserverList();
        // 载入观察列表
        loadViewRecords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate; videoSuspended is false then, so only start is called.
        if (videoView != null) {
            if (videoSuspended) {
                videoView.resume();
                videoSuspended = false;
            }
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only suspends while playing, so a video that has not started or has stopped is not
        // flagged for resume.
        if (videoView != null && videoView.isPlaying()) {
            videoView.suspend();
            videoSuspended = true;
        }
    }

    /**
     * 设置观察者列表
     */
    private void setupObserverList() {
        // This exact list is handed to the adapter, so a later addAll shows up in the RecyclerView
        // once notifyDataSetChanged is called.
        viewRecordList = new ArrayList<>();
        DFLinearLayoutManager linearLayoutManager = new DFLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        observerRecyclerView.setLayoutManager(linearLayoutManager);
        // Adds 2dp of spacing between avatars, converted to pixels for the current density.
        observerRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dip2px(this, 2)));
        observerAdapter = new NewsViewRecordAdapter(context, viewRecordList);
        observerRecyclerView.setAdapter(observerAdapter);
    }

    private void bindContent(String data) {
        // 填充头像
        if (!TextUtils.isEmpty(headImgUrl)) {
            GlideHelper.with(this)
                    .load(headImgUrl).override(getResources().getDimensionPixelSize(R.dimen.rank_list_little_height))
                    .into(headImgView);
        } else {
            headImgView.setImageResource(R.drawable.default_avatar);
        }
        nickNameView.setText(nickName);
        // 判断是否过期
        if (timestamp <= 0 || System.currentTimeMillis() - timestamp <= 24 * 60 * 60 * 1000) {
            expired = false;
            showCompleted = false;
            rlExpired.setVisibility(View.GONE);
            delImg.setVisibility(View.VISIBLE);
            shareImg.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
            newsContentView.setVisibility(View.VISIBLE);
            rlFeindsInfoView.setVisibility(View.VISIBLE);

            // 尝试解析图片地址
            String imgOrgUrl = null;
            // Only image-style types carry imgOrgUrl. Bad JSON or a missing key is logged and
            // leaves imgOrgUrl null, which falls through to the error drawable below.
            if (newsType == 1 || newsType == 3) {
                try {
                    JSONObject jsonObject = new JSONObject(this.data);
                    imgOrgUrl = jsonObject.getString("imgOrgUrl");
                } catch (JSONException e) {
                    LogUtils.error(e.getMessage());
                }
            }
            LogUtils.debug("imgOrgUrl = {}", imgOrgUrl);

            // Type 1 is a picture story, so the video tip, loader and player are hidden.
            if (newsType == 1) {
                tipImg.setVisibility(View.GONE);
                videoLoadingView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(imgOrgUrl)) {
                    final String imageUrl = imgOrgUrl;
                    // The bitmap is fetched once only to read its size, and then loaded again into
                    // bgView with a scaling choice based on that size.
                    SimpleTarget<Bitmap> bitmapTarget = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            int screenwidth = DensityUtils.getScreenWidth(ActivityNewsItemDetails.this);
                            int screenheight = DensityUtils.getScreenHeight(ActivityNewsItemDetails.this);

                            LogUtils.debug("width = {}, height = {}, screenwidth = {}, screenheight = {}", width, height, screenwidth, screenheight);
                            // On a 1080x1920 screen, an 800x600 image takes this branch and a
                            // 2000x1000 one takes the next, both with fitCenter. A 900x3000 image
                            // falls to the last branch, which leaves scaling to the view.
                            if (width < screenwidth && height < screenheight) {
                                GlideHelper.with(ActivityNewsItemDetails.this)
                                        .load(imageUrl)
                                        .placeholder(R.drawable.news_loading)
                                        .error(R.drawable.picture_load_erro)
                                        .fitCenter()
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                // Returning false lets Glide go on and show the
                                                // error drawable.
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                // In type 1, showCompleted turns true only after the
                                                // displayed image itself has loaded.
                                                showCompleted = true;
                                                return false;
                                            }
                                        }).into(bgView);
                            } else if (width >= screenwidth) {
                                GlideHelper.with(ActivityNewsItemDetails.this)
                                        .load(imageUrl)
                                        .placeholder(R.drawable.news_loading)
                                        .error(R.drawable.picture_load_erro)
                                        .fitCenter()
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                showCompleted = true;
                                                return false;
                                            }
                                        }).into(bgView);
                            } else {
                                GlideHelper.with(ActivityNewsItemDetails.this)
                                        .load(imageUrl)
                                        .placeholder(R.drawable.news_loading)
                                        .error(R.drawable.picture_load_erro)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                showCompleted = true;
                                                return false;
                                            }
                                        }).into(bgView);
                            }
                        }
                    };
                    // Starts the size-measuring load; the display load happens inside its
                    // callback.
                    GlideHelper.with(this).asBitmap().load(imgOrgUrl).into(bitmapTarget);
                } else {
                    // No image URL: show the error picture, and showCompleted stays false.
                    bgView.setImageResource(R.drawable.picture_load_erro);
                }
            } else if (newsType == 2) { // 小视频
                // The thumbnail fills the background while the video is found or downloaded.
                if (!TextUtils.isEmpty(thumbnailImgUrl)) {
                    GlideHelper.with(this)
                            .load(thumbnailImgUrl)
                            .placeholder(R.drawable.news_loading)
                            .error(R.drawable.picture_load_erro)
                            .into(bgView);
                }
                setupVideo(data);
            } else if (newsType == 3) {
                // Type 3 uses the same size test as type 1 but with only two outcomes: fitCenter
                // when the image is smaller than the screen in both dimensions, and view scaling
                // otherwise.
                tipImg.setVisibility(View.GONE);
                videoLoadingView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(imgOrgUrl)) {
                    final String imageUrl = imgOrgUrl;
                    GlideHelper.with(this).asBitmap().load(imgOrgUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();

                            if (width < DensityUtils.getScreenWidth(ActivityNewsItemDetails.this) && height < DensityUtils.getScreenHeight(ActivityNewsItemDetails.this)) {
                                GlideHelper.with(ActivityNewsItemDetails.this)
                                        .load(imageUrl)
                                        .placeholder(R.drawable.news_loading)
                                        .error(R.drawable.picture_load_erro)
                                        .fitCenter()
                                        .into(bgView);
                            } else {
                                GlideHelper.with(ActivityNewsItemDetails.this)
                                        .load(imageUrl)
                                        .placeholder(R.drawable.news_loading)
                                        .error(R.drawable.picture_load_erro)
                                        .into(bgView);
                            }
                            // Here showCompleted is set as soon as the measuring bitmap arrives,
                            // before the display load finishes.
                            showCompleted = true;
                        }
                    });
                } else {
                    bgView.setImageResource(R.drawable.picture_load_erro);
                }
            }
            // Text and count are set for every live story type, including types other than 1, 2
            // and 3.
            newsContentView.setText(text);
            observerCntView.setText(String.valueOf(viewCount));
        } else {
            // An expired story hides all content and actions. showCompleted is true so the flag is
            // already settled, and back then deletes the story.
            expired = true;
            showCompleted = true;
            rlExpired.setVisibility(View.VISIBLE);
            delImg.setVisibility(View.GONE);
            findViewById(R.id.layout_delete_word).setVisibility(View.GONE);
            shareImg.setVisibility(View.GONE);
            findViewById(R.id.layout_share_word).setVisibility(View.GONE);
            bgView.setVisibility(View.GONE);
            newsContentView.setVisibility(View.GONE);
            rlFeindsInfoView.setVisibility(View.GONE);
        }

    }

    /**
     * 设置视频资源
     */
    private void setupVideo(String data) {
        // With empty data nothing is set up, and the video views keep their layout defaults.
        if (!TextUtils.isEmpty(data)) {
            final NewsVideoDataContent newsVideoDataContent = GsonUtils.fromJson2(data, NewsVideoDataContent.class);
            final String videoUrl = newsVideoDataContent.getVideoUrl();
            // The local cache path is the app files directory plus "/videos/" plus a file name
            // that FileUtils derives from videoUrl; the download below writes to the same path.
            final String videoPath = getFilesDir().getAbsolutePath() + "/videos/" + FileUtils.getFileName(videoUrl);
            final File videoFile = new File(videoPath);
            LogUtils.debug("videoContnt = {}, videoUrl = {}, videoPath = {}", data, videoUrl, videoPath);

            videoView.requestFocus();
            // Puts the video surface above the window content so the thumbnail background does not
            // cover it.
            videoView.setZOrderOnTop(true);
            videoView.setZOrderMediaOverlay(true);
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                // On completion the tip image is shown, the story is marked completed and playback
                // restarts, so the video loops.
                @Override
                public void onCompletion(MediaPlayer mp) {
                    tipImg.setVisibility(View.VISIBLE);
                    showCompleted = true;
                    videoView.start();

                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                // 是否还可以改用网络视频重试一次
                boolean firstAttempt = true;

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    boolean isPlaying = false;
                    // On the first error, when a URL exists, the player switches to streaming from
                    // the server and returns true to mark the error as handled. Later errors show
                    // a toast and return false, leaving VideoView's default error handling to run.
                    if (videoUrl != null && firstAttempt) {
                        // 视频异常，尝试进行服务器视频的直播
                        videoView.setVideoURI(Uri.parse(videoUrl));
                        videoView.start();
                        firstAttempt = false;
                        isPlaying = true;
                    } else {
                        ToastUtils.show(ActivityNewsItemDetails.this, "播放小视频异常...", 0);
                    }
                    return isPlaying;
                }
            });

            // 优先判断是否有该文件
            if (videoFile.exists()) {
                tipImg.setVisibility(View.GONE);
                videoLoadingView.setVisibility(View.GONE);
                bgView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoPath("file://" + videoPath);
                videoView.start();
                showCompleted = true;
            } else if (!TextUtils.isEmpty(videoUrl)) {
                videoLoadingView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                videoLoadingView.startLoading(videoPath, videoUrl);
                videoLoadingView.setOnLoadingCompleteListener(new VideoLoadingView.OnLoadingCompleteListener() {
                    @Override
                    public void onLoadingComplete(String path) {
                        // An empty path counts as failure: loading stops, the player stays hidden
                        // and showCompleted stays false.
                        if (TextUtils.isEmpty(path)) {
                            if (videoLoadingView != null && videoLoadingView.isLoading()) {
                                videoLoadingView.stopLoading();
                            }
                        } else {
                            videoLoadingView.setVisibility(View.GONE);
                            bgView.setVisibility(View.GONE);
                            videoView.setVisibility(View.VISIBLE);
                            videoView.setVideoPath(path);
                            videoView.start();
                            showCompleted = true;
                        }
                    }

                    @Override
                    public void onLoadingFailed() {
                        ToastUtils.show(ActivityNewsItemDetails.this, "下载小视频失败...", 0);
                    }
                });
            }
        }
    }

    /**
     * 加载浏览的朋友列表
     */
    private void loadViewRecords() {
        // Each request carries storyId plus the uin, token and ver from shared preferences, which
        // default to 0, "yplay" and 0.
        Map<String, Object> params = new HashMap<>();
        params.put("storyId", storyId);
        params.put("uin", SpUtils.get(YplayApplication.getContext(), "yplay_uin", 0));
        params.put("token", SpUtils.get(YplayApplication.getContext(), "yplay_token", "yplay"));
        params.put("ver", SpUtils.get(YplayApplication.getContext(), "yplay_ver", 0));
        HttpClient.request("https://api.app.example/api/story/getstoryviewrecord", params, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override // 发送成功
            public void onSuccess(String result) {
                LogUtils.debug("获取新闻动态更新记录, result = {}", result);
                handleViewRecords(result);
            }

            @Override // 请求超时
            public void onTimeout() {
                Toast.makeText(ActivityNewsItemDetails.this, "获取新闻动态更新记录超时!", Toast.LENGTH_SHORT).show();
            }

            @Override // 请求异常
            public void onFailure() {
                Toast.makeText(ActivityNewsItemDetails.this, "获取新闻动态更新记录失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVerFailed(int code) {

            }
        });
    }


    /**
     * Response code 0 with a non-empty list replaces the count, appends the records and shows "see
     * more". Code 0 with an empty or null list hides it, and any other code shows a toast with
     * that code.
     */
    private void handleViewRecords(String str) {
        FriendNewsUpdateRespond friendNewsUpdateRespond = GsonUtils.fromJson2(str, FriendNewsUpdateRespond.class);
        if (friendNewsUpdateRespond.getCode() == 0) {
            List<FriendNewsUpdateRespond.PayloadBean.ViewInfosBean> viewInfos = friendNewsUpdateRespond.getPayload().getViewInfos();
            if (viewInfos != null && viewInfos.size() > 0) {
                // With 5 records returned the counter shows 5, whatever the viewCnt extra said.
                viewCount = viewInfos.size();
                observerCntView.setText(String.valueOf(viewCount));
                // Appends rather than replaces. loadViewRecords is called once per onCreate, so
                // the list is filled once.
                viewRecordList.addAll(viewInfos);
                LogUtils.debug("mViewRecordList.size() = {}", viewRecordList.size());
                observerAdapter.notifyDataSetChanged();
                rlSeeMoreView.setVisibility(View.VISIBLE);
            } else {
                rlSeeMoreView.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(ActivityNewsItemDetails.this, "获取新闻动态更新记录失败!错误码：" + friendNewsUpdateRespond.getCode(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 确认删除当前新闻
     */
    private void confirmDelete() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
        builder.setMessage(R.string.delete_confirm);
        builder.setTitle(null);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The delete request is only sent here and the dialog closes right away; the
                // activity finishes later, and only if the server reports success.
                deleteStory();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sends the delete request. On code 0 the story is removed locally, result 1042 is set and the
     * activity finishes; on any other code or a network problem it stays open with a toast.
     */
    private void deleteStory() {
        LogUtils.debug("删除动态, storyId = {}", storyId);
        Map<String, Object> params = new HashMap<>();
        params.put("storyId", storyId);
        params.put("uin", SpUtils.get(YplayApplication.getContext(), "yplay_uin", 0));
        params.put("token", SpUtils.get(YplayApplication.getContext(), "yplay_token", "yplay"));
        params.put("ver", SpUtils.get(YplayApplication.getContext(), "yplay_ver", 0));
        HttpClient.request("https://api.app.example/api/story/delstory", params, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override // 发送成功
            public void onSuccess(String result) {
                BaseRespond baseRespond = GsonUtils.fromJson2(result, BaseRespond.class);
                // Only code 0 counts as deleted. Local removal happens after the server confirms,
                // never before.
                if (baseRespond.getCode() == 0) {
                    removeStoryLocally(storyId);
                    Toast.makeText(ActivityNewsItemDetails.this, "删除成功!", Toast.LENGTH_SHORT).show();
                    setResult(1042);
                    finish();
                } else {
                    LogUtils.debug("删除新闻动态失败！错误码: {}", baseRespond.getCode());
                    Toast.makeText(ActivityNewsItemDetails.this, "删除新闻动态失败!错误码：" + baseRespond.getCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override // 请求超时
            public void onTimeout() {
                Toast.makeText(ActivityNewsItemDetails.this, "删除新闻动态超时!", Toast.LENGTH_SHORT).show();
            }

            @Override // 请求异常
            public void onFailure() {
                Toast.makeText(ActivityNewsItemDetails.this, "删除新闻动态失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVerFailed(int code) {

            }
        });
    }

    /**
     * Same branching as the back button: expired means delete, otherwise return result 1041 with
     * storyId, show_completed and ts.
     */
    @Override
    public void onBackPressed() {
        if (expired) {
            deleteStory();
        } else {
            Intent intent = new Intent();
            intent.putExtra("storyId", storyId);
            intent.putExtra("show_completed", showCompleted);
            intent.putExtra("ts", timestamp);
            setResult(1041, intent);
            finish();
        }
    }

    /**
     * 移除新闻动态
     */
    private void removeStoryLocally(long storyId) {
        // 查询到当前正在操作的新闻消息
        FriendNews curFriendNews = friendNewsDao.queryBuilder()
                .where(FriendNewsDao.Properties.StoryId.eq(storyId))
                .build()
                .unique();
        // 从数据库删除
        if (curFriendNews != null) {
            // unique() expects at most one row per storyId and returns null when there is none, so
            // a story that is not cached is skipped.
            LogUtils.debug("从数据库删除新闻消息动态");
            friendNewsDao.delete(curFriendNews);
        }

        // 通知更新
        Intent intent = new Intent();
        // The broadcast is sent even when no local row existed, so listeners can drop the story
        // from their own lists.
        intent.setAction("real_delete_story");
        intent.putExtra("storyId", storyId);
        sendBroadcast(intent);
    }


    /**
     * Caches a row's image and text views so recycled rows in the dialog list skip findViewById.
     */
    private static class ViewHolder {
        ImageView itemImage;
        TextView  itemText;
    }

    /**
     * 显示更多联系人
     */
    private void showViewersDialog() {
        // The dialog uses the bottom-sheet style together with the bottom gravity and the
        // animation set below.
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);  //创建Dialog并设置样式主题
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_see_more, null);  //获取自定义Dialog布局
        dialog.setContentView(view);

        // 修改数据
        TextView titleTxt = (TextView) view.findViewById(R.id.message_profile);
        // The title shows the current viewCount followed by the "people viewed" text.
        titleTxt.setText(String.valueOf(viewCount) + "人看过");

        // 修改高度
        ListView listView = (ListView) view.findViewById(R.id.see_more_friends);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        layoutParams.width = dm.widthPixels;
        // 达到9个时固定列表高度
        if (viewRecordList.size() >= 9) {
            layoutParams.height = DensityUtils.dip2px(context, 360);
        }
        listView.setLayoutParams(layoutParams);
        // 修改适配器
        BaseAdapter baseAdapter = new BaseAdapter() {
            @Override
            public boolean isEnabled(int position) {
                // Rows are display-only; returning false makes them not clickable.
                return false;
            }

            @Override
            public int getCount() {
                return viewRecordList.size();
            }

            @Override
            public Object getItem(int position) {
                return viewRecordList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                // Inflates and caches views only for new rows; recycled rows reuse the holder
                // stored in their tag.
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_dialog_layout_see_more, null);
                    holder = new ViewHolder();
                    holder.itemImage = (ImageView) convertView.findViewById(R.id.item_img);
                    holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // An empty avatar URL falls back to the default image, which also overwrites a
                // recycled row's old picture.
                if (!TextUtils.isEmpty(viewRecordList.get(position).getHeadImgUrl())) {
                    GlideHelper.with(context)
                            .load(viewRecordList.get(position).getHeadImgUrl())
                            .override(getResources().getDimensionPixelSize(R.dimen.item_my_friends_width))
                            .into(holder.itemImage);
                } else {
                    holder.itemImage.setImageResource(R.drawable.default_avatar);
                }
                holder.itemText.setText(viewRecordList.get(position).getNickName());
                return convertView;
            }
        };
        listView.setAdapter(baseAdapter);


        // Stretches the dialog content to the full screen width, like the list above it.
        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams1.width = dm.widthPixels;
        view.setLayoutParams(layoutParams1);
        dialog.setCanceledOnTouchOutside(true);  //设置点击Dialog外部任意区域关闭Dialog
        // Anchors the dialog to the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();   //显示对话框
    }

}
