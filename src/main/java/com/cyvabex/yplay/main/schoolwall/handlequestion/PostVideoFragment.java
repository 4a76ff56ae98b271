/*
 * Records a short video or picks one from the gallery, then hands it to the post-edit screen. The
 * camera preview runs through the Tencent TXUGCRecord singleton, and recording lasts only while
 * the record button is held down. onRecordProgress keeps recordDuration current, stops recording
 * past 15 s, and stopRecording and onRecordComplete compare that value against 2 s to drop clips
 * that are too short. An accepted clip, or one chosen in the picker, is routed to /yplay/post_edit
 * with the school wall, and the host activity finishes. Audio focus is requested for preview and
 * recording and released on stop or destroy; losing focus stops the recorder.
 */
package com.cyvabex.yplay.main.schoolwall.handlequestion;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.rtmp.ugc.TXRecordCommon;
import com.tencent.rtmp.ugc.TXRecordCommon.ITXVideoRecordListener;
import com.tencent.rtmp.ugc.TXRecordCommon.TXRecordResult;
import com.tencent.rtmp.ugc.TXRecordCommon.TXUGCSimpleConfig;
import com.tencent.rtmp.ugc.TXUGCRecord;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseFragment;
import com.cyvabex.yplay.customview.VideoRecordNewButton;
import com.cyvabex.yplay.image.GlideImageEngine;
import com.cyvabex.yplay.image.VideoDurationFilter;
import com.cyvabex.yplay.model.EtySchoolWall;
import com.cyvabex.yplay.utils.ToastUtils;
import com.cyvabex.yplay.utils.LogUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.List;

public class PostVideoFragment extends BaseFragment implements ITXVideoRecordListener {

    /**
     * Which camera is in use; startPreview reads it and onClickChangeCamera flips it after
     * switching.
     */
    private boolean frontCamera = false;

    private TXUGCRecord recorder;

    /**
     * Latest elapsed recording time in ms reported by onRecordProgress; the 2000 and 15000 ms
     * thresholds are checked against it.
     */
    private long recordDuration = 0;
    
    @BindView(R.id.video_preview_view)
    TXCloudVideoView mVideoView;

    @BindView(R.id.video_record_button)
    VideoRecordNewButton mRecordButton;

    @BindView(R.id.img_select_video)
    View mTxtBtnVideo;

    @BindView(R.id.img_change_camera)
    ImageView mImgChangeCamera;
    
    private AudioManager audioManager;
    private OnAudioFocusChangeListener audioFocusListener;

    public ImmersionBar immersionBar;

    /**
     * Reapplies the immersion bar settings when they exist; does nothing before initData or after
     * onDestroy.
     */
    public void updateToolbarStatus(){
        if(immersionBar != null) {
            LogUtils.debug(className, "changeToolbarStatus---video");
            immersionBar.init();
        }
    }

    /**
     * Forwarded to the edit screen as "school_wall_info" by both the picker and recording paths.
     */
    EtySchoolWall schoolWall;

    public void setSchoolWall(EtySchoolWall schoolWall) {
        this.schoolWall = schoolWall;
    }

    @Override
    public int getLayoutId() {
        return R.layout.post_message_video;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        immersionBar = ImmersionBar.with(this);
        updateToolbarStatus();
        // The recorder is a process-wide instance built from the application context; this
        // fragment registers itself as its listener.
        recorder = TXUGCRecord.getInstance(getContext().getApplicationContext());
        recorder.setVideoRecordListener(this);

        // Press starts recording, and release or cancel stops it with generate set. Returning
        // false leaves the event to the button's own touch handling.
        mRecordButton.setOnTouchListener((View v, MotionEvent event) -> {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 开始录制
                startRecording();
                mRecordButton.startRecording();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mRecordButton.stopRecording();
                stopRecording(true);
                break;
            }
            return false;
        });
        
