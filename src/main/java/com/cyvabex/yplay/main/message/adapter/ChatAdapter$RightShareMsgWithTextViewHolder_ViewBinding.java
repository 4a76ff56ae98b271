/*
 * Binds eight views of an outgoing shared-content row that carries a text message into its holder
 * and nulls them on unbind. It matches the outgoing share binding plus a message TextView under
 * msg_item_text. Lookups run on the main thread within the row view; a missing or mistyped view
 * throws and stops the remaining assignments. Because the holder is dropped on the first unbind, a
 * second call throws instead of clearing again.
 */
package com.cyvabex.yplay.main.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

import tangxiaolv.com.library.EffectiveShapeView;

public class ChatAdapter$RightShareMsgWithTextViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.RightShareMsgWithTextViewHolder target;

  @UiThread
  public ChatAdapter$RightShareMsgWithTextViewHolder_ViewBinding(ChatAdapter.RightShareMsgWithTextViewHolder target,
      View source) {
    this.target = target;

    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.msg_item_share_with_text_root_right, "field 'rlRootView'", RelativeLayout.class);
    target.itemMsgTips = Utils.findRequiredViewAsType(source, R.id.item_msg_tips, "field 'itemMsgTips'", TextView.class);
    target.msgVideoMask = Utils.findRequiredViewAsType(source, R.id.item_video_mask, "field 'msgVideoMask'", ImageView.class);
    target.itemHeadImg = Utils.findRequiredViewAsType(source, R.id.item_img_right, "field 'itemHeadImg'", EffectiveShapeView.class);
    target.itemNickName = Utils.findRequiredViewAsType(source, R.id.item_nickname_right, "field 'itemNickName'", TextView.class);
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'shareImg'", ImageView.class);
    // This is the field beyond the plain outgoing share row; unbind below clears it as well.
    target.textView = Utils.findRequiredViewAsType(source, R.id.msg_item_text, "field 'textView'", TextView.class);
    target.videoTips = Utils.findRequiredViewAsType(source, R.id.msg_video_read_tip, "field 'videoTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.RightShareMsgWithTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the holder with no references to the views of a released row.
    target.rlRootView = null;
    target.itemMsgTips = null;
    target.msgVideoMask = null;
    target.itemHeadImg = null;
    target.itemNickName = null;
    target.shareImg = null;
    target.textView = null;
    target.videoTips = null;
  }
}
