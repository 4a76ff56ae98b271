/*
 * Looks up the msg_item_center TextView inside a row view and stores it in the
 * CenterMsgViewHolder's msgCenter field, then drops that reference again on unbind.
 */
package com.cyvabex.yplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class AnonymousChatAdapter$CenterMsgViewHolder_ViewBinding implements Unbinder {
  private AnonymousChatAdapter.CenterMsgViewHolder target;

  @UiThread
  public AnonymousChatAdapter$CenterMsgViewHolder_ViewBinding(
      AnonymousChatAdapter.CenterMsgViewHolder target, View source) {
    this.target = target;

    // Throws if source lacks this id or the view found there is not a TextView.
    target.msgCenter = Utils.findRequiredViewAsType(source, R.id.msg_item_center, "field 'msgCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousChatAdapter.CenterMsgViewHolder target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgCenter = null;
  }
}
