/*
 * Butter Knife binding for ExpLabelDetailActivity. It looks up the required RecyclerView and
 * assigns it to the activity, and wires the back button through a debouncing listener to
 * onClickBack. unbind nulls the field, detaches the listener and throws if called twice.
 */
package com.cyvabex.yplay.main.schoolwall.label;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ExpLabelDetailActivity_ViewBinding implements Unbinder {
  private ExpLabelDetailActivity target;

  private View backView;

  @UiThread
  public ExpLabelDetailActivity_ViewBinding(final ExpLabelDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if recycler_view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The back view is only a click target, not a field, so it is kept here to detach its listener
    // in unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpLabelDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
