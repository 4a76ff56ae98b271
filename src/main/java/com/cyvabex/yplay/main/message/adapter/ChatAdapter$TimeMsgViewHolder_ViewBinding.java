package com.cyvabex.yplay.main.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

/**
 * Binds the time label of the time message holder. Unbind may run only once and throws on a
 * repeat.
 */
public class ChatAdapter$TimeMsgViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.TimeMsgViewHolder target;

  @UiThread
  public ChatAdapter$TimeMsgViewHolder_ViewBinding(ChatAdapter.TimeMsgViewHolder target,
      View source) {
    this.target = target;

    // The layout must contain this id as a TextView, or binding throws.
    target.msgTime = Utils.findRequiredViewAsType(source, R.id.msg_item_center_time, "field 'msgTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.TimeMsgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTime = null;
  }
}
