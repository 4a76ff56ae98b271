/*
 * Binds FragmentMessage's recycler view and empty view from the inflated layout through Butter
 * Knife and clears both fields on unbind; a second unbind throws IllegalStateException.
 */
package com.cyvabex.yplay.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.cyvabex.yplay.R;

public class FragmentMessage_ViewBinding implements Unbinder {
  private FragmentMessage target;

  @UiThread
  public FragmentMessage_ViewBinding(FragmentMessage target, View source) {
    this.target = target;

    // Throws if recycler_view is missing or is not a SwipeMenuRecyclerView, while the empty view
    // is bound as a plain View.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.view_empty, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
