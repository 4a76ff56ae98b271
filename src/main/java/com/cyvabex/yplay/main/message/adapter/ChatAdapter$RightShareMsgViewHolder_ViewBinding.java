/*
 * Binds seven views of an outgoing shared-content row into its holder, including a root layout, a
 * head image of the EffectiveShapeView type, a nickname, the shared image, a video mask and two
 * tip texts. The constructor resolves each id under the row view and throws on the first missing
 * or mistyped one, leaving fields assigned before it set. unbind clears the same seven fields in a
 * single allowed call.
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

public class ChatAdapter$RightShareMsgViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.RightShareMsgViewHolder target;

  @UiThread
  public ChatAdapter$RightShareMsgViewHolder_ViewBinding(ChatAdapter.RightShareMsgViewHolder target,
      View source) {
    this.target = target;

    // The root id differs from the one used by the incoming share row, so each layout supplies its
    // own root.
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.msg_item_share_right_root_right, "field 'rlRootView'", RelativeLayout.class);
    target.itemMsgTips = Utils.findRequiredViewAsType(source, R.id.item_msg_tips, "field 'itemMsgTips'", TextView.class);
    target.msgVideoMask = Utils.findRequiredViewAsType(source, R.id.item_video_mask, "field 'msgVideoMask'", ImageView.class);
    target.itemHeadImg = Utils.findRequiredViewAsType(source, R.id.item_img_right, "field 'itemHeadImg'", EffectiveShapeView.class);
    target.itemNickName = Utils.findRequiredViewAsType(source, R.id.item_nickname_right, "field 'itemNickName'", TextView.class);
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'shareImg'", ImageView.class);
    // The video read tip is bound as a TextView and must be one in the layout.
    target.videoTips = Utils.findRequiredViewAsType(source, R.id.msg_video_read_tip, "field 'videoTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.RightShareMsgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRootView = null;
    target.itemMsgTips = null;
    target.msgVideoMask = null;
    target.itemHeadImg = null;
    target.itemNickName = null;
    target.shareImg = null;
    target.videoTips = null;
  }
}
