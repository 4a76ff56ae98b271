/*
 * Fills the LeftImageViewHolder's two ImageView fields, msgImageLeftUp and msgImageLeft, from a
 * row view by id, and nulls both on unbind.
 */
package com.cyvabex.yplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class AnonymousChatAdapter$LeftImageViewHolder_ViewBinding implements Unbinder {
  private AnonymousChatAdapter.LeftImageViewHolder target;

  @UiThread
  public AnonymousChatAdapter$LeftImageViewHolder_ViewBinding(
      AnonymousChatAdapter.LeftImageViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view found is not an ImageView;
    // the quoted field name appears in that error.
    target.msgImageLeftUp = Utils.findRequiredViewAsType(source, R.id.msg_item_image_left_up, "field 'msgImageLeftUp'", ImageView.class);
    target.msgImageLeft = Utils.findRequiredViewAsType(source, R.id.msg_item_image_left, "field 'msgImageLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousChatAdapter.LeftImageViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgImageLeftUp = null;
    target.msgImageLeft = null;
  }
}
