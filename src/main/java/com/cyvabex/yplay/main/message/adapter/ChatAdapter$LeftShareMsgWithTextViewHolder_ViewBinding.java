/*
 * Binds seven views of an incoming shared-content row that also carries a text message into its
 * holder, and clears them on unbind. Compared with the plain incoming share row it adds a message
 * TextView and has no cover image or add-friend view. Each lookup is by id within the row view and
 * throws if the view is missing or of the wrong type.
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

public class ChatAdapter$LeftShareMsgWithTextViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.LeftShareMsgWithTextViewHolder target;

  @UiThread
  public ChatAdapter$LeftShareMsgWithTextViewHolder_ViewBinding(ChatAdapter.LeftShareMsgWithTextViewHolder target,
      View source) {
    this.target = target;

    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.msg_item_share_with_text_root_left, "field 'rlRootView'", RelativeLayout.class);
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'shareImg'", ImageView.class);
    target.itemMsgVideoMask = Utils.findRequiredViewAsType(source, R.id.item_video_mask, "field 'itemMsgVideoMask'", ImageView.class);
    target.itemMsgTips = Utils.findRequiredViewAsType(source, R.id.item_msg_tips, "field 'itemMsgTips'", TextView.class);
    target.itemHeadImg = Utils.findRequiredViewAsType(source, R.id.item_img_left, "field 'itemHeadImg'", EffectiveShapeView.class);
    target.itemNickName = Utils.findRequiredViewAsType(source, R.id.item_nickname_left, "field 'itemNickName'", TextView.class);
    // This field is what the plain share row lacks; it must be cleared in unbind too, as done
    // below.
    target.textView = Utils.findRequiredViewAsType(source, R.id.msg_item_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.LeftShareMsgWithTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Later calls see null here and throw.
    this.target = null;

    target.rlRootView = null;
    target.shareImg = null;
    target.itemMsgVideoMask = null;
    target.itemMsgTips = null;
    target.itemHeadImg = null;
    target.itemNickName = null;
    target.textView = null;
  }
}
