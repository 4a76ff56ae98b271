package com.cyvabex.yplay.main.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

/**
 * Binds the right-side video message holder's views from its item layout and releases them again
 * in unbind.
 */
public class ChatAdapter$RightVideoViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.RightVideoViewHolder target;

  @UiThread
  public ChatAdapter$RightVideoViewHolder_ViewBinding(ChatAdapter.RightVideoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // layout and holder must stay in step.
    target.msgVideoRightBar = Utils.findRequiredViewAsType(source, R.id.msg_item_video_progressbar, "field 'msgVideoRightBar'", ImageView.class);
    target.msgVideoRightUp = Utils.findRequiredViewAsType(source, R.id.msg_item_video_right_up, "field 'msgVideoRightUp'", ImageView.class);
    target.msgVideoRight = Utils.findRequiredViewAsType(source, R.id.msg_item_video_right, "field 'msgVideoRight'", ImageView.class);
    target.msgVideoNotFriend = Utils.findRequiredViewAsType(source, R.id.msg_item_video_right_not_friend, "field 'msgVideoNotFriend'", ImageView.class);
    target.readTip = Utils.findRequiredViewAsType(source, R.id.msg_video_read_tip, "field 'readTip'", TextView.class);
    target.msgVideoRightMask = Utils.findRequiredViewAsType(source, R.id.msg_item_video_right_mask, "field 'msgVideoRightMask'", ImageView.class);
    target.msgVideoRightDuration = Utils.findRequiredViewAsType(source, R.id.msg_item_video_right_duration, "field 'msgVideoRightDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.RightVideoViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgVideoRightBar = null;
    target.msgVideoRightUp = null;
    target.msgVideoRight = null;
    target.msgVideoNotFriend = null;
    target.readTip = null;
    target.msgVideoRightMask = null;
    target.msgVideoRightDuration = null;
  }
}
