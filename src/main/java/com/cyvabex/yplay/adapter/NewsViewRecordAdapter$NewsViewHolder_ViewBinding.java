/*
 * Butter Knife binder for the news view holder: the constructor finds the header image in the item
 * view and stores it on the holder, and unbind clears that field again.
 */
package com.cyvabex.yplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

import tangxiaolv.com.library.EffectiveShapeView;

public class NewsViewRecordAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private NewsViewRecordAdapter.NewsViewHolder target;

  @UiThread
  public NewsViewRecordAdapter$NewsViewHolder_ViewBinding(NewsViewRecordAdapter.NewsViewHolder target, View source) {
    this.target = target;
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.news_item_header_img, "field 'headerImg'", EffectiveShapeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsViewRecordAdapter.NewsViewHolder target = this.target;
    if (target == null) {
      // A second call to unbind ends up here, because the first call already set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.headerImg = null;
    }
  }
}
