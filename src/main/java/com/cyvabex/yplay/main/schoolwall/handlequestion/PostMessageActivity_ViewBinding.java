/*
 * Connects PostMessageActivity to its layout. The constructor finds the pager and the bottom
 * indicator and stores them in the activity's fields, then attaches click listeners on the text,
 * photo, video and cancel views that forward to the activity's handlers. unbind undoes this once
 * by clearing the fields and listeners and dropping the target; a second call throws
 * IllegalStateException.
 */
package com.cyvabex.yplay.main.schoolwall.handlequestion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class PostMessageActivity_ViewBinding implements Unbinder {
  private PostMessageActivity target;

  /**
   * Each clickable view is kept so that unbind can detach its listener.
   */
  private View viewTxtText;

  private View viewTxtPhoto;

  private View viewTxtVideo;

  private View viewTxtBtnCancel;

  @UiThread
  public PostMessageActivity_ViewBinding(final PostMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the string names the field or
    // method in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mBottomView = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mBottomView'");
    view = Utils.findRequiredView(source, R.id.txt_text, "method 'onClickTxt'");
    viewTxtText = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTxt();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_photo, "method 'onClickPic'");
    viewTxtPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPic();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_video, "method 'onClickVideo'");
    viewTxtVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_cancel, "method 'onClickCancel'");
    viewTxtBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later call fails the check above.
    this.target = null;

    target.mViewPager = null;
    target.mBottomView = null;

    viewTxtText.setOnClickListener(null);
    viewTxtText = null;
    viewTxtPhoto.setOnClickListener(null);
    viewTxtPhoto = null;
    viewTxtVideo.setOnClickListener(null);
    viewTxtVideo = null;
    viewTxtBtnCancel.setOnClickListener(null);
    viewTxtBtnCancel = null;
  }
}
