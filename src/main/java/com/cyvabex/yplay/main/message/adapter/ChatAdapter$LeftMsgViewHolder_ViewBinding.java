/*
 * Binds the one text view of an incoming text row into its holder on construction and nulls it on
 * unbind, which succeeds once per binding.
 */
package com.cyvabex.yplay.main.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ChatAdapter$LeftMsgViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.LeftMsgViewHolder target;

  @UiThread
  public ChatAdapter$LeftMsgViewHolder_ViewBinding(ChatAdapter.LeftMsgViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only feeds the error text if the id is missing.
    target.msgLeft = Utils.findRequiredViewAsType(source, R.id.msg_item_left, "field 'msgLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.LeftMsgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgLeft = null;
  }
}
