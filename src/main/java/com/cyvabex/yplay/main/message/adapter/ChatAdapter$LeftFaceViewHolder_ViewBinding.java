/*
 * Fills the two image fields of an incoming face row's holder from the row view, then empties them
 * on unbind. Each lookup is by id beneath the given source view and throws if the view is absent
 * or of another type, so the layout must hold both ids.
 */
package com.cyvabex.yplay.main.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ChatAdapter$LeftFaceViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.LeftFaceViewHolder target;

  @UiThread
  public ChatAdapter$LeftFaceViewHolder_ViewBinding(ChatAdapter.LeftFaceViewHolder target,
      View source) {
    this.target = target;

    target.msgFaceLeftUp = Utils.findRequiredViewAsType(source, R.id.msg_item_face_left_up, "field 'msgFaceLeftUp'", ImageView.class);
    target.msgFaceLeft = Utils.findRequiredViewAsType(source, R.id.msg_item_face_left, "field 'msgFaceLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.LeftFaceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes a repeated call hit the check above.
    this.target = null;

    target.msgFaceLeftUp = null;
    target.msgFaceLeft = null;
  }
}
