/*
 * Binds a VideoPlay screen to its layout. The constructor looks up each view in source by id,
 * casts it and stores it in the target's fields. It also hooks the pause and back buttons to
 * onClickPause and onClickBack through ButterKnife's debouncing click listeners. unbind undoes
 * this once, clearing the target fields and both listeners, and throws if it is called again.
 */
package com.cyvabex.yplay.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class VideoPlay_ViewBinding implements Unbinder {
  private VideoPlay target;
  
  /**
   * The pause and back views are kept only so unbind can remove their click listeners after the
   * target fields are cleared.
   */
  private View pauseView;
  
  private View backView;
  
  @UiThread
  public VideoPlay_ViewBinding(final VideoPlay target, View source) {
    this.target = target;
    
    View view;
    // findRequiredView fails with the given description if the id is not found, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.btn_video_pause, "field 'mBtnPlay' and method 'onClickPause'");
    target.mBtnPlay = Utils.castView(view, R.id.btn_video_pause, "field 'mBtnPlay'", ImageButton.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPause(v);
      }
    });
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mVideoSeekbar = Utils.findRequiredViewAsType(source, R.id.video_seekbar, "field 'mVideoSeekbar'", SeekBar.class);
    target.mTxtTimeProgress = Utils.findRequiredViewAsType(source, R.id.txt_video_progress, "field 'mTxtTimeProgress'", TextView.class);
    target.mTxtTimeDuration = Utils.findRequiredViewAsType(source, R.id.txt_video_duration, "field 'mTxtTimeDuration'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_prew, "field 'mImageView'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.process, "field 'mProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.video_back_button, "field 'mImgBackView' and method 'onClickBack'");
    target.mImgBackView = Utils.castView(view, R.id.video_back_button, "field 'mImgBackView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    target.mBottomView = Utils.findRequiredView(source, R.id.layout_video_play, "field 'mBottomView'");
  }
  
  @Override
  @CallSuper
  public void unbind() {
    VideoPlay target = this.target;
    // Setting this.target to null before clearing anything makes a second unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mBtnPlay = null;
    target.mVideoView = null;
    target.mVideoSeekbar = null;
    target.mTxtTimeProgress = null;
    target.mTxtTimeDuration = null;
    target.mImageView = null;
    target.mProgress = null;
    target.mImgBackView = null;
    target.mBottomView = null;
    
    pauseView.setOnClickListener(null);
    pauseView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
