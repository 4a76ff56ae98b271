/*
 * Binds five views of a friend-news row into the holder's fields: the clickable layout, the
 * thumbnail, the video tip icon, and the name and time texts. Each view is found by id in the
 * source view and checked against its expected type. The constructor sets the fields and unbind
 * nulls them. unbind works only once, because it clears target before releasing the fields.
 */
package com.cyvabex.yplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class FriendInfoNewsAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private FriendInfoNewsAdapter.NewsViewHolder target;

  @UiThread
  public FriendInfoNewsAdapter$NewsViewHolder_ViewBinding(FriendInfoNewsAdapter.NewsViewHolder target,
      View source) {
    this.target = target;

    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.fn_item_rl, "field 'rlLayout'", RelativeLayout.class);
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.fn_item_header_img, "field 'headerImg'", ImageView.class);
    target.videoTipImg = Utils.findRequiredViewAsType(source, R.id.video_tip_img, "field 'videoTipImg'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.fn_item_name, "field 'itemName'", TextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.fn_item_tv_time, "field 'itemTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendInfoNewsAdapter.NewsViewHolder target = this.target;
    // A null target means unbind has already run, so calling it again throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLayout = null;
    target.headerImg = null;
    target.videoTipImg = null;
    target.itemName = null;
    target.itemTime = null;
  }
}
