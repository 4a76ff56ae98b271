/*
 * Wires eight views of an incoming shared-content row into its holder: a root layout, several
 * images, tip and nickname texts, and a head image of the EffectiveShapeView type. The constructor
 * must run on the main thread, looks each view up by id under the row view, and throws on the
 * first one that is missing or of the wrong type, leaving earlier fields already set. unbind nulls
 * the same eight fields, so a field added to one method must be added to the other.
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

public class ChatAdapter$LeftShareMsgViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.LeftShareMsgViewHolder target;

  @UiThread
  public ChatAdapter$LeftShareMsgViewHolder_ViewBinding(ChatAdapter.LeftShareMsgViewHolder target,
      View source) {
    // The holder is kept so unbind can clear exactly the fields set below.
    this.target = target;

    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.msg_item_share_right_root_left, "field 'rlRootView'", RelativeLayout.class);
    // share_img, item_video_mask and item_msg_tips also appear in the other share bindings; each
    // lookup stays inside this row's source view, so row layouts can reuse these ids.
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'shareImg'", ImageView.class);
    target.itemMsgVideoMask = Utils.findRequiredViewAsType(source, R.id.item_video_mask, "field 'itemMsgVideoMask'", ImageView.class);
    target.itemMsgCoverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'itemMsgCoverImg'", ImageView.class);
    target.itemMsgTips = Utils.findRequiredViewAsType(source, R.id.item_msg_tips, "field 'itemMsgTips'", TextView.class);
    // Cast to the library's EffectiveShapeView; a plain ImageView under this id would fail the
    // type check.
    target.itemHeadImg = Utils.findRequiredViewAsType(source, R.id.item_img_left, "field 'itemHeadImg'", EffectiveShapeView.class);
    target.itemNickName = Utils.findRequiredViewAsType(source, R.id.item_nickname_left, "field 'itemNickName'", TextView.class);
    target.itemAddFriend = Utils.findRequiredViewAsType(source, R.id.item_add_friend_left, "field 'itemAddFriend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.LeftShareMsgViewHolder target = this.target;
    // A null holder means the bindings were already cleared, so a second call fails rather than
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRootView = null;
    target.shareImg = null;
    target.itemMsgVideoMask = null;
    target.itemMsgCoverImg = null;
    target.itemMsgTips = null;
    target.itemHeadImg = null;
    target.itemNickName = null;
    target.itemAddFriend = null;
  }
}
