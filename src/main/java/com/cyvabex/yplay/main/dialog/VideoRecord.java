/*
 * Records a short video with the TXUGCRecord SDK. initViews starts the camera preview, and holding
 * the record button records until release, cancel, or more than 15 s of progress. A finished take
 * longer than 2 s that has cover and video paths switches the screen to a looping preview. There,
 * send returns both paths to the caller, adds the video to MediaStore and closes; restore goes
 * back to a fresh camera preview. recordDuration carries the latest progress between the progress
 * callback, stopRecording and onRecordComplete. Audio focus is requested with the preview and with
 * each successful recording start, and released on stop, on focus loss and in onDestroy.
 */
package com.cyvabex.yplay.main.dialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.rtmp.ugc.TXRecordCommon;
import com.tencent.rtmp.ugc.TXUGCRecord;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.customview.DFVideoView;
import com.cyvabex.yplay.customview.VideoRecordNewButton;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.io.File;

@Route(path = "/yplay/video_record")
public class VideoRecord extends BaseNewActivity implements TXRecordCommon.ITXVideoRecordListener {

  /** 相机状态 **/
  private boolean isFrontCamera = false;
  private boolean isRecording   = false;

  /** 录制相关 **/
  private TXUGCRecord ugcRecord;
  /**
   * Milliseconds of the current take, taken from onRecordProgress. Only restore resets it to 0, so
   * until new progress arrives it still holds the last take's length.
   */
  private long        recordDuration;
  private boolean hasStoppedRecording = false;


  private AudioManager                            audioManager;
  /**
   * Created once in requestAudioFocus and then reused, so abandonAudioFocus releases the same
   * listener that was registered.
   */
  private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    @BindView(R.id.video_preview_view) TXCloudVideoView mVideoView;
    @BindView(R.id.video_back_button) ImageView         backButton;
    @BindView(R.id.video_exchange_button) ImageView     exchangeButton;
    @BindView(R.id.video_record_button) VideoRecordNewButton recordButton;
    @BindView(R.id.video_play_view) DFVideoView         playView;
    @BindView(R.id.video_send_button) ImageButton       sendButton;
    @BindView(R.id.btn_restore) ImageButton mBtnRestore;
  @BindView(R.id.layout_video_record) View mViewRecord;
  @BindView(R.id.layout_video_finish) View mViewRecordFinish;

  @Override
  public int getLayoutId() {
    return R.layout.activity_video_record_new;
  }

