/*
 * Wires the layout of the question-asking screen to an AskQuestionActivity by looking up each view
 * by resource id, storing it in the activity's fields and attaching click listeners that forward
 * to the activity's handler methods. Views that get a listener are also kept in this binder's own
 * fields so that unbind can detach those listeners later. Binding happens once in the constructor.
 * Unbind may run only once after that, and it clears both the activity's fields and the listeners.
 */
package com.cyvabex.yplay.main.schoolwall.handlequestion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps this object from binding time and calls
 * unbind when the views should be released.
 */
public class AskQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: it is set in the constructor and nulled by unbind, which is how a
   * second unbind call is detected.
   */
  private AskQuestionActivity target;

  /**
   * These View fields exist only so unbind can reach each clickable view and remove its listener;
   * nothing else reads them.
   */
  private View viewLayoutAnonymous;

  private View viewLayoutReal;

  private View viewTxtBtnCancel;

  private View viewTxtBtnPost;

  private View viewBtnRemove;

  private View viewImgVideoCover;

  private View viewBtnChosePic;

  private View viewBtnChoseVideo;

  private View viewImgDown;

  private View viewBtnAtFriend;

  private View viewBtnChoseLocation;

  /**
   * Must run on the UI thread. The source argument is the root under which every id below is
   * searched. A single missing id aborts the whole binding with an exception, leaving target
   * partly filled.
   */
  @UiThread
  public AskQuestionActivity_ViewBinding(AskQuestionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the quoted
    // description becomes part of that error message.
    target.mRootView = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootView'");
    view = Utils.findRequiredView(source, R.id.txt_btn_cancel, "field 'mBtnCancel' and method 'onClickBack'");
    // castView checks the found view against TextView and throws on a mismatch instead of failing
    // later with a ClassCastException.
    target.mBtnCancel = Utils.castView(view, R.id.txt_btn_cancel, "field 'mBtnCancel'", TextView.class);
    viewTxtBtnCancel = view;
    // The debouncing listener ignores further clicks on any bound view until the next frame is
    // posted, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_post, "field 'mBtnPost' and method 'onClickPostQuestion'");
    target.mBtnPost = Utils.castView(view, R.id.txt_btn_post, "field 'mBtnPost'", TextView.class);
    viewTxtBtnPost = view;
    // Debouncing matters most here, since a double tap on post would otherwise reach
    // onClickPostQuestion twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPostQuestion(v);
      }
    });
    // The anonymous and real layouts share the onClickAskAnonymity handler; the clicked view
    // passed in is the only way the handler can tell which one was chosen.
    view = Utils.findRequiredView(source, R.id.layout_anonymous, "field 'mLayoutAnonym' and method 'onClickAskAnonymity'");
    target.mLayoutAnonym = view;
    viewLayoutAnonymous = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAskAnonymity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_real, "field 'mLayoutNoraml' and method 'onClickAskAnonymity'");
    target.mLayoutNoraml = view;
    viewLayoutReal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAskAnonymity(v);
      }
    });
    // findRequiredViewAsType performs the lookup and the type check in one step; it is used for
    // views that need no click listener.
    target.mTxtAnonymityTips = Utils.findRequiredViewAsType(source, R.id.txt_anonymity_tips, "field 'mTxtAnonymityTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_down, "field 'mImgDown' and method 'onClickDownArrow'");
    target.mImgDown = Utils.castView(view, R.id.img_down, "field 'mImgDown'", ImageView.class);
    viewImgDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDownArrow(v);
      }
    });
    // Two separate RecyclerViews are bound: one for recycler_view and one for the at-friends list.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewAtFriends = Utils.findRequiredViewAsType(source, R.id.recycler_view_atfriends, "field 'mRecyclerViewAtFriends'", RecyclerView.class);
    target.mBottomView = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mBottomView'");
    target.mEdtContentView = Utils.findRequiredViewAsType(source, R.id.edt_question_content, "field 'mEdtContentView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_at_friend, "field 'mBtnAtFriend' and method 'onClickAtFriend'");
    target.mBtnAtFriend = Utils.castView(view, R.id.btn_at_friend, "field 'mBtnAtFriend'", ImageView.class);
    viewBtnAtFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAtFriend(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chose_pic, "field 'mBtnChosePic' and method 'onClickPicSelectDialog'");
    target.mBtnChosePic = Utils.castView(view, R.id.btn_chose_pic, "field 'mBtnChosePic'", ImageView.class);
    viewBtnChosePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickPicSelectDialog takes no arguments, so the clicked view is dropped here, and
        // likewise for the video and location handlers.
        target.onClickPicSelectDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chose_video, "field 'mBtnChoseVideo' and method 'onClickVideoSelectDialog'");
    target.mBtnChoseVideo = Utils.castView(view, R.id.btn_chose_video, "field 'mBtnChoseVideo'", ImageView.class);
    viewBtnChoseVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideoSelectDialog();
      }
    });
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", ImageView.class);
    target.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
    target.mLineBootom = Utils.findRequiredView(source, R.id.line_bottom, "field 'mLineBootom'");
    target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'mTxtAddress'", TextView.class);
    target.mViewWeight = Utils.findRequiredView(source, R.id.view_weight, "field 'mViewWeight'");
    target.mViewVideo = Utils.findRequiredView(source, R.id.layout_video, "field 'mViewVideo'");
    view = Utils.findRequiredView(source, R.id.img_video_cover, "field 'mImgVideo' and method 'onClickPlayVideo'");
    target.mImgVideo = Utils.castView(view, R.id.img_video_cover, "field 'mImgVideo'", ImageView.class);
    viewImgVideoCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayVideo(v);
      }
    });
    // btn_remove has no field on the activity; only its listener is bound, and the reference is
    // held here just for unbind.
    view = Utils.findRequiredView(source, R.id.btn_remove, "method 'onClickClearVideo'");
    viewBtnRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearVideo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chose_location, "method 'onClickChoseLocation'");
    viewBtnChoseLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChoseLocation();
      }
    });
  }

  /**
   * Clears every field this constructor set on the activity and detaches each listener, so the
   * views no longer call back into it.
   */
  @Override
  @CallSuper
  public void unbind() {
    AskQuestionActivity target = this.target;
    // A second call fails fast because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mBtnCancel = null;
    target.mBtnPost = null;
    target.mLayoutAnonym = null;
    target.mLayoutNoraml = null;
    target.mTxtAnonymityTips = null;
    target.mImgDown = null;
    target.mRecyclerView = null;
    target.mRecyclerViewAtFriends = null;
    target.mBottomView = null;
    target.mEdtContentView = null;
    target.mBtnAtFriend = null;
    target.mBtnChosePic = null;
    target.mBtnChoseVideo = null;
    target.mImgAvatar = null;
    target.mLineTop = null;
    target.mLineBootom = null;
    target.mTxtAddress = null;
    target.mViewWeight = null;
    target.mViewVideo = null;
    target.mImgVideo = null;

    // The listener must be removed before the reference is dropped; reversing the two lines would
    // call setOnClickListener on null.
    viewTxtBtnCancel.setOnClickListener(null);
    viewTxtBtnCancel = null;
    viewTxtBtnPost.setOnClickListener(null);
    viewTxtBtnPost = null;
    viewLayoutAnonymous.setOnClickListener(null);
    viewLayoutAnonymous = null;
    viewLayoutReal.setOnClickListener(null);
    viewLayoutReal = null;
    viewImgDown.setOnClickListener(null);
    viewImgDown = null;
    viewBtnAtFriend.setOnClickListener(null);
    viewBtnAtFriend = null;
    viewBtnChosePic.setOnClickListener(null);
    viewBtnChosePic = null;
    viewBtnChoseVideo.setOnClickListener(null);
    viewBtnChoseVideo = null;
    viewImgVideoCover.setOnClickListener(null);
    viewImgVideoCover = null;
    viewBtnRemove.setOnClickListener(null);
    viewBtnRemove = null;
    viewBtnChoseLocation.setOnClickListener(null);
    viewBtnChoseLocation = null;
  }
}
