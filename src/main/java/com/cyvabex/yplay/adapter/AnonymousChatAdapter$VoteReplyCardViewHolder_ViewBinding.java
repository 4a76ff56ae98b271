/*
 * Wires the VoteReplyCardViewHolder to its reply-card layout, filling thirteen fields by id: the
 * question image and text, four option Buttons, the RelativeLayout root, the nickname and reply
 * TextViews, and four btn_yun ImageViews. unbind nulls all thirteen.
 */
package com.cyvabex.yplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class AnonymousChatAdapter$VoteReplyCardViewHolder_ViewBinding implements Unbinder {
  private AnonymousChatAdapter.VoteReplyCardViewHolder target;

  @UiThread
  public AnonymousChatAdapter$VoteReplyCardViewHolder_ViewBinding(
      AnonymousChatAdapter.VoteReplyCardViewHolder target, View source) {
    this.target = target;

    // The first seven lookups use the same ids as the vote-card binding, lmc_ques_head_img through
    // lmc_root_rl, so both card layouts must define them. This layout is not asked for
    // lmc_root_ll.
    target.msgHead = Utils.findRequiredViewAsType(source, R.id.lmc_ques_head_img, "field 'msgHead'", ImageView.class);
    target.msgText = Utils.findRequiredViewAsType(source, R.id.lmc_ques_text, "field 'msgText'", TextView.class);
    target.msgBtn1 = Utils.findRequiredViewAsType(source, R.id.lmc_button1, "field 'msgBtn1'", Button.class);
    target.msgBtn2 = Utils.findRequiredViewAsType(source, R.id.lmc_button2, "field 'msgBtn2'", Button.class);
    target.msgBtn3 = Utils.findRequiredViewAsType(source, R.id.lmc_button3, "field 'msgBtn3'", Button.class);
    target.msgBtn4 = Utils.findRequiredViewAsType(source, R.id.lmc_button4, "field 'msgBtn4'", Button.class);
    target.msgRootRl = Utils.findRequiredViewAsType(source, R.id.lmc_root_rl, "field 'msgRootRl'", RelativeLayout.class);
    // nick_name and vote_reply receive the sender's nickname and the reply text when
    // bindVoteReplyCard runs.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.voteReplyMsg = Utils.findRequiredViewAsType(source, R.id.vote_reply, "field 'voteReplyMsg'", TextView.class);
    // Each btn_yun view pairs with the option button of the same number; setVoteReplyOptions shows
    // the one that matches the selected index.
    target.btn_yun1 = Utils.findRequiredViewAsType(source, R.id.btn_yun1, "field 'btn_yun1'", ImageView.class);
    target.btn_yun2 = Utils.findRequiredViewAsType(source, R.id.btn_yun2, "field 'btn_yun2'", ImageView.class);
    target.btn_yun3 = Utils.findRequiredViewAsType(source, R.id.btn_yun3, "field 'btn_yun3'", ImageView.class);
    target.btn_yun4 = Utils.findRequiredViewAsType(source, R.id.btn_yun4, "field 'btn_yun4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousChatAdapter.VoteReplyCardViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgHead = null;
    target.msgText = null;
    target.msgBtn1 = null;
    target.msgBtn2 = null;
    target.msgBtn3 = null;
    target.msgBtn4 = null;
    target.msgRootRl = null;
    target.nickName = null;
    target.voteReplyMsg = null;
    target.btn_yun1 = null;
    target.btn_yun2 = null;
    target.btn_yun3 = null;
    target.btn_yun4 = null;
  }
}
