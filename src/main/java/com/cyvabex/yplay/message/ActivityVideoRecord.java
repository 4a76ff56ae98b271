/*
 * Records a short clip with the TXUGCRecord recorder, loops it for review, and returns its cover
 * and video paths to the caller. onCreate starts the camera preview. Pressing the record button
 * starts recording and releasing it stops recording, and onRecordProgress stops it automatically
 * once progress passes 10000. onRecordComplete either switches to looping playback through
 * showVideoPreview or restarts the camera preview, and recordTime, the latest progress value,
 * decides which. During playback the exchange button returns to the camera, and the send button
 * finishes with the paths after adding the clip to the media store. Audio focus is requested on
 * each preview or recording start and abandoned on stop and destroy.
 */
package com.cyvabex.yplay.message;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.donkingliang.imageselector.utils.ToastUtils;
import com.tencent.rtmp.ugc.TXRecordCommon;
import com.tencent.rtmp.ugc.TXUGCRecord;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseActivity;
import com.cyvabex.yplay.customview.VideoRecordButton;
import com.cyvabex.yplay.utils.DensityUtils;

import java.io.File;

public class ActivityVideoRecord extends BaseActivity implements View.OnClickListener, TXRecordCommon.ITXVideoRecordListener
{

    /**
     * Shared recorder obtained from getInstance; this activity registers itself as its listener
     * and unregisters in onDestroy.
     */
    private TXUGCRecord ugcRecord;
    private TXCloudVideoView previewView;
    private VideoRecordButton recordButton;
    private VideoView playView;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private ImageView backButton;
    private ImageView exchangeButton;
    /**
     * Latest progress value from onRecordProgress; it is compared against 1000 to decide whether a
     * clip is too short, and it is reset to 0 when leaving playback.
     */
    private long recordTime;
    private boolean isFrontCamera = false;
    private ImageButton sendButton;
    /**
     * True while the recorded clip is shown, which changes what the exchange button does.
     */
    private boolean isPlayingPreview = false;
    private boolean isRecording = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        // 初始化视频录制View
        ugcRecord = TXUGCRecord.getInstance(getApplicationContext());
        ugcRecord.setVideoRecordListener(this);

        // 初始化页面布局
        previewView = findViewById(R.id.video_preview_view);
        previewView.enableHardwareDecode(true);
        backButton = findViewById(R.id.video_back_button);
        backButton.setOnClickListener(this);
        exchangeButton = findViewById(R.id.video_exchange_button);
        exchangeButton.setOnClickListener(this);
        recordButton = findViewById(R.id.video_record_button);
        recordButton.setOnAnimCompleteListener(new VideoRecordButton.OnAnimCompleteListener() {
            @Override
            public void onAnimComplete() {
            }
        });
        recordButton.setOnClickListener(this);
        // Recording follows the finger: down starts it, and up or cancel stops it. Returning false
        // leaves the event to the button's normal touch handling too.
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        startRecording();
                        recordButton.startRecordAnim();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopRecording(true);
                        recordButton.stopRecordAnim();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        playView = findViewById(R.id.video_play_view);
        playView.setVisibility(View.GONE);

        sendButton = findViewById(R.id.video_send_button);

