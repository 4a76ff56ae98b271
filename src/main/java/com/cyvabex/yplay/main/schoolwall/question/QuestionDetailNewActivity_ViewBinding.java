/*
 * Binds eleven fields of a QuestionDetailNewActivity to views in its inflated layout and connects
 * five views to the activity's click handlers; unbind() undoes both. Views that are both a field
 * and a click target are found once, cast to the field's type, stored in the field, and kept
 * privately for unbind(). unbind() must follow construction exactly once; a second call throws
 * because target has already been cleared.
 */
package com.cyvabex.yplay.main.schoolwall.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.DFVideoView;

@SuppressWarnings("ALL")
public class QuestionDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * This field is null after unbind(), which marks the binding as cleared.
   */
  private QuestionDetailNewActivity target;

  /**
   * These five fields keep the clickable views so that unbind() can detach their listeners; the
   * back view is held nowhere else.
   */
  private View anonymityView;

  private View likeView;

  private View commentView;

  private View moreView;

  private View backView;

  @UiThread
  public QuestionDetailNewActivity_ViewBinding(QuestionDetailNewActivity target, View source) {
    this.target = target;

    target.mTxtLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'mTxtLocation'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'mIndicatorView'", PageIndicatorView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", DFVideoView.class);
    View view;
    // The view is found once and then cast for the field, so the field and the listener share one
    // instance. A view of the wrong type fails in castView, with the quoted text in the error.
    view = Utils.findRequiredView(source, R.id.img_anonymity, "field 'mImgAnonym' and method 'onClickAvatar'");
    target.mImgAnonym = Utils.castView(view, R.id.img_anonymity, "field 'mImgAnonym'", ImageView.class);
    anonymityView = view;
    // ButterKnife's debouncing listener ignores a second click that comes before the first is
    // handled, so a quick double tap on like toggles it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_like, "field 'mTxtLikeCount' and method 'onClickLike'");
    target.mTxtLikeCount = Utils.castView(view, R.id.txt_btn_like, "field 'mTxtLikeCount'", TextView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_comment, "field 'mTxtComment' and method 'onClickComment'");
    target.mTxtComment = Utils.castView(view, R.id.txt_btn_comment, "field 'mTxtComment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment();
      }
    });
    target.mTxtPageView = Utils.findRequiredViewAsType(source, R.id.txt_btn_page_view, "field 'mTxtPageView'", TextView.class);
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTxtContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'mImgMoreAction' and method 'onClickShowDeleteDialog'");
    target.mImgMoreAction = Utils.castView(view, R.id.btn_more, "field 'mImgMoreAction'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowDeleteDialog();
      }
    });
    // The back view is bound only to a method, since the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local, checked and cleared before any field is touched, so a
    // repeated call throws before changing anything.
    QuestionDetailNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtLocation = null;
    target.mViewPager = null;
    target.mIndicatorView = null;
    target.mVideoView = null;
    target.mImgAnonym = null;
    target.mTxtLikeCount = null;
    target.mTxtComment = null;
    target.mTxtPageView = null;
    target.mLayoutContent = null;
    target.mTxtContent = null;
    target.mImgMoreAction = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    anonymityView.setOnClickListener(null);
    anonymityView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
