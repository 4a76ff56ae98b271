/*
 * Binds each view field of AnswerQuestionActivity to its layout id and connects the seven
 * clickable views to their handlers through debouncing listeners. The constructor fails with the
 * quoted field text when an id is missing or has the wrong type. unbind undoes the binding,
 * clearing each field and listener, and can run only once per instance.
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

public class AnswerQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where null means the binding has already been released.
   */
  private AnswerQuestionActivity target;

  /**
   * The clickable views are kept separately so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View viewLayoutAnonymous;

  private View viewLayoutReal;

  private View viewImgDown;

  private View viewBtnPost;

  private View viewBtnCancel;

  private View viewBtnAtFriend;

  private View viewBtnChosePic;

  @UiThread
  public AnswerQuestionActivity_ViewBinding(final AnswerQuestionActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, stored in the target field, cached here
    // and given a listener.
    View view;
    target.mRootView = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootView'");
    target.mLayoutTitle = Utils.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle'");
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // Both toggle layouts call the same handler, which flips the mode.
    view = Utils.findRequiredView(source, R.id.layout_anonymous, "field 'mLayoutTitleAnonymuos' and method 'onClickAnswerAnonymous'");
    target.mLayoutTitleAnonymuos = view;
    viewLayoutAnonymous = view;
    // The debouncing listener drops a click that comes too soon after another, in addition to the
    // ClickThrottle checks inside some handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnswerAnonymous();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_real, "field 'mLayoutTitleReal' and method 'onClickAnswerAnonymous'");
    target.mLayoutTitleReal = view;
    viewLayoutReal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnswerAnonymous();
      }
    });
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", ImageView.class);
    target.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
    target.mLineBootom = Utils.findRequiredView(source, R.id.line_bottom, "field 'mLineBootom'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewAtFriends = Utils.findRequiredViewAsType(source, R.id.recycler_view_atfriends, "field 'mRecyclerViewAtFriends'", RecyclerView.class);
    target.mEdtAnswer = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtAnswer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_down, "field 'mImgDown' and method 'onClickDownArrow'");
    // castView checks the type for the target field, while the untyped View is kept for removing
    // the listener later.
    target.mImgDown = Utils.castView(view, R.id.img_down, "field 'mImgDown'", ImageView.class);
    viewImgDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownArrow(p0);
      }
    });
    target.mBottomView = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mBottomView'");
    view = Utils.findRequiredView(source, R.id.txt_btn_post, "field 'mBtnPost' and method 'onClickPostAnswer'");
    target.mBtnPost = Utils.castView(view, R.id.txt_btn_post, "field 'mBtnPost'", TextView.class);
    viewBtnPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPostAnswer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_cancel, "field 'mBtnCancel' and method 'onClickBack'");
    target.mBtnCancel = Utils.castView(view, R.id.txt_btn_cancel, "field 'mBtnCancel'", TextView.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_at_friend, "field 'mBtnAtFriend' and method 'onClickAtFriend'");
    target.mBtnAtFriend = Utils.castView(view, R.id.btn_at_friend, "field 'mBtnAtFriend'", ImageView.class);
    viewBtnAtFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAtFriend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chose_pic, "field 'mBtnChosePic' and method 'showPicSelectDialog'");
    target.mBtnChosePic = Utils.castView(view, R.id.btn_chose_pic, "field 'mBtnChosePic'", ImageView.class);
    viewBtnChosePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPicSelectDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerQuestionActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each view field so that none of them stays referenced after unbind.
    target.mRootView = null;
    target.mLayoutTitle = null;
    target.mTxtTitle = null;
    target.mLayoutTitleAnonymuos = null;
    target.mLayoutTitleReal = null;
    target.mImgAvatar = null;
    target.mLineTop = null;
    target.mLineBootom = null;
    target.mRecyclerView = null;
    target.mRecyclerViewAtFriends = null;
    target.mEdtAnswer = null;
    target.mImgDown = null;
    target.mBottomView = null;
    target.mBtnPost = null;
    target.mBtnCancel = null;
    target.mBtnAtFriend = null;
    target.mBtnChosePic = null;

    // Listeners are removed so that the views no longer hold the activity through their handlers.
    viewLayoutAnonymous.setOnClickListener(null);
    viewLayoutAnonymous = null;
    viewLayoutReal.setOnClickListener(null);
    viewLayoutReal = null;
    viewImgDown.setOnClickListener(null);
    viewImgDown = null;
    viewBtnPost.setOnClickListener(null);
    viewBtnPost = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnAtFriend.setOnClickListener(null);
    viewBtnAtFriend = null;
    viewBtnChosePic.setOnClickListener(null);
    viewBtnChosePic = null;
  }
}
