/*
 * Binds four views of an outgoing text row, the message text, a not-friend marker, a progress
 * image and a read tip, into its holder and clears them on unbind. Every lookup runs on the main
 * thread under the row view and throws if a view is missing or of the wrong type.
 */
package com.cyvabex.yplay.main.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ChatAdapter$RightMsgViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.RightMsgViewHolder target;

  @UiThread
  public ChatAdapter$RightMsgViewHolder_ViewBinding(ChatAdapter.RightMsgViewHolder target,
      View source) {
    this.target = target;

    // Unlike the incoming text row, this holder also gets the status views bound below.
    target.msgRight = Utils.findRequiredViewAsType(source, R.id.msg_item_right, "field 'msgRight'", TextView.class);
    target.msgNotFriend = Utils.findRequiredViewAsType(source, R.id.msg_item_right_not_friend, "field 'msgNotFriend'", ImageView.class);
    target.msgRightBar = Utils.findRequiredViewAsType(source, R.id.msg_item_progressbar, "field 'msgRightBar'", ImageView.class);
    target.readTip = Utils.findRequiredViewAsType(source, R.id.msg_read_tip, "field 'readTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.RightMsgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgRight = null;
    target.msgNotFriend = null;
    target.msgRightBar = null;
    target.readTip = null;
  }
}
