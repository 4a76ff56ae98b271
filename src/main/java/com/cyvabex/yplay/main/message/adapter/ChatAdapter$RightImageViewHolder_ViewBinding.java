/*
 * Binds five views of an outgoing image row into its holder: a progress image, two message images,
 * a not-friend marker and a read-tip text. The same progress and read-tip ids serve the outgoing
 * text row, but each binding searches only its own row view. unbind empties all five fields once.
 */
package com.cyvabex.yplay.main.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ChatAdapter$RightImageViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.RightImageViewHolder target;

  @UiThread
  public ChatAdapter$RightImageViewHolder_ViewBinding(ChatAdapter.RightImageViewHolder target,
      View source) {
    this.target = target;

    target.msgRightBar = Utils.findRequiredViewAsType(source, R.id.msg_item_progressbar, "field 'msgRightBar'", ImageView.class);
    target.msgImageRightUp = Utils.findRequiredViewAsType(source, R.id.msg_item_image_right_up, "field 'msgImageRightUp'", ImageView.class);
    target.msgImageRight = Utils.findRequiredViewAsType(source, R.id.msg_item_image_right, "field 'msgImageRight'", ImageView.class);
    target.msgImageNotFriend = Utils.findRequiredViewAsType(source, R.id.msg_item_image_right_not_friend, "field 'msgImageNotFriend'", ImageView.class);
    // A TextView is required here; any other widget type makes the constructor throw.
    target.readTip = Utils.findRequiredViewAsType(source, R.id.msg_read_tip, "field 'readTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.RightImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Later unbind calls reach the check above and throw.
    this.target = null;

    target.msgRightBar = null;
    target.msgImageRightUp = null;
    target.msgImageRight = null;
    target.msgImageNotFriend = null;
    target.readTip = null;
  }
}
