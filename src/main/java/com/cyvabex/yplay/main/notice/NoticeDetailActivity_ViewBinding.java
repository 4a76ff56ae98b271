/*
 * Connects NoticeDetailActivity's twelve view fields to views in the given source by id and routes
 * taps on btn_title_left to onClickBack. unbind reverses this: it nulls each field, removes the
 * click listener and clears the target, so the activity's view fields must not be used after it
 * runs.
 */
package com.cyvabex.yplay.main.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.PicsView;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View viewTitleLeft;

  @UiThread
  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has the wrong type. A
    // layout change that drops one of these ids therefore fails at bind time, not later in
    // bindNotice.
    target.mImgDelAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar_delete, "field 'mImgDelAvatar'", ImageView.class);
    target.mTxtDelNickName = Utils.findRequiredViewAsType(source, R.id.txt_nick_name_delete, "field 'mTxtDelNickName'", TextView.class);
    target.mTxtDelUserTag = Utils.findRequiredViewAsType(source, R.id.txt_user_tag_delete, "field 'mTxtDelUserTag'", TextView.class);
    target.mTxtDelMark = Utils.findRequiredViewAsType(source, R.id.txt_mark_delete, "field 'mTxtDelMark'", TextView.class);
    target.mTxtTips = Utils.findRequiredViewAsType(source, R.id.txt_delete_tips, "field 'mTxtTips'", TextView.class);
    target.mTxtDelTime = Utils.findRequiredViewAsType(source, R.id.txt_delete_time, "field 'mTxtDelTime'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'mTxtTitle'", TextView.class);
    target.mTxtMark = Utils.findRequiredViewAsType(source, R.id.txt_mark, "field 'mTxtMark'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", TextView.class);
    target.mPicsView = Utils.findRequiredViewAsType(source, R.id.pics_view, "field 'mPicsView'", PicsView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClickBack'");
    viewTitleLeft = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // quick double tap on back calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgDelAvatar = null;
    target.mTxtDelNickName = null;
    target.mTxtDelUserTag = null;
    target.mTxtDelMark = null;
    target.mTxtTips = null;
    target.mTxtDelTime = null;
    target.mImgAvatar = null;
    target.mTxtTitle = null;
    target.mTxtMark = null;
    target.mTxtContent = null;
    target.mTxtTime = null;
    target.mPicsView = null;

    // Removing the listener drops the anonymous listener's reference to the activity, held through
    // the final target parameter.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
