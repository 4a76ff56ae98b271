/*
 * Binds a VideoRecord activity to its layout. The constructor finds each view by id, casts it to
 * the field's type and assigns it to the target. It routes clicks on the back, switch-camera,
 * record and restore views to onClickBack, onClickExchange, onClickRecord and onClickRestore
 * through ButterKnife's debouncing listeners. unbind reverses this once, setting every bound field
 * to null and removing the four listeners; a second call throws.
 */
package com.cyvabex.yplay.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.DFVideoView;
import com.cyvabex.yplay.customview.VideoRecordNewButton;

public class VideoRecord_ViewBinding implements Unbinder {
  private VideoRecord target;
  
  /**
   * Each clickable view is kept here so unbind can remove its listener after the target's fields
   * are cleared.
   */
  private View backView;
  
  private View exchangeView;
  
  private View recordView;
  
  private View restoreView;
  
  @UiThread
  public VideoRecord_ViewBinding(final VideoRecord target, View source) {
    this.target = target;
    
    View view;
    // Views with no click handler are found and cast in one step by findRequiredViewAsType, which
    // fails with the given description if the id is absent.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_preview_view, "field 'mVideoView'", TXCloudVideoView.class);
    view = Utils.findRequiredView(source, R.id.video_back_button, "field 'backButton' and method 'onClickBack'");
    target.backButton = Utils.castView(view, R.id.video_back_button, "field 'backButton'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_exchange_button, "field 'exchangeButton' and method 'onClickExchange'");
    target.exchangeButton = Utils.castView(view, R.id.video_exchange_button, "field 'exchangeButton'", ImageView.class);
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExchange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_record_button, "field 'recordButton' and method 'onClickRecord'");
    target.recordButton = Utils.castView(view, R.id.video_record_button, "field 'recordButton'", VideoRecordNewButton.class);
    recordView = view;
    // VideoRecord's touch listener returns false, so a tap that reaches here also calls
    // onClickRecord, which does nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecord(v);
      }
    });
    target.playView = Utils.findRequiredViewAsType(source, R.id.video_play_view, "field 'playView'", DFVideoView.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.video_send_button, "field 'sendButton'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_restore, "field 'mBtnRestore' and method 'onClickRestore'");
    target.mBtnRestore = Utils.castView(view, R.id.btn_restore, "field 'mBtnRestore'", ImageButton.class);
    restoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRestore(v);
      }
    });
    target.mViewRecord = Utils.findRequiredView(source, R.id.layout_video_record, "field 'mViewRecord'");
    target.mViewRecordFinish = Utils.findRequiredView(source, R.id.layout_video_finish, "field 'mViewRecordFinish'");
  }
  
  @Override
  @CallSuper
  public void unbind() {
    VideoRecord target = this.target;
    // Setting target to null before anything else makes a repeated unbind throw
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mVideoView = null;
    target.backButton = null;
    target.exchangeButton = null;
    // Once this is null, VideoRecord's audio-focus listener stops reacting to focus changes, since
    // it checks recordButton first.
    target.recordButton = null;
    target.playView = null;
    target.sendButton = null;
    target.mBtnRestore = null;
    target.mViewRecord = null;
    target.mViewRecordFinish = null;
    
    backView.setOnClickListener(null);
    backView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    restoreView.setOnClickListener(null);
    restoreView = null;
  }
}
