package com.cyvabex.yplay.main.message.adapter;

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

/**
 * Uses the vote card's avatar, text, button and lmc_root_rl ids but not lmc_root_ll. Adds two
 * nickname and reply text pairs and four btn_yun image views.
 */
public class ChatAdapter$VoteReplyCardViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.VoteReplyCardViewHolder target;

  @UiThread
  public ChatAdapter$VoteReplyCardViewHolder_ViewBinding(ChatAdapter.VoteReplyCardViewHolder target,
      View source) {
    this.target = target;

    // Every listed id must exist in the inflated layout with the given type. One missing or
    // mistyped view makes the whole binding throw.
    target.msgHead = Utils.findRequiredViewAsType(source, R.id.lmc_ques_head_img, "field 'msgHead'", ImageView.class);
    target.msgText = Utils.findRequiredViewAsType(source, R.id.lmc_ques_text, "field 'msgText'", TextView.class);
    target.msgBtn1 = Utils.findRequiredViewAsType(source, R.id.lmc_button1, "field 'msgBtn1'", Button.class);
    target.msgBtn2 = Utils.findRequiredViewAsType(source, R.id.lmc_button2, "field 'msgBtn2'", Button.class);
    target.msgBtn3 = Utils.findRequiredViewAsType(source, R.id.lmc_button3, "field 'msgBtn3'", Button.class);
    target.msgBtn4 = Utils.findRequiredViewAsType(source, R.id.lmc_button4, "field 'msgBtn4'", Button.class);
    target.msgRootRl = Utils.findRequiredViewAsType(source, R.id.lmc_root_rl, "field 'msgRootRl'", RelativeLayout.class);
    target.nickName1 = Utils.findRequiredViewAsType(source, R.id.nick_name1, "field 'nickName1'", TextView.class);
    target.voteReplyMsg1 = Utils.findRequiredViewAsType(source, R.id.vote_reply1, "field 'voteReplyMsg1'", TextView.class);
    target.nickName2 = Utils.findRequiredViewAsType(source, R.id.nick_name2, "field 'nickName2'", TextView.class);
    target.voteReplyMsg2 = Utils.findRequiredViewAsType(source, R.id.vote_reply2, "field 'voteReplyMsg2'", TextView.class);
    target.btnYun1 = Utils.findRequiredViewAsType(source, R.id.btn_yun1, "field 'btnYun1'", ImageView.class);
    target.btnYun2 = Utils.findRequiredViewAsType(source, R.id.btn_yun2, "field 'btnYun2'", ImageView.class);
    target.btnYun3 = Utils.findRequiredViewAsType(source, R.id.btn_yun3, "field 'btnYun3'", ImageView.class);
    target.btnYun4 = Utils.findRequiredViewAsType(source, R.id.btn_yun4, "field 'btnYun4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.VoteReplyCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing an already released
    // holder.
    this.target = null;

    // Dropping every view reference means the holder no longer keeps its views reachable after
    // unbind.
    target.msgHead = null;
    target.msgText = null;
    target.msgBtn1 = null;
    target.msgBtn2 = null;
    target.msgBtn3 = null;
    target.msgBtn4 = null;
    target.msgRootRl = null;
    target.nickName1 = null;
    target.voteReplyMsg1 = null;
    target.nickName2 = null;
    target.voteReplyMsg2 = null;
    target.btnYun1 = null;
    target.btnYun2 = null;
    target.btnYun3 = null;
    target.btnYun4 = null;
  }
}
