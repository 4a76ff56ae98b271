/*
 * Shows one friend's news story full screen and lets the viewer reply to it, report it or share
 * it. onCreate reads the story's fields from the launching intent. bindContent then checks from ts
 * whether the story is more than a day old. If it is not, bindContent loads a photo (type 1 or 3)
 * through Glide or a short video (type 2) through setupVideo, and these paths set showCompleted
 * once content has loaded or played. A reply runs a chain of requests: onMsgSend checks the
 * network, loadUserProfile fetches the friend's profile, and handleUserProfile calls
 * sendForwardMessage only when the profile status is 1. Both back exits hand storyId,
 * showCompleted and ts to the caller under result code 1041.
 */
package com.cyvabex.yplay.friend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.customview.VideoLoadingView;
import com.cyvabex.yplay.greendao.FriendNewsDao;
import com.cyvabex.yplay.greendao.ImMsgDao;
import com.cyvabex.yplay.greendao.ImSessionDao;
import com.cyvabex.yplay.http.HttpClient;
import com.cyvabex.yplay.http.HttpCallback;
import com.cyvabex.yplay.model.NewsVideoDataContent;
import com.cyvabex.yplay.model.UserInfoResponde;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.FileUtils;
import com.cyvabex.yplay.utils.GsonUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.NetworkUtils;
import com.cyvabex.yplay.utils.SpUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate fills most fields once from the intent extras, and the binding, reporting and sending
 * methods then read them. expired and showCompleted are written by bindContent and the load
 * callbacks, and read by the tap and back handlers.
 */
public class ActivityNewsItemFriendDetails extends BaseActivity{

    private Context context;
    /**
     * Identifies the story in every request this screen sends and in the result handed back to the
     * caller.
     */
    private long storyId;
    /**
     * Content kind from the intent: 1 and 3 load an image from the imgOrgUrl field of data, and 2
     * loads a video described by data. Any other value loads neither.
     */
    private int type;
    private String text;
    /**
     * JSON payload of the story, parsed either by bindContent for imgOrgUrl or by setupVideo into
     * NewsVideoDataContent.
     */
    private String data;
    private String nickName;
    private String headImgUrl;
    private String thumbnailImgUrl;
    private int viewCnt;
    /**
     * Read from SharedPreferences in onCreate, then replaced by the myselfUin extra whenever
     * extras exist. Here it is only written to log lines.
     */
    private int myselfUin;
    private String myNickName;
    private ImSessionDao imSessionDao;  //数据库操作对象
    private ImMsgDao imMsgDao;
    private FriendNewsDao friendNewsDao;
    /**
     * Author of the story: loadUserProfile checks this user's profile before a reply is sent, and
     * sendForwardMessage sends the reply to this uid.
     */
    private int friendUin;
    /**
     * Compared with System.currentTimeMillis(), so it is treated as milliseconds. A value of 0 or
     * less skips the expiry check.
     */
    private long ts;    //动态发布的时间

    /**
     * Handed back to the caller. It becomes true on expiry, when a type 1 image finishes loading,
     * when a type 3 image's size is known, when a cached or downloaded video starts, or when
     * playback completes.
     */
    private boolean showCompleted = false;  //图片或者小视频加载完成
    /**
     * Recomputed by layoutListener on every global layout pass.
     */
    private int keyboardHeight;   //软键盘的高度
    /**
     * Kept in a field so onDestroy can remove the same listener instance it registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * While true, taps on the pad and the mask do not touch the reply box.
     */
    private boolean expired = false; //动态是否过期
    /**
     * onPause sets this only when the video was playing, so onResume calls resume() just for a
     * view it suspended.
     */
    private boolean videoSuspended = false;

    /**
     * ButterKnife.bind in onCreate binds these views, and they are null before that call.
     */
    @BindView(R.id.header_img) ImageView headImgView;
    @BindView(R.id.news_content) TextView newsContent;
    @BindView(R.id.personal_name) TextView nickNameView;
    @BindView(R.id.item_bg) ImageView bgView;
    @BindView(R.id.layout_share) ImageButton shareImg;
    @BindView(R.id.layout_jubao) ImageButton jubaoImg;
    @BindView(R.id.video_tip_img) ImageView tipImg;
    @BindView(R.id.rl_expired) RelativeLayout rlExpired;
    @BindView(R.id.click_chat) TextView clickChat;
    @BindView(R.id.rl_send_msg_edit) RelativeLayout rlEdit;
    @BindView(R.id.acw_edit) EditText sendMsgEdit;
    @BindView(R.id.acw_send) ImageButton sendMsgBtn;
    @BindView(R.id.acw_loading_video) VideoLoadingView videoLoadingView;
    @BindView(R.id.acw_show_video) VideoView videoView;