        startPreview();
    }


    @OnClick(R.id.img_select_video)
    void onClickSelectVideo() {
        // Single-video picker filtered by VideoDurationFilter; the chosen path comes back through
        // onActivityResult under request code 2565.
        Matisse.from(this)
                .choose(MimeType.ofVideo())
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(1)
                .addFilter(new VideoDurationFilter())
                .imageEngine(new GlideImageEngine())
                .forResult(2565);
    }


    @OnClick(R.id.img_change_camera)
    void onClickChangeCamera() {
        // The target camera is passed before the flag flips, so a rear camera (false) switches to
        // front (true).
        recorder.switchCamera(!frontCamera);
        frontCamera = !frontCamera;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent means the picker was dismissed, so nothing happens. Only the first path is
        // used because the picker allows one item, and no cover list is sent on this path.
        if (requestCode == 2565) {
            if (data != null) {
                List<String> videoPath = Matisse.obtainPathResult(data);
                LogUtils.debug(className, "chose... videoPath:"  + videoPath.get(0) + "   coverpath:null");

                ARouter.getInstance().build("/yplay/post_edit")
                    .withString("video", videoPath.get(0))
                    .withParcelable("school_wall_info", schoolWall)
                    .navigation();
                getActivity().finish();

            }
        }
    }

    @Override
    public void onRecordEvent(int i, Bundle bundle) {

    }

    @Override
    public void onRecordProgress(long milliSecond) {
        recordDuration = milliSecond;
        // The limit is 15 * 1000 = 15000 ms; a progress report of, say, 15040 stops the recorder
        // and resets the button as if the user had released it.
        if (milliSecond > 15 * 1000) {
            stopRecording(true);
            mRecordButton.stopRecording();
        }
    }

    @Override
    public void onRecordComplete(TXRecordResult result) {
        // Only a successful result is used. A clip under 2000 ms or lacking either path returns
        // without navigating, leaving the user on this screen.
        if (result.retCode == TXRecordCommon.RECORD_RESULT_OK) {
            String coverPath = result.coverPath;
            String videoPath = result.videoPath;

            if (recordDuration < 2000 || TextUtils.isEmpty(coverPath) || TextUtils.isEmpty(videoPath)) {
                return;
            }

            // The recorder's cover image is sent as a one-element "pics" list beside the video
            // path.
            ArrayList<String> coverpath = new ArrayList<String>();
            coverpath.add(coverPath);

            ARouter.getInstance().build("/yplay/post_edit")
                .withString("video", videoPath)
                .withStringArrayList("pics", coverpath)
                .withParcelable("school_wall_info", schoolWall)
                .navigation();
           getActivity().finish();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(className, "onStart....");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.debug(className, "onStop....");
    }

    /**
     * Starts the camera preview at medium quality on the camera chosen by frontCamera, sets beauty
     * depth 5/5 and takes audio focus; it is a no-op while recorder is null.
     */
    public void startPreview() {
        if (null != recorder) {
            LogUtils.debug(className, "[startPreview]");
            TXUGCSimpleConfig config = new TXUGCSimpleConfig();
            config.videoQuality = TXRecordCommon.VIDEO_QUALITY_MEDIUM;
            config.isFront = frontCamera;
            recorder.startCameraSimplePreview(config, mVideoView);
            recorder.setBeautyDepth(5, 5);
            
            requestAudioFocus();
        }
    }

    public void stopPreview() {
        if (null != recorder) {
            LogUtils.debug(className, "[stopPreview]");
            recorder.stopCameraPreview();
        }
    }

    /**
     * Hides the picker and camera-switch buttons so neither can be used mid-recording. It
     * re-fetches the recorder if it is null and re-registers the listener before starting.
     */
    private void startRecording() {
        mTxtBtnVideo.setVisibility(View.GONE);
        mImgChangeCamera.setVisibility(View.GONE);
        if (recorder == null) {
            recorder = TXUGCRecord.getInstance(getContext().getApplicationContext());
        }
        recorder.setVideoRecordListener(this);

        int result = recorder.startRecord();
        // On a failed start the error code is shown and stopRecord is still called; audio focus is
        // requested only on success.
        if (result != TXRecordCommon.START_RECORD_OK) {
            ToastUtils.showToast(getContext().getApplicationContext(), "录制失败，错误码：" + result);
            recorder.stopRecord();
        } else {
            requestAudioFocus();
        }
    }

    /**
     * Restores the buttons hidden by startRecording and warns when a generated clip is 2000 ms or
     * shorter. For clips over 2000 ms it also stops the preview, because onRecordComplete is
     * expected to leave the screen; short clips keep the preview running so the user can retry.
     */
    private void stopRecording(boolean generate) {
        mTxtBtnVideo.setVisibility(View.VISIBLE);
        mImgChangeCamera.setVisibility(View.VISIBLE);
        if (recordDuration <= 2000 && generate) {
            ToastUtils.show(getContext().getApplicationContext(), "录制时长过短",Toast.LENGTH_SHORT);
        }

        if (null != recorder) {
            recorder.stopRecord();
            if (recordDuration > 2000) {
                recorder.stopCameraPreview();
            }
        }

        abandonAudioFocus();
    }

    
    /**
     * Creates the AudioManager and a single focus listener lazily and reuses them, so
     * abandonAudioFocus releases the same registration. Any exception from the request is printed
     * and swallowed.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        
        if (audioFocusListener == null) {
            audioFocusListener = new OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Skips handling once the record button field has been cleared by unbind.
                    if (mRecordButton == null) {
                        return;
                    }
                    // Permanent and transient focus loss are handled alike: stop the recorder,
                    // give up focus and reset the button. Other focus changes are ignored.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        recorder.stopRecord();
                        abandonAudioFocus();
                        mRecordButton.stopRecording();
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        recorder.stopRecord();
                        abandonAudioFocus();
                        mRecordButton.stopRecording();
                    } 
                }
            };
        }
        
        try {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when focus was never requested; exceptions are printed and swallowed.
     */
    private void abandonAudioFocus() {
        try {
            if (audioManager != null && audioFocusListener != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tears down in order: immersion bar, video view, camera preview, then audio focus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(immersionBar != null) {
            immersionBar.destroy();
            immersionBar = null;
        }

        if (mVideoView != null) {
            mVideoView.onDestroy();
        }
        stopPreview();
        abandonAudioFocus();
    }
}
