/*
 * Full-screen player for the URL passed in the "video_url" extra, showing a Glide preview until
 * playback is prepared. initViews plays a cached local copy at once, or starts a download and
 * waits for the KeyValueEvent carrying this URL and its local path; off Wi-Fi it asks first.
 * setupPlayer connects the VideoView, seek bar, touch and surface callbacks to a PlayHandler whose
 * message codes drive the UI: 100 prepared, 101 progress tick, 102 completed, 110 hide controls,
 * 111 show controls. The position is saved in onStop and in instance state, and restored with a
 * 500 ms rewind.
 */
package com.cyvabex.yplay.main.dialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvabex.yplay.GlideHelper;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.YplayApplication;
import com.cyvabex.yplay.action.VideoDownloader;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.event.KeyValueEvents;
import com.cyvabex.yplay.utils.LogUtils;
import com.cyvabex.yplay.utils.MediaHelper;
import com.cyvabex.yplay.utils.NetworkUtils;
import com.cyvabex.yplay.utils.TimeUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/yplay/video_play")
public class VideoPlay extends BaseNewActivity implements View.OnTouchListener {
    @BindView(R.id.layout_video_play) View mBottomView;
    @BindView(R.id.video_view) VideoView mVideoView;
    @BindView(R.id.btn_video_pause) ImageButton mBtnPlay;
    @BindView(R.id.txt_video_progress) TextView mTxtTimeProgress;
    @BindView(R.id.txt_video_duration) TextView mTxtTimeDuration;
    @BindView(R.id.img_prew) ImageView mImageView;
    @BindView(R.id.video_seekbar) SeekBar mVideoSeekbar;
    @BindView(R.id.process) ProgressBar mProgress;
    @BindView(R.id.video_back_button) ImageView mImgBackView;

    /**
     * Created in setupPlayer, so it stays null until a local path is known. Code that can run
     * earlier checks for null.
     */
    PlayHandler mHandler;

    /**
     * Playback position in milliseconds, used when the surface or the saved state brings playback
     * back.
     */
    int savedPosition;
    String videoUrl;
    String localPath;
    /**
     * Set by message 102 and cleared on the next play/pause click.
     */
    boolean completed;

    /**
     * The handler is static and holds only a weak reference, so delayed messages still queued do
     * not keep a finished activity alive. Once the activity is collected, messages are dropped.
     */
    static class PlayHandler extends Handler {

        private final WeakReference<VideoPlay> playerRef;

