/*
 * Binds the four views of an incoming video row, three images and a duration label, into its
 * holder and nulls them in unbind. The constructor needs the main thread, resolves each id under
 * the row view and stops with an exception at the first view that is absent or mistyped.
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

public class ChatAdapter$LeftVideoViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.LeftVideoViewHolder target;

  @UiThread
  public ChatAdapter$LeftVideoViewHolder_ViewBinding(ChatAdapter.LeftVideoViewHolder target,
      View source) {
    this.target = target;

    target.msgVideoLeftUp = Utils.findRequiredViewAsType(source, R.id.msg_item_video_left_up, "field 'msgVideoLeftUp'", ImageView.class);
    target.msgVideoLeft = Utils.findRequiredViewAsType(source, R.id.msg_item_video_left, "field 'msgVideoLeft'", ImageView.class);
    target.msgVideoLeftMask = Utils.findRequiredViewAsType(source, R.id.msg_item_video_left_mask, "field 'msgVideoLeftMask'", ImageView.class);
    // The duration is bound as a TextView, so its id must not point at an image in the layout.
    target.msgVideoLeftDuration = Utils.findRequiredViewAsType(source, R.id.msg_item_video_left_duration, "field 'msgVideoLeftDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.LeftVideoViewHolder target = this.target;
    // Unbinding twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgVideoLeftUp = null;
    target.msgVideoLeft = null;
    target.msgVideoLeftMask = null;
    target.msgVideoLeftDuration = null;
  }
}
