/*
 * Attaches the text view of a centered chat row to its holder's field and detaches it again: the
 * constructor looks the view up by id under the row view, and unbind clears the field.
 */
package com.cyvabex.yplay.main.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ChatAdapter$CenterMsgViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.CenterMsgViewHolder target;

  @UiThread
  public ChatAdapter$CenterMsgViewHolder_ViewBinding(ChatAdapter.CenterMsgViewHolder target,
      View source) {
    this.target = target;

    target.msgCenter = Utils.findRequiredViewAsType(source, R.id.msg_item_center, "field 'msgCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.CenterMsgViewHolder target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgCenter = null;
  }
}
