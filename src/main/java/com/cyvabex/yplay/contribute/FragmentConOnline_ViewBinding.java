/*
 * Binds three views from a fragment's layout into that fragment's fields, and later clears them.
 * The constructor finds each view by id, failing if one is missing; unbind() nulls those fields
 * and drops the fragment reference.
 */
package com.cyvabex.yplay.contribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.cyvabex.yplay.R;

public class FragmentConOnline_ViewBinding implements Unbinder {
  private FragmentConOnline target;

  @UiThread
  public FragmentConOnline_ViewBinding(FragmentConOnline target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails if the id is missing or the view has another
    // type. The quoted text names the field in that error.
    target.nullView = Utils.findRequiredViewAsType(source, R.id.message_null, "field 'nullView'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.message_refresh_view, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentConOnline target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nullView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
