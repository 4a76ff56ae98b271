/*
 * Fills the view fields of a FriendNewsAdapter.NewsViewHolder from its inflated row, and empties
 * them again. ButterKnife.bind in the holder's constructor finds this class by the holder's class
 * name plus _ViewBinding, and it passes the row as source. unbind may then be called once, and
 * after that the instance is spent.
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

public class FriendNewsAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private FriendNewsAdapter.NewsViewHolder target;

  @UiThread
  public FriendNewsAdapter$NewsViewHolder_ViewBinding(FriendNewsAdapter.NewsViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source by id and is required. A missing view, or a view of another
    // class, throws, and the quoted field name goes into the error message.
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.fn_item_rl, "field 'rlLayout'", RelativeLayout.class);
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.fn_item_header_img, "field 'headerImg'", ImageView.class);
    target.videoTipImg = Utils.findRequiredViewAsType(source, R.id.video_tip_img, "field 'videoTipImg'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.fn_item_name, "field 'itemName'", TextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.fn_item_tv_time, "field 'itemTime'", TextView.class);
    target.smallImg = Utils.findRequiredViewAsType(source, R.id.fn_item_small_img, "field 'smallImg'", ImageView.class);
    target.itemNewsContent = Utils.findRequiredViewAsType(source, R.id.fn_item_new_msg, "field 'itemNewsContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendNewsAdapter.NewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so a second unbind fails the check above rather than
    // clearing the fields twice.
    this.target = null;

    target.rlLayout = null;
    target.headerImg = null;
    target.videoTipImg = null;
    target.itemName = null;
    target.itemTime = null;
    target.smallImg = null;
    target.itemNewsContent = null;
  }
}
