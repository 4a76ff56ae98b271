/*
 * Looks up and assigns the views of a MyNewsAdapter.NewsViewHolder, and later releases them.
 * ButterKnife.bind, called from the holder's constructor, picks this class by the holder's name
 * plus _ViewBinding and hands it the row view. A single unbind then clears everything.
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

public class MyNewsAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private MyNewsAdapter.NewsViewHolder target;

  @UiThread
  public MyNewsAdapter$NewsViewHolder_ViewBinding(MyNewsAdapter.NewsViewHolder target, View source) {
    this.target = target;

    // Every field needs its view. An id that is absent from source, or that holds a view of
    // another class, throws and names the field.
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.fn_item_rl, "field 'rlLayout'", RelativeLayout.class);
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.fn_item_header_img, "field 'headerImg'", ImageView.class);
    target.videoTipImg = Utils.findRequiredViewAsType(source, R.id.video_tip_img, "field 'videoTipImg'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.fn_item_name, "field 'itemName'", TextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.fn_item_tv_time, "field 'itemTime'", TextView.class);
    target.smallImg = Utils.findRequiredViewAsType(source, R.id.fn_item_small_img, "field 'smallImg'", ImageView.class);
    // This layout binds a view-count text under fn_item_views_num in place of a content text.
    target.itemViewersCnt = Utils.findRequiredViewAsType(source, R.id.fn_item_views_num, "field 'itemViewersCnt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNewsAdapter.NewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means a repeated unbind throws at the check above.
    this.target = null;

    target.rlLayout = null;
    target.headerImg = null;
    target.videoTipImg = null;
    target.itemName = null;
    target.itemTime = null;
    target.smallImg = null;
    target.itemViewersCnt = null;
  }
}