        public PlayHandler(VideoPlay player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            VideoPlay player = playerRef.get();
            if (player != null) {
                player.handlePlayerMessage(msg);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position comes from the VideoView in milliseconds. The local path is saved as well,
        // so a restore can skip the download.
        outState.putInt("position", mVideoView.getCurrentPosition());
        outState.putString("videoPath", videoUrl);
        outState.putString("videoLocalPath", localPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        videoUrl = savedInstanceState.getString("videoPath");
        savedPosition = savedInstanceState.getInt("position");
        String restoredPath = savedInstanceState.getString("videoLocalPath");
        // An empty restored path means the download had not finished. In that case the download
        // event will start playback later.
        if (TextUtils.isEmpty(restoredPath)) {
            // Nothing was cached yet; initViews has already resolved the path or started the download.
            return;
        }
        localPath = restoredPath;

        mVideoView.setVideoPath(localPath);
        // Rewinds 500 ms so the viewer sees a little context: 12000 resumes at 11500. Values of
        // 500 or less, such as 300, are used as they are so the target never goes negative.
        mVideoView.seekTo(savedPosition > 500 ? savedPosition - 500 : savedPosition);
        mVideoView.start();
    }

    @Override
    public void initViews() {
        immersionBar.init();

        videoUrl = getIntent().getStringExtra("video_url");
        LogUtils.debug(className, "mVideoUrl:" + videoUrl);
        // With no URL the activity shows a toast and sets nothing else up. No EventBus
        // registration, preview or player is created.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showToast(YplayApplication.c(), "视频播放源为空");
            return;
        } else {
            EventBus.getDefault().register(this);
        }

        GlideHelper.with(this)
                .load(videoUrl)
                .into(mImageView);

        // An empty result means no cached copy exists, which leads to the download path.
        localPath = MediaHelper.resolveVideoPath(videoUrl);
        if (TextUtils.isEmpty(localPath)) {
            // Off Wi-Fi the user must confirm before any download starts. On Wi-Fi it starts
            // immediately. Either way, playback begins only from onVideoDownloadSucc.
            if (!NetworkUtils.isWifi(this)) {
                showMobileDataDialog();
            } else {
                VideoDownloader.getInstance().download(videoUrl);
            }
        } else {
            if (!NetworkUtils.isWifi(this)) {
                // The toast only tells the user that a cached file plays without using mobile
                // data.
                ToastUtils.showToast(this, "视频已经缓存，不消耗流量");
            }
            mVideoView.setVideoPath(localPath);
            setupPlayer();
        }
    }

    // 设置player
    private void setupPlayer() {
        // Each call creates a fresh handler. setupPlayer can run from initViews and again from the
        // download event.
        mHandler = new PlayHandler(this);
        // Preparation posts message 100, which hides the preview and spinner and sizes the seek
        // bar to the duration.
        mVideoView.setOnPreparedListener(mediaPlayer -> {
            mHandler.sendEmptyMessage(100);
        });

        mVideoView.setOnCompletionListener(mp -> {
            mHandler.sendEmptyMessage(102);
        });

        // Returning false leaves the error to VideoView's default handling.
        mVideoView.setOnErrorListener((mediaPlayer, i, i1) -> {
            LogUtils.debug(className, "onError, what:" + i + " extra:" + i1);
            return false;
        });

        mVideoView.start();

        mVideoSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while dragging, and all queued messages are cleared. Otherwise
                // progress ticks would move the thumb under the finger and a pending hide would
                // remove the controls.
                mVideoView.pause();
                // 去除所有的消息，立即执行
                mHandler.removeCallbacksAndMessages(null);
                // 拖动时显示控制条
                mHandler.sendEmptyMessage(111);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar max is the duration in milliseconds, so its progress is a position
                // that can be passed straight to seekTo.
                mVideoView.seekTo(seekBar.getProgress());
                mVideoView.start();
                // seek完放开，进入3秒倒计时
                mHandler.removeCallbacksAndMessages(null);
                // After the seek, the controls hide in 3 s and progress ticks restart after 500 ms
                // through message 100, which schedules its own tick and hide.
                mHandler.sendEmptyMessageDelayed(110, 3000);
                // 如果没更新，这里也立即更新
                mHandler.sendEmptyMessageDelayed(100, 500);
            }
        });

        mVideoView.setOnTouchListener(this);

