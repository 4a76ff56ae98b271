/*
 * Binds five views of an outgoing face row into its holder: four images, including the progress
 * and not-friend ones, and a read-tip text. Each id is resolved under the row view and must match
 * its declared type or the constructor throws; unbind clears all five and may run once.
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

public class ChatAdapter$RightFaceViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.RightFaceViewHolder target;

  @UiThread
  public ChatAdapter$RightFaceViewHolder_ViewBinding(ChatAdapter.RightFaceViewHolder target,
      View source) {
    this.target = target;

    // The progress indicator is typed as an ImageView, so the layout must use an ImageView or a
    // subclass under this id.
    target.msgFaceRightBar = Utils.findRequiredViewAsType(source, R.id.msg_face_item_progressbar, "field 'msgFaceRightBar'", ImageView.class);
    target.msgFaceRightUp = Utils.findRequiredViewAsType(source, R.id.msg_item_face_right_up, "field 'msgFaceRightUp'", ImageView.class);
    target.msgFaceRight = Utils.findRequiredViewAsType(source, R.id.msg_item_face_right, "field 'msgFaceRight'", ImageView.class);
    target.msgFaceNotFriend = Utils.findRequiredViewAsType(source, R.id.msg_item_face_right_not_friend, "field 'msgFaceNotFriend'", ImageView.class);
    target.readFaceTip = Utils.findRequiredViewAsType(source, R.id.msg_face_read_tip, "field 'readFaceTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.RightFaceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes the null check above catch any repeated call.
    this.target = null;

    target.msgFaceRightBar = null;
    target.msgFaceRightUp = null;
    target.msgFaceRight = null;
    target.msgFaceNotFriend = null;
    target.readFaceTip = null;
  }
}