    /**
     * Closes the keyboard and swaps the reply box back to the chat prompt. Expired stories ignore
     * the tap, so their prompt stays hidden.
     */
    @OnClick(R.id.pad) public void clickPad(){
        if(!expired) {
            hideSoftInput(this);
            rlEdit.setVisibility(View.GONE);
            clickChat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same behaviour as clickPad, for taps on the mask area.
     */
    @OnClick(R.id.mask) public void clickMask(){
        if(!expired) {
            hideSoftInput(this);
            rlEdit.setVisibility(View.GONE);
            clickChat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replays the video only while tipImg is visible on screen. The completion listener makes
     * tipImg visible after playback ends.
     */
    @OnClick(R.id.item_bg) public void onPlayVideoClick(){
        if(tipImg.isShown() && videoView != null){
            videoView.start();
        }
    }

    /**
     * Builds the same result as onBackPressed, so both exits report storyId, showCompleted and ts
     * identically.
     */
    @OnClick(R.id.layout_back) public void onBackClick(){
        Intent intent = new Intent();
        intent.putExtra("storyId", storyId);
        intent.putExtra("show_completed", showCompleted);
        intent.putExtra("ts", ts);
        setResult(1041, intent);
        finish();
    }

    /**
     * Starts the send chain. With no network it only toasts and logs. Otherwise it fetches the
     * friend's profile, and handleUserProfile decides whether the text goes out.
     */
    @OnClick(R.id.acw_send) public void onMsgSend(){
        if(!NetworkUtils.isNetworkAvailable(this)){    //无网络
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            LogUtils.error("myselfUin {}, 发送消息，网络异常", myselfUin);
        } else {
            loadUserProfile(friendUin);
        }
    }

    /**
     * Replaces the chat prompt with the reply box, focuses the edit text and forces the soft
     * keyboard open.
     */
    @OnClick(R.id.click_chat) public void onClickChat(){
        rlEdit.setVisibility(View.VISIBLE);
        clickChat.setVisibility(View.GONE);
        sendMsgEdit.requestFocus();
        showSoftInput2(sendMsgEdit);
    }

    @OnClick(R.id.layout_jubao) public void onJubaoClick(){
        showReportDialog();
    }

    /**
     * Opens the share screen for this story, passing only its storyId.
     */
    @OnClick(R.id.layout_share) public void onShareClick(){
        Intent intent = new Intent(this, ActivityShareNews.class);
        intent.putExtra("storyId", storyId);
        startActivity(intent);
    }


    /**
     * Order matters here: ButterKnife.bind must run before any bound view is touched, and the
     * extras must be read before bindContent and updateViewRecord use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_item_friend_details);
        ButterKnife.bind(this);
        context = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
        myselfUin = (Integer)SpUtils.get(this, "yplay_uin", 0);
        myNickName = (String)SpUtils.get(this, "yplay_nick_name", "");
        imSessionDao = YplayApplication.getInstance().getDaoSession().getImSessionDao();
        imMsgDao = YplayApplication.getInstance().getDaoSession().getImMsgDao();
        friendNewsDao = YplayApplication.getInstance().getDaoSession().getFriendNewsDao();

        // The send button starts disabled. The text watcher that bindContent adds enables it once
        // the box holds text.
        sendMsgBtn.setClickable(false);

        // Without extras every story field keeps its default of 0 or null. bindContent then treats
        // the ts of 0 as not expired.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            storyId = bundle.getLong("storyId");
            friendUin = bundle.getInt("friendUin");
            type = bundle.getInt("type");
            text = bundle.getString("text");
            data = bundle.getString("data");
            nickName = bundle.getString("nickName");
            headImgUrl = bundle.getString("headImgUrl");
            thumbnailImgUrl = bundle.getString("thumbnailImgUrl");
            viewCnt = bundle.getInt("viewCnt");
            // Replaces the value read from SharedPreferences above. Bundle.getInt gives 0 when
            // this extra is absent.
            myselfUin = bundle.getInt("myselfUin");
            ts = bundle.getLong("ts");
            LogUtils.debug("storyId = {}, friendUin = {}, type ={}, text = {}, data = {}, nickName = {}, headImgUrl = {}, thumbnailImgUrl = {}, viewCnt = {}, mySelfUin = {}, ts = {}",
                    storyId, friendUin, type, text, data, nickName, headImgUrl, thumbnailImgUrl, viewCnt, myselfUin, ts);
        }
        bindContent(data);
        // Reports the view each time onCreate runs, so recreating the activity reports it again.
        updateViewRecord();

        // Takes the keyboard height as the part of the screen outside the visible display frame.
        // Example: a 1920-pixel screen with a frame from top 0 to bottom 1200 gives 1920 - 1200 =
        // 720.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);  //获取当前界面可视部分
                int screenHeight = DensityUtils.getScreenHeight(ActivityNewsItemFriendDetails.this);  //获取屏幕的高度
                keyboardHeight = screenHeight - (rect.bottom - rect.top);  //获取键盘高度
            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);


    }

    @Override
    protected void onDestroy() {
        // removeOnGlobalLayoutListener exists from API 16 (Jelly Bean). Older versions only offer
        // removeGlobalOnLayoutListener, which does the same job.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        super.onDestroy();
    }

    /**
     * SHOW_FORCED keeps the keyboard up until it is hidden explicitly. Any exception while
     * reaching the service is logged and ignored.
     */
    private void showSoftInput2(EditText view){
        try{
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }catch (Exception e) {
            LogUtils.debug("open inputmethod exception!");
        }
    }

    /**
     * Hides the keyboard using the edit box's window token. The activity parameter only supplies
     * the system service.
     */
    private void hideSoftInput(Activity activity){
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(sendMsgEdit.getWindowToken(), 0);
        } catch (Exception e) {
            LogUtils.debug("close inputmethod exception!");
        }
    }

    /**
     * Records the view on the server without waiting on the outcome. A success only reaches the
     * debug log, an error is logged, and failures and timeouts are dropped silently.
     */
    private void updateViewRecord(){
        LogUtils.debug("更新好友新闻动态观看记录");
        String url = "http://api.service.example/api/story/updatestoryviewrecord";
        Map<String, Object> params = new HashMap<>();
        params.put("storyId", storyId);
        // uin, token and ver come from SharedPreferences with defaults 0, the literal yplay and 0.
        // Every request in this class sends the same three values.
        params.put("uin", SpUtils.get(YplayApplication.getContext(), "yplay_uin", 0));
        params.put("token", SpUtils.get(YplayApplication.getContext(), "yplay_token", "yplay"));
        params.put("ver", SpUtils.get(YplayApplication.getContext(), "yplay_ver", 0));

        HttpClient.request(url, params, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.debug("更新好友新闻动态观看记录成功，result = {}", result);

            }

            @Override
            public void onFailure(int resultCode) {

            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onError() {
                LogUtils.debug("更新好友新闻动态观看记录失败");
            }
        });

    }


    /**
     * Calls resume() only for a view that onPause suspended. start() then runs on every resume,
     * including the first one after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(videoView != null){
            if(videoSuspended){
                videoView.resume();
                videoSuspended = false;
            }
            videoView.start();

        }
    }

    /**
     * VideoView.suspend() releases the player, so the flag records that onResume must call
     * resume() before start().
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(videoView != null){
            if(videoView.isPlaying()){
                videoView.suspend();
                videoSuspended = true;
            }

        }
    }

    private void bindContent(String data){
        //        头像
        if(!TextUtils.isEmpty(headImgUrl)){
            // Loads the avatar scaled to the rank_list_little_height dimension. An empty URL shows
            // the default avatar instead.
            GlideHelper.with(this).load(headImgUrl).override(getResources().getDimensionPixelSize(R.dimen.rank_list_little_height)).into(headImgView);
        } else{
            headImgView.setImageResource(R.drawable.default_avatar);
        }

//        昵称
        nickNameView.setText(nickName);

        //超过新闻动态存活时间
        if( (ts > 0) && (System.currentTimeMillis() - ts > 1000 * 60 * 60 * 24) ){
            // A story counts as expired once more than 86,400,000 ms (24 hours) have passed since
            // ts. Example: a story posted 25 hours ago gives 90,000,000, which takes this branch.
            // That hides the image, the report and share controls with their captions, the text
            // and the chat prompt, and marks the story as completed.
            expired = true;
            showCompleted = true;
            rlExpired.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.GONE);
            jubaoImg.setVisibility(View.GONE);
            findViewById(R.id.layout_jubao_word).setVisibility(View.GONE);
            shareImg.setVisibility(View.GONE);
            findViewById(R.id.layout_share_word).setVisibility(View.GONE);
            newsContent.setVisibility(View.GONE);
            clickChat.setVisibility(View.GONE);
        } else {
            // Fresh story: shows the image, the report and share buttons, the text and the chat
            // prompt. The two caption views are left at their layout visibility.
            expired = false;
            showCompleted = false;
            rlExpired.setVisibility(View.GONE);
            bgView.setVisibility(View.VISIBLE);
            jubaoImg.setVisibility(View.VISIBLE);
            shareImg.setVisibility(View.VISIBLE);
            newsContent.setVisibility(View.VISIBLE);
            clickChat.setVisibility(View.VISIBLE);

            //背景
            String imgOrgUrl = null;
            // Only types 1 and 3 read imgOrgUrl from data. A parse failure or a missing key is
            // logged and leaves imgOrgUrl null, which later shows the error picture.
            if (type == 1 || type == 3) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    imgOrgUrl = jsonObject.getString("imgOrgUrl");
                } catch (JSONException e) {
                    LogUtils.error(e.getMessage());
                }
            }
            LogUtils.debug("imgOrgUrl = {}", imgOrgUrl);


            if (type == 1) {
//            照片
                tipImg.setVisibility(View.GONE);  //图片消息背景移除了视频小图标
                videoLoadingView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(imgOrgUrl)) {
                    String url = imgOrgUrl;
                    // Decodes the bitmap only to learn its pixel size, then loads the same URL a
                    // second time into bgView. Each second load marks showCompleted in
                    // onResourceReady.
                    GlideHelper.with(this).asBitmap().load(imgOrgUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            int screenwidth = DensityUtils.getScreenWidth(ActivityNewsItemFriendDetails.this);
                            int screenheight = DensityUtils.getScreenHeight(ActivityNewsItemFriendDetails.this);
                            LogUtils.debug("width = {}, height = {}, screenwidth = {}, screenheight = {}", width, height, screenwidth, screenheight);
                            // fitCenter is applied unless the picture is narrower than the screen
                            // but at least as tall. Example: an 800x2400 image on a 1080x1920
                            // screen fails this test (2400 >= 1920) and the next one (800 < 1080),
                            // so it takes the final branch.
                            if (width < screenwidth && height < screenheight) {
                                GlideHelper.with(ActivityNewsItemFriendDetails.this).load(url).placeholder(R.drawable.news_loading)
                                        .error(R.drawable.picture_load_erro).fitCenter().
                                        listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                // Returning false lets Glide still place the
                                                // drawable into bgView. Only a successful load marks
                                                // the story as seen, because onLoadFailed leaves the
                                                // flag alone.
                                                showCompleted = true;
                                                return false;
                                            }
                                        }).into(bgView);
                            } else if (width >= screenwidth) {
                                GlideHelper.with(ActivityNewsItemFriendDetails.this).load(url).placeholder(R.drawable.news_loading)
                                        .error(R.drawable.picture_load_erro).fitCenter()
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
                                // Tall, narrow image: loaded without fitCenter, so bgView's own
                                // scale type applies.
                                GlideHelper.with(ActivityNewsItemFriendDetails.this).load(url)
                                        .placeholder(R.drawable.news_loading)
                                        .error(R.drawable.picture_load_erro).listener(new RequestListener<Drawable>() {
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
                    });
                } else {
                    // No image URL: bgView shows the error picture and showCompleted stays false.
                    bgView.setImageResource(R.drawable.picture_load_erro);
                }
            } else if (type == 2) {
//            小视频
                if(!TextUtils.isEmpty(thumbnailImgUrl)){
                    // The thumbnail fills bgView while setupVideo finds or downloads the clip.
                    // tipImg is not hidden in this branch.
                    GlideHelper.with(this).load(thumbnailImgUrl).placeholder(R.drawable.news_loading).error(R.drawable.picture_load_erro).into(bgView);
                }
                setupVideo(data);

            } else if (type == 3) {
                // Same size probe as type 1 but with two layout choices: fitCenter when the image
                // is smaller than the screen in both directions, none otherwise. showCompleted is
                // set as soon as the size is known, before the second load finishes.
                tipImg.setVisibility(View.GONE);
                videoLoadingView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(imgOrgUrl)) {
                    String url = imgOrgUrl;
                    GlideHelper.with(this).asBitmap().load(imgOrgUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            if (width < DensityUtils.getScreenWidth(ActivityNewsItemFriendDetails.this)
                                    && height < DensityUtils.getScreenHeight(ActivityNewsItemFriendDetails.this)) {
                                GlideHelper.with(ActivityNewsItemFriendDetails.this).load(url).placeholder(R.drawable.news_loading)
                                        .error(R.drawable.picture_load_erro).fitCenter().into(bgView);
                            } else {
                                GlideHelper.with(ActivityNewsItemFriendDetails.this).load(url)
                                        .placeholder(R.drawable.news_loading)
                                        .error(R.drawable.picture_load_erro).into(bgView);
                            }
                            showCompleted = true;
                        }
                    });
                } else {
                    bgView.setImageResource(R.drawable.picture_load_erro);
                }
            }

            newsContent.setText(text);

//        输入框监听事件，当有内容时将发送按钮设置为可用
            sendMsgEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any non-empty text enables sending, spaces included. Trimming happens only
                    // when handleUserProfile sends. Expired stories never add this watcher, so
                    // their button stays disabled.
                    if (s.length() > 0) {
                        sendMsgBtn.setClickable(true);
                        sendMsgBtn.setImageResource(R.drawable.feather_yes);
                    } else {
                        sendMsgBtn.setClickable(false);
                        sendMsgBtn.setImageResource(R.drawable.feather_no);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

    }

    /**
     * Plays the clip from the app's files/videos folder when it is cached there, and otherwise
     * downloads it through videoLoadingView. Empty input returns before any listener is set.
     */
    private void setupVideo(String videoContnt){
        if(TextUtils.isEmpty(videoContnt)){
            return;
        }

        NewsVideoDataContent videoDataBean = GsonUtils.fromJson2(videoContnt, NewsVideoDataContent.class);
        String videoUrl = videoDataBean.getVideoUrl();
        // The local path is files/videos/ plus the name FileUtils derives from the video URL, so
        // one URL always maps to one local path.
        String path = getFilesDir().getAbsolutePath() + "/videos/" + FileUtils.getFileName(videoUrl);
        File file = new File(path);
        LogUtils.debug("videoContnt = {}, videoUrl = {}, videoPath = {}", videoContnt, videoUrl, path);

        videoView.requestFocus();
        videoView.setZOrderOnTop(true); //控制视频始终在另一个从视层的上面
        videoView.setZOrderMediaOverlay(true);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Shows the replay icon that onPlayVideoClick checks before restarting.
                tipImg.setVisibility(View.VISIBLE);
                showCompleted = true;

            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // firstattempt lives in the listener object and lasts across errors. The first error
            // retries by streaming videoUrl directly and reports the error as handled. Any later
            // error shows a toast and returns false, leaving the error to VideoView's default
            // handling.
            boolean firstattempt = true;
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                boolean handled = false;
                if (videoUrl != null && firstattempt) {
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    videoView.start();
                    firstattempt = false;
                    handled = true;
                } else {
                    ToastUtils.show(ActivityNewsItemFriendDetails.this, "播放小视频异常...", Toast.LENGTH_SHORT);
                }
                return handled;
            }
        });
        //　先判断本地有木有存这个文件，如果有，直接用，如果没有，先下载
        if(file.exists()){
            // Cached clip: hides the replay icon, the loading view and the thumbnail, and plays
            // the local file at once.
            tipImg.setVisibility(View.GONE);
            videoLoadingView.setVisibility(View.GONE);
            bgView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath("file://"+path);
            videoView.start();
            showCompleted = true;
        } else {
            // Without a URL there is nothing to download, so the thumbnail stays and showCompleted
            // remains false.
            if(TextUtils.isEmpty(videoUrl)){
                return;
            }
            videoLoadingView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            // Gives the loading view both the local target path and the source URL.
            videoLoadingView.startLoading(path, videoUrl);
//            videloadingView加载完成的回调函数
            videoLoadingView.setOnLoadingCompleteListener(new VideoLoadingView.OnLoadingCompleteListener() {
                @Override
                public void onLoadingComplete(String videoPath) {
                    // An empty path counts as a failed load, so the spinner is stopped and the
                    // thumbnail stays. A non-empty path swaps to the video view and plays that
                    // file.
                    if(TextUtils.isEmpty(videoPath)) {
                        if (videoLoadingView != null) {
                            if (videoLoadingView.isLoading()) {
                                videoLoadingView.stopLoading();
                            }
                        }
                    }else {
                        LogUtils.debug("after download form url, videoPath = {}", videoPath);
                        videoLoadingView.setVisibility(View.GONE);
                        bgView.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        videoView.setVideoPath(videoPath);
                        videoView.start();
                        showCompleted = true;
                    }
                }

                @Override
                public void onLoadingFailed() {
                    // Only shows a toast. The loading view and thumbnail stay as they are.
                    ToastUtils.show(ActivityNewsItemFriendDetails.this, "下载小视频失败...",Toast.LENGTH_SHORT);
                }
            });

        }

    }

    /**
     * Hardware back returns the same result as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("storyId",storyId);
        intent.putExtra("show_completed",showCompleted);
        intent.putExtra("ts", ts);
        setResult(1041, intent);
        finish();
    }

    /**
     * Builds a bottom sheet with five report reasons and a cancel button. Each reason button
     * passes its number (1 to 5) and its string resource to reportStory, then closes the dialog.
     */
    private void showReportDialog(){
        //        检举
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_content_circle_jubao, null);
        dialog.setContentView(view);

        Button content1 = (Button)view.findViewById(R.id.message_jubao_content1);
        Button content2 = (Button)view.findViewById(R.id.message_jubao_content2);
        Button content3 = (Button)view.findViewById(R.id.message_jubao_content3);
        Button content4 = (Button)view.findViewById(R.id.message_jubao_content4);
        Button content5 = (Button)view.findViewById(R.id.message_jubao_content5);
        Button cancel = (Button)view.findViewById(R.id.message_cancel);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.message_jubao_content1:
                        reportStory(1, getString(R.string.jubao_content1));
                        dialog.dismiss();
                        break;
                    case R.id.message_jubao_content2:
                        reportStory(2, getString(R.string.jubao_content2));
                        dialog.dismiss();
                        break;
                    case R.id.message_jubao_content3:
                        reportStory(3, getString(R.string.jubao_content3));
                        dialog.dismiss();
                        break;
                    case R.id.message_jubao_content4:
                        reportStory(4, getString(R.string.jubao_content4));
                        dialog.dismiss();
                        break;
                    case R.id.message_jubao_content5:
                        reportStory(5, getString(R.string.jubao_content5));
                        dialog.dismiss();
                        break;
                    case R.id.message_cancel:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };

        content1.setOnClickListener(listener);
        content2.setOnClickListener(listener);
        content3.setOnClickListener(listener);
        content4.setOnClickListener(listener);
        content5.setOnClickListener(listener);
        cancel.setOnClickListener(listener);

        // Runs after setContentView has given the view its layout params. The sheet then spans the
        // screen width minus 16 dp and sits 8 dp above the bottom. Example: at density 3 on a
        // 1080-pixel screen, 1080 - 48 = 1032 pixels.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(this, 16);
        layoutParams.bottomMargin = DensityUtils.dip2px(this, 8);
        view.setLayoutParams(layoutParams);

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Sends one report. Here type is the reason number chosen in the dialog, not the story's type
     * field, and desc is the reason text. Success shows a toast, failure codes are ignored, and
     * timeouts and errors are only logged.
     */
    private void reportStory(int type, String content){
        String url = "http://api.service.example/api/story/report";
        Map<String, Object> params = new HashMap<>();
        params.put("storyId", storyId);
        params.put("type", type);
        params.put("desc", content);
        params.put("uin", SpUtils.get(YplayApplication.getContext(), "yplay_uin", 0));
        params.put("token", SpUtils.get(YplayApplication.getContext(), "yplay_token", "yplay"));
        params.put("ver", SpUtils.get(YplayApplication.getContext(), "yplay_ver", 0));

        HttpClient.request(url, params, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.debug("举报成功，result = {}", result);
                Toast.makeText(ActivityNewsItemFriendDetails.this, R.string.jubao_succes, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int resultCode) {

            }

            @Override
            public void onTimeout() {
                LogUtils.debug("举报失败");
            }

            @Override
            public void onError() {
                LogUtils.debug("举报失败");
            }
        });
    }

    /**
     * Fetches the target user's profile so handleUserProfile can check the relationship before the
     * reply is sent. Only onSuccess continues the chain.
     */
    private void loadUserProfile(int uin) {
        String url = "http://api.service.example/api/user/getuserprofile";
        Map<String, Object> params = new HashMap<>();
        params.put("userUin", uin);
        params.put("uin", SpUtils.get(this, "yplay_uin", 0));
        params.put("token", SpUtils.get(this, "yplay_token", "yplay"));
        params.put("ver", SpUtils.get(this, "yplay_ver", 0));

        HttpClient.request(url, params, new HttpCallback() {
            @Override
            public void onStart() {
                LogUtils.debug("获取朋友资料异常");
            }

            @Override
            public void onSuccess(String result) {
                handleUserProfile(result);
            }

            @Override
            public void onFailure(int resultCode) {

            }

            @Override
            public void onTimeout() {
                LogUtils.debug("获取朋友资料超时");
            }

            @Override
            public void onError() {
                LogUtils.debug("获取朋友资料异常");
            }
        });
    }

    /**
     * Sends the trimmed reply only when the response code is 0 and the payload status is 1. Any
     * other status shows the not-friend toast, and any other code does nothing.
     */
    private void handleUserProfile(String result){
        UserInfoResponde userInfoResponde = GsonUtils.fromJson2(result, UserInfoResponde.class);
        LogUtils.debug("获取朋友资料: {}", userInfoResponde.toString());
        if(userInfoResponde.getCode() == 0){
            int status = userInfoResponde.getPayload().getStatus();
            if(status == 1){
                sendForwardMessage(sendMsgEdit.getText().toString().trim());
            } else {
                Toast.makeText(this, getString(R.string.not_friend_tips), Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Sends the typed text to friendUin as a share message for this story. On success it hides the
     * keyboard, clears the box and restores the chat prompt. Failures, timeouts and errors leave
     * the box and its text in place for another try.
     */
    private void sendForwardMessage(String text){
        String url = "http://api.service.example/api/story/genestorysharemsgwithtext";
        Map<String, Object> params = new HashMap<>();
        params.put("storyId", storyId);
        params.put("uid", friendUin);
        params.put("text", text);
        params.put("uin", SpUtils.get(YplayApplication.getContext(), "yplay_uin", 0));
        params.put("token", SpUtils.get(YplayApplication.getContext(), "yplay_token", "yplay"));
        params.put("ver", SpUtils.get(YplayApplication.getContext(), "yplay_ver", 0));

        HttpClient.request(url, params, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.debug("发送带文本转发消息成功，result = {}", result);
                //收起软键盘
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                // Clearing the text fires the watcher, which disables the send button again and
                // restores its inactive icon.
                sendMsgEdit.setText("");
                rlEdit.setVisibility(View.GONE);
                clickChat.setVisibility(View.VISIBLE);
                Toast.makeText(ActivityNewsItemFriendDetails.this, getString(R.string.msg_sent), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(int resultCode) {

            }

            @Override
            public void onTimeout() {
                LogUtils.debug("发送带文本转发消息超时");
            }

            @Override
            public void onError() {
                LogUtils.debug("发送带文本转发消息失败");
            }
        });
    }
}
