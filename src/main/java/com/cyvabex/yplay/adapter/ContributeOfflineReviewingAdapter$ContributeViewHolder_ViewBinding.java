/*
 * Binds the three views of a contribution row into the holder's fields, looking each one up by id
 * in the source view and checking its type, and clears them again on unbind. The constructor must
 * run first. unbind then nulls the fields once, and any later unbind throws.
 */
package com.cyvabex.yplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ContributeOfflineReviewingAdapter$ContributeViewHolder_ViewBinding implements Unbinder {
  private ContributeOfflineReviewingAdapter.ContributeViewHolder target;

  @UiThread
  public ContributeOfflineReviewingAdapter$ContributeViewHolder_ViewBinding(
      ContributeOfflineReviewingAdapter.ContributeViewHolder target, View source) {
    this.target = target;

    target.headerImg = Utils.findRequiredViewAsType(source, R.id.cora_item_header_img, "field 'headerImg'", ImageView.class);
    target.endImg = Utils.findRequiredViewAsType(source, R.id.cora_item_end_img, "field 'endImg'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.cora_item_msg, "field 'message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributeOfflineReviewingAdapter.ContributeViewHolder target = this.target;
    // target is set to null after the first unbind, so a second call fails here instead of
    // clearing fields on a holder that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImg = null;
    target.endImg = null;
    target.message = null;
  }
}
