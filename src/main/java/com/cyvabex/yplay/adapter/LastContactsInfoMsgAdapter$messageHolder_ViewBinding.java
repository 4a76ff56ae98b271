/*
 * Binds the five view fields of a LastContactsInfoMsgAdapter.messageHolder to children of a row
 * view and clears them again: the constructor fills each field by resource id, and unbind nulls
 * them all and drops the holder, so each binding can be released only once.
 */
package com.cyvabex.yplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

import tangxiaolv.com.library.EffectiveShapeView;

public class LastContactsInfoMsgAdapter$messageHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LastContactsInfoMsgAdapter.messageHolder target;

  @UiThread
  public LastContactsInfoMsgAdapter$messageHolder_ViewBinding(
      LastContactsInfoMsgAdapter.messageHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the requested type, so the
    // row layout must contain all five ids.
    target.msgItemHeaderImg = Utils.findRequiredViewAsType(source, R.id.msg_item_header_img, "field 'msgItemHeaderImg'", EffectiveShapeView.class);
    target.msgItemName = Utils.findRequiredViewAsType(source, R.id.msg_item_name, "field 'msgItemName'", TextView.class);
    target.msgItemTvTime = Utils.findRequiredViewAsType(source, R.id.msg_item_tv_time, "field 'msgItemTvTime'", TextView.class);
    target.msgItemContent = Utils.findRequiredViewAsType(source, R.id.msg_item_content, "field 'msgItemContent'", TextView.class);
    // The field is declared as a plain View, so no type check or cast is needed here.
    target.msgItemNewMsg = Utils.findRequiredView(source, R.id.msg_item_new_msg, "field 'msgItemNewMsg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LastContactsInfoMsgAdapter.messageHolder target = this.target;
    // Reads the field into a local first so the holder's fields can still be cleared after
    // this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgItemHeaderImg = null;
    target.msgItemName = null;
    target.msgItemTvTime = null;
    target.msgItemContent = null;
    target.msgItemNewMsg = null;
  }
}
