/*
 * Records a short video with the Tencent UGC recorder while the record button is held, then loops
 * the clip for review and returns its cover and video paths to the caller. initViews creates the
 * camera preview and starts it. Touch down and release on the record button drive startRecording
 * and stopRecording, and onRecordProgress ends a take once it passes 10000 ms. recordedDuration,
 * updated by the progress callbacks, decides the outcome of a stop, and onRecordComplete switches
 * to showPreview only above 1000 ms. While a clip is shown, the exchange button returns to the
 * camera through restoreRecordView instead of switching cameras.
 */
package com.cyvabex.yplay.main.message;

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

import com.tencent.rtmp.ugc.TXRecordCommon;
import com.tencent.rtmp.ugc.TXUGCRecord;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.base.BaseNewActivity;
import com.cyvabex.yplay.customview.VideoRecordButton;
import com.cyvabex.yplay.utils.DensityUtils;
import com.cyvabex.yplay.utils.ToastUtils;

import java.io.File;

public class ActivityVideoRecord extends BaseNewActivity implements View.OnClickListener, TXRecordCommon.ITXVideoRecordListener
{

    /**
     * True while a finished clip plays in playView; onClick reads it to give the exchange button
     * its back-to-camera role.
     */
    private boolean isPreviewing = false;
    private boolean isRecording = false;
    /**
     * Camera side passed to every new preview and flipped on each camera switch, so a restored
     * preview reopens the side last chosen.
     */
    private boolean isFrontCamera = false;
    /**
     * Last progress reported by the recorder, in milliseconds; compared against 1000 to accept or
     * reject a take and reset to 0 when leaving the clip preview.
     */
    private long recordedDuration;

    private TXCloudVideoView previewView;
    private VideoRecordButton recordButton;
    private VideoView playView;