  @Override
  public void initViews() {
    immersionBar.init();

    // The listener is set here and again in startRecording, so events still reach this activity
    // when ugcRecord had to be fetched again.
    ugcRecord = TXUGCRecord.getInstance(getApplicationContext());
    ugcRecord.setVideoRecordListener(this);
    mVideoView.enableHardwareDecode(true);
    recordButton.setOnAnimCompleteListener(() -> {
    });
    recordButton.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        // Pressing starts the SDK take and the button's animation. Release or cancel stops both,
        // with the too-short toast allowed.
        switch (motionEvent.getAction()) {
          case MotionEvent.ACTION_DOWN:
            VideoRecord.this.startRecording();
            recordButton.startRecording();
            break;
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
            VideoRecord.this.stopRecording(true);
            recordButton.stopRecording();
            break;
        }
        // Returning false leaves the touch unconsumed, so the view still handles it, including the
        // bound click that calls the empty onClickRecord.
        return false;
      }
    });
    playView.setVisibility(View.GONE);
    startPreview();
  }

  private void startPreview() {
    TXRecordCommon.TXUGCSimpleConfig simpleConfig = new TXRecordCommon.TXUGCSimpleConfig();
    simpleConfig.videoQuality = 1;
    simpleConfig.isFront = isFrontCamera;
    // The preview opens the camera named by isFrontCamera, so after onClickExchange a restore
    // reopens the same side.
    ugcRecord.startCameraSimplePreview(simpleConfig, mVideoView);
    ugcRecord.setBeautyDepth(5, 5);
    requestAudioFocus();
  }

  @Override
  public void onRecordEvent(int event, Bundle param) {

  }

  @Override
  public void onRecordProgress(long milliSecond) {
    recordDuration = milliSecond;
    // For example, progress of 15040 ms passes 15000, so the take stops and the button resets as
    // if released. No too-short toast shows, since 15040 is above 2000.
    if (recordDuration > 15000L) { //超过15s，结束
      stopRecording(true);
      recordButton.stopRecording();
    }
  }

  @Override
  public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
    // Only a successful result moves on to the preview. Takes of 2000 ms or less, or with no cover or
    // video path, are dropped and the record screen stays. recordDuration is the last value from
    // onRecordProgress.
    if (result.retCode == 0) { //录制结果，0 – 录制成功；其他 – 录制失败

      String coverPath = result.coverPath;
      String videoPath = result.videoPath;

      if ((recordDuration <= 2000L)
          || TextUtils.isEmpty(coverPath) || TextUtils.isEmpty(videoPath)) {
        return;
      }
      showPreview(videoPath, coverPath);

      return;
    }
  }

  @OnClick(R.id.video_back_button) void onClickBack(View view) {
    ugcRecord.stopCameraPreview();
    recordButton.stopRecording();

    // Send uses the same result code 2562 but attaches the paths; here no intent is given, so the
    // caller receives no paths.
    setResult(2562);
    finish();
  }

  @Override
  public void finish() {
    // Every finish, whether from back or send, plays anim_next_out as the exit animation, with no
    // enter animation.
    super.finish();
    overridePendingTransition(0, R.anim.anim_next_out);
  }

  @OnClick(R.id.video_exchange_button) void onClickExchange(View view) {
    // The camera is switched first and the flag flipped after, so isFrontCamera always names the
    // camera now in use.
    ugcRecord.switchCamera(!isFrontCamera);
    isFrontCamera = !isFrontCamera;
  }

  @OnClick(R.id.video_record_button) void onClickRecord(View view) {
  }

  @OnClick(R.id.btn_restore) void onClickRestore(View view) {
    resetPreview();
    // Resetting here keeps the next take's too-short check from using the previous take's length
    // before its first progress event.
    recordDuration = 0;
  }

  private void startRecording() {


    int result = 0;
    // ugcRecord is normally set in initViews; this fetches the instance again only if it is null.
    if (ugcRecord == null) {
      ugcRecord = TXUGCRecord.getInstance(getApplicationContext());
    }
    backButton.setVisibility(View.GONE);
    ugcRecord.setVideoRecordListener(this);
    result = ugcRecord.startRecord();
    // A non-zero start code is shown in a toast and the take is stopped; audio focus is requested
    // only when the start succeeds.
    if (result != 0) {
      ToastUtils.show(getApplicationContext(), "录制失败，错误码：" + result, Toast.LENGTH_SHORT);
      ugcRecord.stopRecord();
    } else {
      requestAudioFocus();
    }
  }

  private void stopRecording(boolean showToast) {
    backButton.setVisibility(View.VISIBLE);
    // At 2000 ms or less the toast warns and the camera preview keeps running, since
    // onRecordComplete drops such a take and the user can record again. Longer takes stop the
    // preview before the playback screen appears.
    if (recordDuration <= 2000L && showToast) {
      ToastUtils.show(getApplicationContext(), "录制时长过短", Toast.LENGTH_SHORT);
    }
    if (ugcRecord != null) {
      ugcRecord.stopRecord();
      if (recordDuration > 2000L) {
        ugcRecord.stopCameraPreview();
      }
    }
    abandonAudioFocus();
  }

  private void requestAudioFocus() {
    if (audioManager == null) {
      audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }
    if (audioFocusListener == null) {
      audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
          // recordButton is null once the view bindings are cleared, and focus changes are then
          // ignored.
          if (recordButton != null) {
            // Permanent and transient loss are handled the same way: the SDK take stops, focus is
            // released and the button animation resets.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
              //失去焦点，结束摄像头录制
              ugcRecord.stopRecord();
              abandonAudioFocus();
              recordButton.stopRecording();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
              //短暂失去焦点，结束摄像头录制
              ugcRecord.stopRecord();
              abandonAudioFocus();
              recordButton.stopRecording();
            }
          }
        }
      };
    }
    // Failures while requesting focus are only printed, so the preview or recording goes on
    // without focus.
    try {
      audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
          AudioManager.AUDIOFOCUS_GAIN);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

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
   * Does nothing if the file is missing. Otherwise it inserts a MediaStore row that points at the
   * existing path with a fixed display name.
   */
  private void saveVideoToGallery(Context context, String filePath) {
    File file = new File(filePath);
    if (file == null || !file.exists()) {
      return;
    }
    ContentValues values = new ContentValues();
    values.put(MediaStore.Video.Media.DATA, filePath);
    String title = "噗噗小视频";
    values.put(MediaStore.Video.Media.DISPLAY_NAME, title);
    context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
  }

  private void showPreview(final String videoPath, final String coverPath) {
    mVideoView.setVisibility(View.GONE);
    playView.setVisibility(View.VISIBLE);
    exchangeButton.setVisibility(View.GONE);
    // The player is set to the screen width with wrap-content height before the video path is
    // given.
    int viewWidth = DensityUtils.getScreenWidth(this);
    ViewGroup.LayoutParams vp = playView.getLayoutParams();
    vp.width = viewWidth;
    vp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    playView.setLayoutParams(vp);
    playView.setVideoPath(videoPath);
    playView.requestFocus();
    playView.setZOrderOnTop(true);
    playView.setZOrderMediaOverlay(true);
    playView.start();
    // Restarting on completion makes the preview loop until the user sends or restores.
    playView.setOnCompletionListener(mp -> {
      playView.start();
    });
    playView.setOnErrorListener((player, i, i1) -> {
      ToastUtils.show(VideoRecord.this, "预览小视频失败...", 0);
      return false;
    });
    mViewRecordFinish.setVisibility(View.VISIBLE);
    mViewRecord.setVisibility(View.GONE);
    // The listener is replaced on each preview, so send always returns the paths of the take now
    // on screen.
    sendButton.setOnClickListener(view -> {
      Intent intent = new Intent();
      intent.putExtra("coverPath", coverPath);
      intent.putExtra("videoPath", videoPath);
      setResult(2562, intent);

      saveVideoToGallery(VideoRecord.this, videoPath);

      finish();
    });
  }

  private void resetPreview() {
    playView.setVisibility(View.GONE);
    mVideoView.setVisibility(View.VISIBLE);
    mViewRecordFinish.setVisibility(View.GONE);
    mViewRecord.setVisibility(View.VISIBLE);
    exchangeButton.setVisibility(View.VISIBLE);
    // Resets the button animation and restarts the preview, which also requests audio focus again.
    recordButton.reset();
    startPreview();
  }

  @Override protected void onDestroy() {
    // The SDK preview is stopped and its listener detached before super.onDestroy; mVideoView is
    // destroyed afterwards and is null-checked first.
    if (ugcRecord != null) {
      ugcRecord.stopCameraPreview();
      ugcRecord.setVideoRecordListener(null);
    }
    abandonAudioFocus();
    super.onDestroy();
    if (mVideoView != null) {
      mVideoView.onDestroy();
    }
  }
}
