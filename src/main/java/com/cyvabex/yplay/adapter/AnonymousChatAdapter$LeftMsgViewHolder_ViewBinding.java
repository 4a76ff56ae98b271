/*
 * Stores the msg_item_left TextView of a row view in the holder's msgLeft field, and clears that
 * field when unbound.
 */
package com.cyvabex.yplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class AnonymousChatAdapter$LeftMsgViewHolder_ViewBinding implements Unbinder {
  private AnonymousChatAdapter.LeftMsgViewHolder target;

  @UiThread
  public AnonymousChatAdapter$LeftMsgViewHolder_ViewBinding(
      AnonymousChatAdapter.LeftMsgViewHolder target, View source) {
    this.target = target;

    // Fails with an exception naming msgLeft if the id is missing or the view is not a TextView.
    target.msgLeft = Utils.findRequiredViewAsType(source, R.id.msg_item_left, "field 'msgLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousChatAdapter.LeftMsgViewHolder target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgLeft = null;
  }
}
