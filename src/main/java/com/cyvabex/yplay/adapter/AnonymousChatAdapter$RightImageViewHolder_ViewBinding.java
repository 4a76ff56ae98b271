/*
 * Resolves four ImageViews by id (msg_item_progressbar, msg_item_image_right_up,
 * msg_item_image_right and msg_item_image_right_not_friend) into the RightImageViewHolder's
 * fields, and nulls them again on unbind.
 */
package com.cyvabex.yplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class AnonymousChatAdapter$RightImageViewHolder_ViewBinding implements Unbinder {
  private AnonymousChatAdapter.RightImageViewHolder target;

  @UiThread
  public AnonymousChatAdapter$RightImageViewHolder_ViewBinding(
      AnonymousChatAdapter.RightImageViewHolder target, View source) {
    this.target = target;

    // msgRightBar is requested as an ImageView even though its id names a progress bar; the typed
    // lookup throws if the layout puts a view of another class there.
    target.msgRightBar = Utils.findRequiredViewAsType(source, R.id.msg_item_progressbar, "field 'msgRightBar'", ImageView.class);
    target.msgImageRightUp = Utils.findRequiredViewAsType(source, R.id.msg_item_image_right_up, "field 'msgImageRightUp'", ImageView.class);
    target.msgImageRight = Utils.findRequiredViewAsType(source, R.id.msg_item_image_right, "field 'msgImageRight'", ImageView.class);
    target.msgImageNotFriend = Utils.findRequiredViewAsType(source, R.id.msg_item_image_right_not_friend, "field 'msgImageNotFriend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousChatAdapter.RightImageViewHolder target = this.target;
    // Only the first unbind passes; target is nulled before the four fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgRightBar = null;
    target.msgImageRightUp = null;
    target.msgImageRight = null;
    target.msgImageNotFriend = null;
  }
}
