/*
 * Finds the msg_item_center_time TextView in a row view and stores it as the holder's msgTime,
 * clearing it on unbind.
 */
package com.cyvabex.yplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class AnonymousChatAdapter$TimeMsgViewHolder_ViewBinding implements Unbinder {
  private AnonymousChatAdapter.TimeMsgViewHolder target;

  @UiThread
  public AnonymousChatAdapter$TimeMsgViewHolder_ViewBinding(
      AnonymousChatAdapter.TimeMsgViewHolder target, View source) {
    this.target = target;

    // Throws, naming msgTime, when the id is absent or the view is not a TextView.
    target.msgTime = Utils.findRequiredViewAsType(source, R.id.msg_item_center_time, "field 'msgTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousChatAdapter.TimeMsgViewHolder target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTime = null;
  }
}