        // 启动预览
        startPreview();
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener first keeps callbacks from the shared recorder from reaching this
        // activity once it is gone.
        if (null != ugcRecord) {
            ugcRecord.setVideoRecordListener(null);
            ugcRecord.stopCameraPreview();
        }
        abandonAudioFocus();
        super.onDestroy();
    }

    private void startPreview(){
        // 开始视频预览
        TXRecordCommon.TXUGCSimpleConfig simpleConfig = new TXRecordCommon.TXUGCSimpleConfig();
        simpleConfig.videoQuality = 1;
        simpleConfig.isFront = isFrontCamera;
        // The preview uses isFrontCamera, so a camera switch made earlier is kept when
        // resetPreview restarts the preview.
        ugcRecord.startCameraSimplePreview(simpleConfig, previewView);

        // 设置美颜等级
        ugcRecord.setBeautyDepth(5, 5);

        // 请求音频焦点
        requestAudioFocus();
    }

    @Override
    public void onRecordEvent(int i, Bundle bundle) {

    }

    @Override
    public void onRecordProgress(long l) {
        // Example: a progress of 10001 stops recording and its animation, the same path as lifting
        // the finger, and stopRecording then stops the camera preview because recordTime is at
        // least 1000.
        recordTime = l;
        if(l > 10000) {
            stopRecording(true);
            recordButton.stopRecordAnim();
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        // A retCode of 0 with both paths set and recordTime at least 1000 shows the playback
        // screen.
        if(result.retCode == 0) {
            String coverPath = result.coverPath;
            String videoPath = result.videoPath;
            if (recordTime >= 1000 && !TextUtils.isEmpty(coverPath) && !TextUtils.isEmpty(videoPath)) {
                showVideoPreview(videoPath, coverPath);
                return;
            }
        }
        // A failed result with recordTime at least 1000 restarts the preview, because
        // stopRecording already stopped it; below 1000 the preview was never stopped, so nothing
        // is restarted.
        if (recordTime >= 1000) {
            startPreview();
        }
    }

    @Override
    public void onClick(View v) {
        // The record button also reaches here through its click listener, but it has no case, so
        // only back and exchange act.
        switch (v.getId())
        {
            case R.id.video_back_button:
                ugcRecord.stopCameraPreview();
                recordButton.stopRecordAnim();
                // Back sets the same result code as send but attaches no intent, so the caller
                // receives no paths.
                setResult(2562);
                finish();
                break;
            case R.id.video_exchange_button:
                // During playback the exchange button shows the back icon and returns to the
                // camera; otherwise it flips between front and back cameras and stores the new
                // side in isFrontCamera for later previews.
                if(this.isPlayingPreview){
                    resetPreview();
                    isPlayingPreview = false;
                    recordTime = 0;
                }else {
                    ugcRecord.switchCamera(!this.isFrontCamera);
                    isFrontCamera = !isFrontCamera;
                }
                break;
        }
    }

    private void startRecording(){
        // The listener is set again before every start, so progress and completion callbacks reach
        // this activity.
        if(null == ugcRecord){
            ugcRecord = TXUGCRecord.getInstance(this.getApplicationContext());
        }
        ugcRecord.setVideoRecordListener(this);
        int result = ugcRecord.startRecord();
        // A nonzero return means the recorder did not start: a toast shows the code and stopRecord
        // is still called. Audio focus is requested only on success.
        if (result != 0) {
            ToastUtils.show(getApplicationContext(), "录制失败，错误码：" + result, Toast.LENGTH_SHORT);
            ugcRecord.stopRecord();
        } else {
            // 请求音频焦点
            requestAudioFocus();
        }
    }
    private void stopRecording(boolean needShort){
        // needShort only controls the too-short toast, and both callers here pass true; the
        // recording is stopped whatever its length.
        if(recordTime < 1000){
            if(needShort) {
                ToastUtils.show(getApplicationContext(), "录制时长过短", Toast.LENGTH_SHORT);
            }
        }
        if(null != ugcRecord) {
            ugcRecord.stopRecord();
            // Only a clip of at least 1000 stops the camera preview; shorter attempts keep the
            // live preview running so the user can try again at once.
            if(recordTime >= 1000) {
                ugcRecord.stopCameraPreview();
            }
        }
        abandonAudioFocus();
    }

    /**
     * The manager and focus listener are created lazily and reused, so abandonAudioFocus releases
     * focus with the same listener object.
     */
    private void requestAudioFocus() {
        if(null == audioManager){
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if(null == audioFocusListener) {
            audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Both permanent and transient loss stop the recording and its animation;
                    // other focus changes are ignored.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        //你已经失去了音频焦点很长的时间了，停止录制
                        ugcRecord.stopRecord();
                        abandonAudioFocus();
                        recordButton.stopRecordAnim();
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        //你暂时失去了音频焦点，同样停止录制
                        ugcRecord.stopRecord();
                        abandonAudioFocus();
                        recordButton.stopRecordAnim();
                    }
                }
            };
        }
        // Exceptions are printed and swallowed, so a failed request does not interrupt preview or
        // recording.
        try {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void abandonAudioFocus(){
        try {
            if (null != audioManager){
                if(null != audioFocusListener) {
                    audioManager.abandonAudioFocus(audioFocusListener);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds a media store row pointing at the existing file path so the clip shows up in the
     * device's video collection; nothing is inserted if the file is missing.
     */
    private void insertVideoToGallery(Context context, String videoPath) {

        File file = new File(videoPath);
        if (file != null && file.exists()) {
            ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, videoPath);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, "噗噗小视频");
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Switches from camera to playback: hides the preview, sizes playView to the full screen width
     * with wrapped height, plays the clip and swaps the buttons.
     */
    private void showVideoPreview(String videoPath, final String coverPath){
        isPlayingPreview = true;
        previewView.setVisibility(View.GONE);
        playView.setVisibility(View.VISIBLE);

        int screenWidth = DensityUtils.getScreenWidth(this);

        ViewGroup.LayoutParams layoutParams = playView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        playView.setLayoutParams(layoutParams);

        playView.setVideoPath(videoPath);
        playView.requestFocus();
        // Both z-order calls place the playback surface above the hidden camera surface.
        playView.setZOrderOnTop(true);
        playView.setZOrderMediaOverlay(true);
        playView.start();
        // Restarting on completion makes the clip loop until the user sends it or returns to the
        // camera.
        playView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playView.start();
            }
        });
        playView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtils.show(ActivityVideoRecord.this, "预览小视频失败...", Toast.LENGTH_SHORT);
                return false;
            }
        });

        recordButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        exchangeButton.setImageDrawable(getDrawable(R.drawable.video_back_button));
        // A new listener is set on each playback and captures that clip's paths; the result is set
        // before finish so the caller receives them.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("coverPath", coverPath);
                intent.putExtra("videoPath", videoPath);

                setResult(2562, intent);
                insertVideoToGallery(ActivityVideoRecord.this, videoPath);
                ActivityVideoRecord.this.finish();
            }
        });
    }

    /**
     * Undoes showVideoPreview's view and icon changes and restarts the camera preview; the caller
     * clears isPlayingPreview and recordTime.
     */
    private void resetPreview(){
        playView.setVisibility(View.GONE);
        previewView.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        exchangeButton.setImageDrawable(getDrawable(R.drawable.video_exchange_button));
        backButton.setVisibility(View.VISIBLE);
        startPreview();
    }

}
