/*
 * Binds a CommentActivity to its inflated layout and unbinds it later. The constructor looks up
 * each required view by id and stores it in the activity's fields. It gives seven clickable views
 * debounced listeners that call the activity's handlers. unbind undoes this: it nulls the
 * activity's fields, removes every listener and drops its own view references. It may run only
 * once after construction, and a second call throws. A missing id or a view of the wrong type
 * makes the lookup throw an exception that carries the field and method description given at that
 * call.
 */
package com.cyvabex.yplay.main.schoolwall.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can null the activity's fields; setting it to null marks the bindings as
   * cleared.
   */
  private CommentActivity target;

  /**
   * Each clickable view is held here so unbind can remove its listener after the activity's fields
   * are nulled. The last three (at friend, cancel reply, back) have no activity field at all, so
   * this is their only reference.
   */
  private View viewSendComment;

  private View viewSendReply;

  private View viewAnonymousComment;

  private View viewAnonymousReply;

  private View viewAtFriend;

  private View viewCancelReply;

  private View viewTitleLeft;

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view, so the same instance gets cast into the
    // activity field and receives the listener.
    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutCommentView = Utils.findRequiredView(source, R.id.layout_comment, "field 'mLayoutCommentView'");
    target.mLayoutReplyView = Utils.findRequiredView(source, R.id.layout_reply, "field 'mLayoutReplyView'");
    target.mEdtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'mEdtComment'", EditText.class);
    target.mEdtReply = Utils.findRequiredViewAsType(source, R.id.edt_reply, "field 'mEdtReply'", EditText.class);
    // The description names both the field and the click handler, so a missing id reports what
    // depended on it.
    view = Utils.findRequiredView(source, R.id.txt_btn_send_comment, "field 'mBtnComment' and method 'onClickPublishComment'");
    target.mBtnComment = Utils.castView(view, R.id.txt_btn_send_comment, "field 'mBtnComment'", TextView.class);
    viewSendComment = view;
    // A debouncing listener ignores a second click that comes before the first has been handled,
    // so a quick double tap does not publish the same comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPublishComment(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_send_reply, "field 'mBtnReply' and method 'onClickPublishReply'");
    target.mBtnReply = Utils.castView(view, R.id.txt_btn_send_reply, "field 'mBtnReply'", TextView.class);
    viewSendReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPublishReply(v);
      }
    });
    target.mTxtReplyInfoView = Utils.findRequiredViewAsType(source, R.id.txt_reply_info, "field 'mTxtReplyInfoView'", TextView.class);
    target.mLayoutAtFriend = Utils.findRequiredView(source, R.id.layout_atfriend, "field 'mLayoutAtFriend'");
    target.mRecyclerViewAtFriends = Utils.findRequiredViewAsType(source, R.id.recycler_view_atfriends, "field 'mRecyclerViewAtFriends'", RecyclerView.class);
    // The two anonymity toggles call handlers that take no View argument, unlike the other five
    // clicks.
    view = Utils.findRequiredView(source, R.id.txt_anonymity_comment, "field 'mTxtAnonymousComment' and method 'onClickAnonymousComment'");
    target.mTxtAnonymousComment = Utils.castView(view, R.id.txt_anonymity_comment, "field 'mTxtAnonymousComment'", TextView.class);
    viewAnonymousComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAnonymousComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_anonymity_reply, "field 'mTxtAnonymousReply' and method 'onClickAnonymousReply'");
    target.mTxtAnonymousReply = Utils.castView(view, R.id.txt_anonymity_reply, "field 'mTxtAnonymousReply'", TextView.class);
    viewAnonymousReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAnonymousReply();
      }
    });
    // Bound only for its click; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_at_friend, "method 'onClickAtFriend'");
    viewAtFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAtFriend(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_cancel_reply, "method 'onClickCancelComment'");
    viewCancelReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelComment(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClickBack'");
    viewTitleLeft = view;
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
    // The target is read into a local before the field is cleared, so the rest of the method can
    // still reach the activity.
    CommentActivity target = this.target;
    // A second unbind fails here instead of running into the already nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mRecyclerView = null;
    target.mLayoutCommentView = null;
    target.mLayoutReplyView = null;
    target.mEdtComment = null;
    target.mEdtReply = null;
    target.mBtnComment = null;
    target.mBtnReply = null;
    target.mTxtReplyInfoView = null;
    target.mLayoutAtFriend = null;
    target.mRecyclerViewAtFriends = null;
    target.mTxtAnonymousComment = null;
    target.mTxtAnonymousReply = null;

    // The listeners capture the activity, so removing them stops these views from holding it after
    // unbind.
    viewSendComment.setOnClickListener(null);
    viewSendComment = null;
    viewSendReply.setOnClickListener(null);
    viewSendReply = null;
    viewAnonymousComment.setOnClickListener(null);
    viewAnonymousComment = null;
    viewAnonymousReply.setOnClickListener(null);
    viewAnonymousReply = null;
    viewAtFriend.setOnClickListener(null);
    viewAtFriend = null;
    viewCancelReply.setOnClickListener(null);
    viewCancelReply = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
