/*
 * Butter Knife binder for the play message holder: the constructor finds the row container, avatar
 * image and name text in the item view and writes them into the holder's fields, and unbind drops
 * those references.
 */
package com.cyvabex.yplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

import tangxiaolv.com.library.EffectiveShapeView;

public class PlayMessageAdapter$PlayMessageHolder_ViewBinding implements Unbinder {
  private PlayMessageAdapter.PlayMessageHolder target;

  @UiThread
  public PlayMessageAdapter$PlayMessageHolder_ViewBinding(PlayMessageAdapter.PlayMessageHolder target, View source) {
    this.target = target;
    // findRequiredViewAsType fails at bind time if the layout lacks one of these ids or the view
    // found has a different type.
    target.item_rl = Utils.findRequiredViewAsType(source, R.id.item_play_msg, "field 'item_rl'", RelativeLayout.class);
    target.msgItemHeaderImg = Utils.findRequiredViewAsType(source, R.id.msg_item_header_img, "field 'msgItemHeaderImg'", EffectiveShapeView.class);
    target.msgItemName = Utils.findRequiredViewAsType(source, R.id.msg_item_name, "field 'msgItemName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayMessageAdapter.PlayMessageHolder target = this.target;
    if (target == null) {
      // Calling unbind twice throws, because the first call already cleared target.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.item_rl = null;
      target.msgItemHeaderImg = null;
      target.msgItemName = null;
    }
  }
}
