package com.cyvabex.yplay.main.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

/**
 * Binds the single time label of the unsupported message holder. After unbind this binding cannot
 * be reused.
 */
public class ChatAdapter$UnsupportViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.UnsupportViewHolder target;

  @UiThread
  public ChatAdapter$UnsupportViewHolder_ViewBinding(ChatAdapter.UnsupportViewHolder target,
      View source) {
    this.target = target;

    // Binding throws if message_unsupport_time is missing or is not a TextView.
    target.unsupportTime = Utils.findRequiredViewAsType(source, R.id.message_unsupport_time, "field 'unsupportTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.UnsupportViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unsupportTime = null;
  }
}
