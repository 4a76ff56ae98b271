/*
 * Binds the views of an ActivityNnonymityReply layout into that activity's fields and wires three
 * debounced click handlers: the back button calls back(), the share button calls share(view), and
 * the send button calls replayVote(). The constructor looks up each view by id and casts it to the
 * widget type the field expects. unbind() later clears every field and detaches the three
 * listeners. The two steps must run in that order, and unbind() works only once; a second call
 * throws IllegalStateException.
 */
package com.cyvabex.yplay.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.ProgressButton;

public class ActivityNnonymityReply_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind(); a null value here marks the bindings as
   * already cleared.
   */
  private ActivityNnonymityReply target;

  /**
   * Kept so unbind() can detach the back button's listener after target.layoutTitleBack2 has
   * already been nulled.
   */
  private View viewLayoutTitleBack2;

  private View viewLayoutShare;

  private View viewNonSend;

  @UiThread
  public ActivityNnonymityReply_ViewBinding(final ActivityNnonymityReply target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this id, and its error message uses the
    // description string naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.layout_title_back2, "field 'layoutTitleBack2' and method 'back'");
    target.layoutTitleBack2 = Utils.castView(view, R.id.layout_title_back2, "field 'layoutTitleBack2'", ImageButton.class);
    viewLayoutTitleBack2 = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    target.layoutTitle2 = Utils.findRequiredViewAsType(source, R.id.layout_title2, "field 'layoutTitle2'", TextView.class);
    target.layoutSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'layoutSetting'", ImageButton.class);
    target.layoutTitleRl = Utils.findRequiredViewAsType(source, R.id.non_title, "field 'layoutTitleRl'", RelativeLayout.class);
    // This field binds the layout_friend_share id, and its clicks call share().
    view = Utils.findRequiredView(source, R.id.layout_friend_share, "field 'layoutShare' and method 'share'");
    target.layoutShare = Utils.castView(view, R.id.layout_friend_share, "field 'layoutShare'", ImageButton.class);
    viewLayoutShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // share() alone receives the clicked view; back() and replayVote() take no arguments.
        target.share(clicked);
      }
    });
    target.nonQuesHeadImg = Utils.findRequiredViewAsType(source, R.id.non_ques_head_img, "field 'nonQuesHeadImg'", ImageView.class);
    target.nonQuesText = Utils.findRequiredViewAsType(source, R.id.non_ques_text, "field 'nonQuesText'", TextView.class);
    // These four ProgressButtons bind in order to ids non_button1 through non_button4.
    target.nonButton1 = Utils.findRequiredViewAsType(source, R.id.non_button1, "field 'nonButton1'", ProgressButton.class);
    target.nonButton2 = Utils.findRequiredViewAsType(source, R.id.non_button2, "field 'nonButton2'", ProgressButton.class);
    target.nonButton3 = Utils.findRequiredViewAsType(source, R.id.non_button3, "field 'nonButton3'", ProgressButton.class);
    target.nonButton4 = Utils.findRequiredViewAsType(source, R.id.non_button4, "field 'nonButton4'", ProgressButton.class);
    target.nonWaitReplay = Utils.findRequiredViewAsType(source, R.id.non_wait_replay, "field 'nonWaitReplay'", TextView.class);
    target.nonEdit = Utils.findRequiredViewAsType(source, R.id.non_edit, "field 'nonEdit'", EditText.class);
    // The send button is wired to replayVote(), not to a method named after the field.
    view = Utils.findRequiredView(source, R.id.non_send, "field 'nonSend' and method 'replayVote'");
    target.nonSend = Utils.castView(view, R.id.non_send, "field 'nonSend'", ImageButton.class);
    viewNonSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.replayVote();
      }
    });
    target.nonInputLl = Utils.findRequiredViewAsType(source, R.id.non_input_ll, "field 'nonInputLl'", LinearLayout.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.imgGender = Utils.findRequiredViewAsType(source, R.id.img_gender, "field 'imgGender'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.voteReply = Utils.findRequiredViewAsType(source, R.id.vote_reply, "field 'voteReply'", TextView.class);
    // These four image views bind in order to ids btn_yun1 through btn_yun4.
    target.btn_yun1 = Utils.findRequiredViewAsType(source, R.id.btn_yun1, "field 'btn_yun1'", ImageView.class);
    target.btn_yun2 = Utils.findRequiredViewAsType(source, R.id.btn_yun2, "field 'btn_yun2'", ImageView.class);
    target.btn_yun3 = Utils.findRequiredViewAsType(source, R.id.btn_yun3, "field 'btn_yun3'", ImageView.class);
    target.btn_yun4 = Utils.findRequiredViewAsType(source, R.id.btn_yun4, "field 'btn_yun4'", ImageView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_nnonymity_layout, "field 'shareLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any view is touched, so a
    // second call hits the null check and throws.
    ActivityNnonymityReply target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity keeps no view references after unbinding.
    target.layoutTitleBack2 = null;
    target.layoutTitle2 = null;
    target.layoutSetting = null;
    target.layoutTitleRl = null;
    target.layoutShare = null;
    target.nonQuesHeadImg = null;
    target.nonQuesText = null;
    target.nonButton1 = null;
    target.nonButton2 = null;
    target.nonButton3 = null;
    target.nonButton4 = null;
    target.nonWaitReplay = null;
    target.nonEdit = null;
    target.nonSend = null;
    target.nonInputLl = null;
    target.llTips = null;
    target.tips = null;
    target.imgGender = null;
    target.nickName = null;
    target.voteReply = null;
    target.btn_yun1 = null;
    target.btn_yun2 = null;
    target.btn_yun3 = null;
    target.btn_yun4 = null;
    target.shareLayout = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    viewLayoutTitleBack2.setOnClickListener(null);
    viewLayoutTitleBack2 = null;
    viewLayoutShare.setOnClickListener(null);
    viewLayoutShare = null;
    viewNonSend.setOnClickListener(null);
    viewNonSend = null;
  }
}
