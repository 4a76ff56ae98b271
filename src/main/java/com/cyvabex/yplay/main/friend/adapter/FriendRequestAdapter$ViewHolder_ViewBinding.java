/*
 * Looks up the avatar, name, description, accept button and divider views of a friend request row
 * by id and assigns them to the holder. unbind nulls those fields and may be called only once per
 * binding.
 */
package com.cyvabex.yplay.main.friend.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

import tangxiaolv.com.library.EffectiveShapeView;

public class FriendRequestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendRequestAdapter.ViewHolder holder;

  @UiThread
  public FriendRequestAdapter$ViewHolder_ViewBinding(FriendRequestAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each required lookup throws if the id is absent from source or the found view does not match
    // the requested class.
    holder.afItemHeaderImg = Utils.findRequiredViewAsType(source, R.id.af_item_header_img, "field 'afItemHeaderImg'", EffectiveShapeView.class);
    holder.afItemName = Utils.findRequiredViewAsType(source, R.id.af_item_name, "field 'afItemName'", TextView.class);
    holder.afItemTvSharesFriends = Utils.findRequiredViewAsType(source, R.id.af_item_tv_shares_friends, "field 'afItemTvSharesFriends'", TextView.class);
    holder.afBtnAccept = Utils.findRequiredViewAsType(source, R.id.af_btn_accept2, "field 'afBtnAccept'", TextView.class);
    holder.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendRequestAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this reference before the fields makes any repeat unbind throw the exception above.
    this.holder = null;

    holder.afItemHeaderImg = null;
    holder.afItemName = null;
    holder.afItemTvSharesFriends = null;
    holder.afBtnAccept = null;
    holder.divider = null;
  }
}