    private TXUGCRecord recorder;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    private ImageView exchangeButton;
    private ImageView backButton;
    private ImageButton sendButton;


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    public void initViews()
    {
        immersionBar.init();

        // The listener is registered before the preview starts so progress and completion
        // callbacks reach this activity.
        recorder = TXUGCRecord.getInstance(this.getApplicationContext());
        recorder.setVideoRecordListener(this);

        //camera video preview view
        previewView = findViewById(R.id.video_preview_view);
        previewView.enableHardwareDecode(true);

        //back button
        backButton = (ImageView)findViewById(R.id.video_back_button);
        backButton.setOnClickListener(this);

        //exchangeButton
        exchangeButton = (ImageView)findViewById(R.id.video_exchange_button);
        exchangeButton.setOnClickListener(this);

        //record button
        recordButton = findViewById(R.id.video_record_button);
        recordButton.setOnAnimCompleteListener(new VideoRecordButton.AnimCompleteListener() {

            @Override
            public void onAnimationComplete()
            {

            }
        });
        recordButton.setOnClickListener(this);
        // Returning false leaves the event unconsumed, so the button still gets its own touch
        // handling. Recording runs from ACTION_DOWN to ACTION_UP or ACTION_CANCEL.
        recordButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        startRecording();
                        recordButton.startRecording();
                        break;
                    }

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        // Passing true shows the too-short toast when the release comes at or
                        // before 1000 ms of recorded time.
                        stopRecording(true);
                        recordButton.stopRecording();
                        break;
                    }
                }
                return false;
            }
        });

        //play view
        playView = (VideoView)findViewById(R.id.video_play_view);
        playView.setVisibility(View.GONE);

        //send button
        sendButton = findViewById(R.id.video_send_button);

        startPreview();
    }


    private void startPreview()
    {
        // The preview is rebuilt from these settings on every call, so isFrontCamera must already
        // hold the wanted side; restoreRecordView relies on this.
        TXRecordCommon.TXUGCSimpleConfig config = new TXRecordCommon.TXUGCSimpleConfig();
        {
            config.videoQuality = 1;
            config.isFront = isFrontCamera;
        }
        recorder.startCameraSimplePreview(config, previewView);
        recorder.setBeautyDepth(5, 5);

        //request audio focus
        requestAudioFocus();
    }


    @Override
    public void onRecordEvent(int event, Bundle param){}

    @Override
    protected void onDestroy()
    {
        if(recorder != null)
        {
            // Recording is stopped before the preview, and the listener is cleared so the recorder
            // no longer reports to this activity.
            recorder.stopRecord();
            recorder.stopCameraPreview();
            recorder.setVideoRecordListener(null);
        }
        abandonAudioFocus();
        super.onDestroy();
    }

    @Override
    public void onRecordProgress(long milliSecond)
    {
        // Stored on every tick for the stop and completion checks; for example, a tick of 10001 ms
        // ends the take here, while 10000 does not.
        recordedDuration = milliSecond;
        if(milliSecond > 10000)
        {
            stopRecording(true);
            recordButton.stopRecording();
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result)
    {
        // A nonzero return code is ignored, leaving the camera view in place.
        if(result.retCode == 0)
        {
            String coverImagePath = result.coverPath;
            String videoPath = result.videoPath;

            // Clips of 1000 ms or less, or results without a cover or video path, are dropped and the
            // recording view stays as it is.
            if(recordedDuration <= 1000 || TextUtils.isEmpty(coverImagePath) || TextUtils.isEmpty(videoPath))
            {
                return;
            }

            //show preview
            showPreview(videoPath, coverImagePath);
        }
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.video_back_button:
            {
                // Finishes with result code 2562 and no intent, so the caller gets no paths; the
                // send button uses the same code with extras.
                recorder.stopCameraPreview();
                recordButton.stopRecording();

                setResult(2562);

                finish();
                break;
            }

            case R.id.video_exchange_button:
            {
                // The same button either leaves the clip preview or switches cameras, depending on
                // isPreviewing.
                if(isPreviewing)
                {
                    restoreRecordView();

                    isPreviewing = false;
                    recordedDuration = 0;
                }
                else
                {
                    // The side to switch to is passed first, then the flag is flipped to match it.
                    recorder.switchCamera(!isFrontCamera);
                    isFrontCamera = isFrontCamera ? false : true;
                }
                break;
            }
        }
    }

    private void startRecording()
    {
        if(recorder == null)
        {
            recorder = TXUGCRecord.getInstance(this.getApplicationContext());
        }

        recorder.setVideoRecordListener(this);
        // A nonzero result means the take did not start; the toast shows the code and stopRecord
        // is still called.
        int result = recorder.startRecord();
        if(result != 0)
        {
            ToastUtils.show(this.getApplicationContext(), "录制失败，错误码：" + result, Toast.LENGTH_SHORT);
            recorder.stopRecord();
        }
        else
        {
            requestAudioFocus();
        }
    }

    private void stopRecording(boolean showErrorToast)
    {
        // Example: a release at 800 ms gives 800 <= 1000, so the toast shows and the camera
        // preview keeps running for another try; at 1500 ms the preview is stopped instead.
        if(recordedDuration <= 1000 && showErrorToast)
        {
            ToastUtils.show(this.getApplicationContext(), "录制时长过短", Toast.LENGTH_SHORT);
        }

        if(recorder != null)
        {
            recorder.stopRecord();

            if(recordedDuration > 1000)
            {
                //stop preview
                recorder.stopCameraPreview();
            }
        }

        //abandon audio focus
        abandonAudioFocus();
    }

    private void requestAudioFocus()
    {
        if(audioManager == null)
        {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        // The listener is created once and reused, so abandonAudioFocus releases the same listener
        // that was registered.
        if(audioFocusListener == null)
        {
            audioFocusListener = new AudioManager.OnAudioFocusChangeListener()
            {
                @Override
                public void onAudioFocusChange(int focusChange)
                {
                    // Permanent and transient focus loss are handled alike: recording stops, focus
                    // is released and the button animation ends.
                    if(focusChange == AudioManager.AUDIOFOCUS_LOSS)
                    {
                        recorder.stopRecord();
                        abandonAudioFocus();
                        recordButton.stopRecording();
                    }
                    else if(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
                    {
                        recorder.stopRecord();
                        abandonAudioFocus();
                        recordButton.stopRecording();
                    }
                }
            };
        }
        try
        {
            // A failure here is only logged, and recording goes on without audio focus.
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void abandonAudioFocus()
    {
        try
        {
            // There is nothing to release if focus was never requested.
            if(audioManager != null && audioFocusListener != null)
            {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /*
     *  save video to MediaStore
     */
    private void saveToMediaStore(Context context, String path)
    {
        // Registers the recorded file in the device's video collection; nothing is inserted when
        // no file exists at the path.
        File file = new File(path);
        if(file == null || !file.exists())
        {
            return;
        }

        ContentValues values = new ContentValues();
        // The new row refers to the file by its absolute path in the DATA column.
        values.put(MediaStore.Video.VideoColumns.DATA, path);
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, "噗噗小视频");

        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void showPreview(String videoPath, String coverImagePath)
    {
        //set the bool value
        isPreviewing = true;

        //set play view visible
        previewView.setVisibility(View.GONE);
        playView.setVisibility(View.VISIBLE);

        //reset layout params
        int screenWidth = DensityUtils.getScreenWidth(this);
        // The play view spans the screen width and takes its height from the content.
        ViewGroup.LayoutParams vlp = playView.getLayoutParams();
        vlp.width = screenWidth;
        vlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        playView.setLayoutParams(vlp);

        //set video source, focus and z order
        playView.setVideoPath(videoPath);
        playView.requestFocus();
        // These calls place the video surface on top of the window.
        playView.setZOrderOnTop(true);
        playView.setZOrderMediaOverlay(true);

        //play
        playView.start();

        //loop
        playView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // Restarting on completion loops the clip until the user sends it or goes back to
                // the camera.
                playView.start();
            }
        });

        //alert if error occurs
        playView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                ToastUtils.show(ActivityVideoRecord.this, "预览小视频失败...", Toast.LENGTH_SHORT);
                // Returning false marks the error as not handled, so VideoView's own error
                // handling still runs after the toast.
                return false;
            }
        });

        //set bottom button status
        recordButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        // The exchange button now shows a back icon; the next click on it sees isPreviewing and
        // restores the camera.
        exchangeButton.setImageDrawable(getDrawable(R.drawable.video_back_button));


        //send button listener
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //use intent to store value
                Intent intent = new Intent();
                // The paths are those captured from the completed recording; the caller reads them
                // under these two keys.
                intent.putExtra("coverPath", coverImagePath);
                intent.putExtra("videoPath", videoPath);

                setResult(2562, intent);

                // The file is registered in MediaStore before the activity finishes.
                saveToMediaStore(ActivityVideoRecord.this, videoPath);
                finish();
            }
        });
    }


    private void restoreRecordView()
    {
        playView.setVisibility(View.GONE);
        previewView.setVisibility(View.VISIBLE);

        sendButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        exchangeButton.setImageDrawable(getDrawable(R.drawable.video_exchange_button));
        backButton.setVisibility(View.VISIBLE);

        // The camera preview was stopped when the accepted take ended, so it is started again on
        // the current camera side.
        startPreview();
    }
}
