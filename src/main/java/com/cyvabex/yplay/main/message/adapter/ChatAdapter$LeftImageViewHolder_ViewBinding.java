/*
 * Connects the two image views of an incoming image row to its holder and disconnects them later.
 * Both are required: a missing id or a view that is not an ImageView makes the constructor throw,
 * naming the field in the message.
 */
package com.cyvabex.yplay.main.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ChatAdapter$LeftImageViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.LeftImageViewHolder target;

  @UiThread
  public ChatAdapter$LeftImageViewHolder_ViewBinding(ChatAdapter.LeftImageViewHolder target,
      View source) {
    this.target = target;

    target.msgImageLeftUp = Utils.findRequiredViewAsType(source, R.id.msg_item_image_left_up, "field 'msgImageLeftUp'", ImageView.class);
    target.msgImageLeft = Utils.findRequiredViewAsType(source, R.id.msg_item_image_left, "field 'msgImageLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.LeftImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder first means any later unbind call throws at the null check.
    this.target = null;

    target.msgImageLeftUp = null;
    target.msgImageLeft = null;
  }
}
