/*
 * Butter Knife binding for PostVideoFragment. The constructor looks up the preview, record button,
 * picker and camera-switch views in the source view and stores them in the fragment's fields. It
 * attaches debouncing click listeners that call onClickSelectVideo and onClickChangeCamera, and
 * keeps those two views so unbind can detach the listeners. unbind clears every field and
 * listener, and a second call throws IllegalStateException.
 */
package com.cyvabex.yplay.main.schoolwall.handlequestion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.VideoRecordNewButton;

public class PostVideoFragment_ViewBinding implements Unbinder {
  private PostVideoFragment target;

  private View selectVideoView;

  private View changeCameraView;

  @UiThread
  public PostVideoFragment_ViewBinding(final PostVideoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type, naming the
    // field in the message.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_preview_view, "field 'mVideoView'", TXCloudVideoView.class);
    target.mRecordButton = Utils.findRequiredViewAsType(source, R.id.video_record_button, "field 'mRecordButton'", VideoRecordNewButton.class);
    // The same view serves as the mTxtBtnVideo field and as the click target for selecting a
    // video.
    view = Utils.findRequiredView(source, R.id.img_select_video, "field 'mTxtBtnVideo' and method 'onClickSelectVideo'");
    target.mTxtBtnVideo = view;
    selectVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change_camera, "field 'mImgChangeCamera' and method 'onClickChangeCamera'");
    // The camera-switch view is cast to ImageView for the field, while the uncast view keeps the
    // click listener.
    target.mImgChangeCamera = Utils.castView(view, R.id.img_change_camera, "field 'mImgChangeCamera'", ImageView.class);
    changeCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostVideoFragment target = this.target;
    // Clearing target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mRecordButton = null;
    target.mTxtBtnVideo = null;
    target.mImgChangeCamera = null;

    selectVideoView.setOnClickListener(null);
    selectVideoView = null;
    changeCameraView.setOnClickListener(null);
    changeCameraView = null;
  }
}
