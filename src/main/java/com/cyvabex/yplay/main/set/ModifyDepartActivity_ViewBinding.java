/*
 * Fills ModifyDepartActivity's title and list fields from its view hierarchy and sends back-button
 * clicks to onClickBack; unbind reverses both.
 */
package com.cyvabex.yplay.main.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ModifyDepartActivity_ViewBinding implements Unbinder {
  private ModifyDepartActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View backView;

  @UiThread
  public ModifyDepartActivity_ViewBinding(final ModifyDepartActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, so the layout must hold both
    // views.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClickBack'");
    backView = view;
    // DebouncingOnClickListener drops clicks that follow another too closely.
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
    ModifyDepartActivity target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
