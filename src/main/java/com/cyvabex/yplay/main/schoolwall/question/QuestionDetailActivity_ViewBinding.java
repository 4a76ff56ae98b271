/*
 * Binds the views of an inflated question-detail layout into fields of a QuestionDetailActivity,
 * hooks seven of them to the activity's click handlers, and takes all of it down again in
 * unbind(). The constructor looks up each id under source and writes the view into a target field.
 * For each view that gets a listener, it also keeps a private reference so unbind() can find it
 * later. unbind() may run only once after construction; a second call throws, because target is
 * already null.
 */
package com.cyvabex.yplay.main.schoolwall.question;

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

@SuppressWarnings("ALL")
public class QuestionDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind(), and that null is how a
   * repeated unbind() is detected.
   */
  private QuestionDetailActivity target;

  /**
   * This and the six View fields below each hold a view that was given a click listener. They
   * exist only so that unbind() can remove those listeners.
   */
  private View btnMoreView;

  private View layoutCommentView;

  private View layoutAnonymousView;

  private View btnBackView;

  private View txtBtnAnswerView;

  private View btnAtFriendView;

  private View btnCancelReplyView;

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
    this.target = target;

    // findRequiredView fails at once if the id is not under source. The quoted text names the
    // field or method in that error.
    target.mLayoutTitle = Utils.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle'");
    // A single local is reused for every view that both fills a field and gets a listener, so the
    // same instance is stored in both places.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_title_right, "field 'mBtnMore' and method 'onClickMore'");
    target.mBtnMore = view;
    btnMoreView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickMore is the one handler here that receives the clicked view; the others take no
        // arguments.
        target.onClickMore(p0);
      }
    });
    // Besides the lookup, findRequiredViewAsType casts the view to the given class and fails if
    // the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtAskName = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'mTxtAskName'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", TextView.class);
    target.mImgAskAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAskAvatar'", ImageView.class);
    target.mTxtAnonymousAvatar = Utils.findRequiredViewAsType(source, R.id.txt_avatar_anonymity, "field 'mTxtAnonymousAvatar'", TextView.class);
    target.mLayoutAnonymousAvatar = Utils.findRequiredView(source, R.id.layout_anonymous_avatar, "field 'mLayoutAnonymousAvatar'");
    target.mBgAvatar = Utils.findRequiredView(source, R.id.bg_avatar, "field 'mBgAvatar'");
    view = Utils.findRequiredView(source, R.id.layout_comment, "field 'mLayoutComment' and method 'onClickLayoutComment'");
    target.mLayoutComment = view;
    layoutCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayoutComment();
      }
    });
    target.mLayoutAnswer = Utils.findRequiredView(source, R.id.layout_answer, "field 'mLayoutAnswer'");
    target.mTxtReplyShowInfo = Utils.findRequiredViewAsType(source, R.id.txt_reply_info, "field 'mTxtReplyShowInfo'", TextView.class);
    target.mEdtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'mEdtComment'", EditText.class);
    target.mTxtAskMark = Utils.findRequiredViewAsType(source, R.id.txt_mark, "field 'mTxtAskMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_anonymous, "field 'mLayoutAnonymous' and method 'onClickReplyAnonymous'");
    target.mLayoutAnonymous = view;
    layoutAnonymousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReplyAnonymous();
      }
    });
    target.mLayoutReal = Utils.findRequiredView(source, R.id.layout_real, "field 'mLayoutReal'");
    target.mImgReplyAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar_post, "field 'mImgReplyAvatar'", ImageView.class);
    target.mRecyclerViewAtFriends = Utils.findRequiredViewAsType(source, R.id.recycler_view_atfriends, "field 'mRecyclerViewAtFriends'", RecyclerView.class);
    // This view and the three after it only bind a method, not a field, so the private reference
    // is the only place they are kept.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClickBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_answer, "method 'onClickAnswer'");
    txtBtnAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnswer();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_at_friend, "method 'onClickAtFriend'");
    btnAtFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAtFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_cancel_reply, "method 'onClickCancelReply'");
    btnCancelReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelReply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The order matters: read target into a local, check it, clear the field, and only then null
    // the activity's fields. A repeated call therefore throws instead of touching a half-cleared
    // activity.
    QuestionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree once it is unbound.
    target.mLayoutTitle = null;
    target.mBtnMore = null;
    target.mRecyclerView = null;
    target.mTxtAskName = null;
    target.mTxtTime = null;
    target.mImgAskAvatar = null;
    target.mTxtAnonymousAvatar = null;
    target.mLayoutAnonymousAvatar = null;
    target.mBgAvatar = null;
    target.mLayoutComment = null;
    target.mLayoutAnswer = null;
    target.mTxtReplyShowInfo = null;
    target.mEdtComment = null;
    target.mTxtAskMark = null;
    target.mLayoutAnonymous = null;
    target.mLayoutReal = null;
    target.mImgReplyAvatar = null;
    target.mRecyclerViewAtFriends = null;

    // The anonymous listeners capture target, so detaching them keeps the views from holding the
    // activity after unbind.
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    layoutCommentView.setOnClickListener(null);
    layoutCommentView = null;
    layoutAnonymousView.setOnClickListener(null);
    layoutAnonymousView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    txtBtnAnswerView.setOnClickListener(null);
    txtBtnAnswerView = null;
    btnAtFriendView.setOnClickListener(null);
    btnAtFriendView = null;
    btnCancelReplyView.setOnClickListener(null);
    btnCancelReplyView = null;
  }
}
