package com.cyvabex.yplay.main.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

import tangxiaolv.com.library.EffectiveShapeView;

/**
 * Binds the session row views of LastContactsInfoMsgAdapter.messageHolder. Unbind may run only
 * once.
 */
public class LastContactsInfoMsgAdapter$messageHolder_ViewBinding implements Unbinder {
  private LastContactsInfoMsgAdapter.messageHolder target;

  @UiThread
  public LastContactsInfoMsgAdapter$messageHolder_ViewBinding(
      LastContactsInfoMsgAdapter.messageHolder target, View source) {
    this.target = target;

    // The header image must be an EffectiveShapeView, not just any ImageView, or binding throws.
    target.msgItemHeaderImg = Utils.findRequiredViewAsType(source, R.id.msg_item_header_img, "field 'msgItemHeaderImg'", EffectiveShapeView.class);
    target.msgItemName = Utils.findRequiredViewAsType(source, R.id.msg_item_name, "field 'msgItemName'", TextView.class);
    target.msgItemTvTime = Utils.findRequiredViewAsType(source, R.id.msg_item_tv_time, "field 'msgItemTvTime'", TextView.class);
    target.msgItemContent = Utils.findRequiredViewAsType(source, R.id.msg_item_content, "field 'msgItemContent'", TextView.class);
    target.msgItemNewCount = Utils.findRequiredViewAsType(source, R.id.msg_item_news_count, "field 'msgItemNewCount'", TextView.class);
    // msgLine is looked up as a plain View, so any view type with this id is accepted.
    target.msgLine = Utils.findRequiredView(source, R.id.msg_item_line, "field 'msgLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LastContactsInfoMsgAdapter.messageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgItemHeaderImg = null;
    target.msgItemName = null;
    target.msgItemTvTime = null;
    target.msgItemContent = null;
    target.msgItemNewCount = null;
    target.msgLine = null;
  }
}
