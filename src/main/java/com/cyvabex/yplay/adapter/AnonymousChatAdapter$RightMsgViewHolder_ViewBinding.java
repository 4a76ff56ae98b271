/*
 * Binds a right-side text row: msgRight to its TextView, and msgNotFriend and msgRightBar to
 * ImageViews. unbind clears all three references.
 */
package com.cyvabex.yplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class AnonymousChatAdapter$RightMsgViewHolder_ViewBinding implements Unbinder {
  private AnonymousChatAdapter.RightMsgViewHolder target;

  @UiThread
  public AnonymousChatAdapter$RightMsgViewHolder_ViewBinding(
      AnonymousChatAdapter.RightMsgViewHolder target, View source) {
    this.target = target;

    target.msgRight = Utils.findRequiredViewAsType(source, R.id.msg_item_right, "field 'msgRight'", TextView.class);
    // The not-friend marker and the msg_item_progressbar view are both looked up as ImageView;
    // either lookup throws if the view there is of another class.
    target.msgNotFriend = Utils.findRequiredViewAsType(source, R.id.msg_item_right_not_friend, "field 'msgNotFriend'", ImageView.class);
    target.msgRightBar = Utils.findRequiredViewAsType(source, R.id.msg_item_progressbar, "field 'msgRightBar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousChatAdapter.RightMsgViewHolder target = this.target;
    // Rejects a second unbind, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgRight = null;
    target.msgNotFriend = null;
    target.msgRightBar = null;
  }
}