        // When the surface is recreated, for example on returning to the screen, the path is
        // reloaded and playback restarts 500 ms before savedPosition.
        mVideoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mVideoView.setVideoPath(localPath);
                mVideoView.seekTo(savedPosition > 500 ? savedPosition - 500 : savedPosition);
                mVideoView.start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The seek bar progress stands in for the position. Because it tracks ticks every 500 ms,
        // it can lag playback by up to that much.
        savedPosition = mVideoSeekbar.getProgress();
    }

    // 注意要在主线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDownloadSucc(KeyValueEvents.KeyValueEvent event) {
        LogUtils.debug(className, "[onVideoDownloadSucc] videoUrl:" + event.key + "  localPath:" + event.value);
        // Downloads for other URLs post the same event type, so only an event whose key matches
        // the current URL starts playback.
        if (event == null || !event.key.equals(videoUrl)) {
            LogUtils.debug(className, "VideoDownload info is null Or it not current video, current videoUrl:" + videoUrl);
            return;
        }

        if (mVideoView != null) {
            videoUrl = event.key;
            localPath = event.value;

            mVideoView.setVideoPath(localPath);
            setupPlayer();
        }
    }

    private void showMobileDataDialog() {
        new AlertDialog.Builder(this)
                .setMessage("当前网络处于非 wifi 状态，是否继续播放视频？")
                .setPositiveButton("继续", (dialog, which) -> {
                    // Continue starts the download. Cancel leaves the screen showing only the
                    // preview.
                    VideoDownloader.getInstance().download(videoUrl);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                }).show();
    }

    @OnClick(R.id.btn_video_pause)
    void onClickPause(View view) {
        // When playing, the click pauses and unselects the button. Otherwise it restarts playback,
        // schedules the 3 s hide and a progress tick, and selects the button.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mBtnPlay.setSelected(false);
        } else {
            // 播放完毕之后又点击了播放
            if (completed) {
                // After completion, resume is called before start so the finished video can play
                // again.
                mVideoView.resume();
            }
            if (mHandler != null) {
                LogUtils.debug(className, "handler is null");
                mVideoView.start();
                // 暂停超过3秒执行
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(110, 3000);
                mBtnPlay.setSelected(true);
                mHandler.sendEmptyMessageDelayed(101, 500);
            }
        }
        // Cleared in both branches, so a completed state lasts only until the first click.
        completed = false;
    }

    void handlePlayerMessage(Message msg) {
        // A null button means the views were unbound, so late handler messages are ignored.
        if (mBtnPlay == null) {
            return;
        }
        switch (msg.what) {
            case 100:
                LogUtils.debug(className, "video prepared...");
                mImageView.setVisibility(View.GONE);
                mProgress.setVisibility(View.GONE);
                mBtnPlay.setSelected(true);
                mTxtTimeDuration.setText(TimeUtils.formatDuration(mVideoView.getDuration()));
                mTxtTimeProgress.setText(TimeUtils.formatDuration(mVideoView.getCurrentPosition()));
                mVideoSeekbar.setMax(mVideoView.getDuration());
                mVideoSeekbar.setProgress(mVideoView.getCurrentPosition());
                // 预定更新
                mHandler.sendEmptyMessageDelayed(101, 500);
                // 3秒后隐藏控件
                mHandler.sendEmptyMessageDelayed(110, 3000);
                break;
            // The tick reschedules itself only while playing. Pausing ends the loop, and the pause
            // button or a seek starts it again.
            case 101:
                mTxtTimeProgress.setText(TimeUtils.formatDuration(mVideoView.getCurrentPosition()));
                mVideoSeekbar.setProgress(mVideoView.getCurrentPosition());
                // 播放中才继续更新进度
                if (mVideoView.isPlaying()) {
                    mHandler.sendEmptyMessageDelayed(101, 500);
                }
                break;
            // Clearing the queue cancels any pending hide or tick, so the controls stay visible
            // after the video ends.
            case 102:
                completed = true;
                mBtnPlay.setSelected(false);
                mTxtTimeProgress.setText(TimeUtils.formatDuration(mVideoView.getDuration()));
                mVideoSeekbar.setProgress(mVideoView.getDuration());
                mHandler.removeCallbacksAndMessages(null);
                mBottomView.setVisibility(View.VISIBLE);
                mImgBackView.setVisibility(View.VISIBLE);
                break;
            case 110:
                // INVISIBLE keeps the controls' layout space, so showing them again does not shift
                // the video.
                mBottomView.setVisibility(View.INVISIBLE);
                mImgBackView.setVisibility(View.INVISIBLE);
                break;
            case 111:
                // 显示底部控制条
                mBottomView.setVisibility(View.VISIBLE);
                mImgBackView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // 取消所有message，否则会内存泄露
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.video_back_button)
    void onClickBack(View v) {
        finish();
    }

    // 触摸屏出现或者隐藏
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled, so one tap toggles the controls once.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtils.debug(className, "video click ....");
            // After completion the controls are shown without a scheduled hide.
            if(completed) {
                LogUtils.debug(className, "has finish...");
                mHandler.sendEmptyMessage(111);
                mBtnPlay.setSelected(false);
            } else {
                if(mHandler == null) {
                    LogUtils.debug(className, "handler is null");
                } else {
                    // 去除移除两个定时器
                    mHandler.removeMessages(111);
                    mHandler.removeMessages(110);
                    // This works as a toggle: visible controls hide at once, and hidden controls
                    // show and then hide after 3 s.
                    if(mBottomView.getVisibility() == View.VISIBLE) {
                        // 只执行消失
                        mHandler.sendEmptyMessage(110);
                    } else {
                        mHandler.sendEmptyMessage(111);
                        mHandler.sendEmptyMessageDelayed(110, 3000);
                    }
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
