/*
 * Butter Knife binding for ActivityMyInfo. The constructor finds the required views, fills the
 * activity's two view fields and wires the back and edit buttons to the activity's methods through
 * debouncing click listeners. unbind reverses this: it clears the fields, detaches both listeners
 * and drops its reference to the activity.
 */
package com.cyvabex.yplay.main.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ActivityMyInfo_ViewBinding implements Unbinder {
  private ActivityMyInfo target;

  private View backView;

  private View editInfoView;

  @UiThread
  public ActivityMyInfo_ViewBinding(final ActivityMyInfo target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the quoted text names the field in the error
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_myinfo_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutTitle = Utils.findRequiredView(source, R.id.layout_myinfo_title, "field 'mLayoutTitle'");
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit_info, "method 'onClickEditUserInfo'");
    editInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditUserInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyInfo target = this.target;
    // A second unbind fails, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutTitle = null;

    // The listeners are detached so these views no longer refer to the activity.
    backView.setOnClickListener(null);
    backView = null;
    editInfoView.setOnClickListener(null);
    editInfoView = null;
  }
}
