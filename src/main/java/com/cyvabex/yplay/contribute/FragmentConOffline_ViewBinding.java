/*
 * Binds a FragmentConOffline to its layout by finding six required views in the source view and
 * storing them in the target's fields. One is an image, one is a pull-to-refresh container, two
 * are swipe-menu lists and two are list titles. No click handlers are attached, so unbind() only
 * has to null those fields, and it may run once.
 */
package com.cyvabex.yplay.contribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.cyvabex.yplay.R;

public class FragmentConOffline_ViewBinding implements Unbinder {
  private FragmentConOffline target;

  @UiThread
  public FragmentConOffline_ViewBinding(FragmentConOffline target, View source) {
    // Kept so unbind() can reach the target's fields; null afterwards.
    this.target = target;

    // A missing id or a view of the wrong class makes construction fail at once.
    target.nullView = Utils.findRequiredViewAsType(source, R.id.message_null, "field 'nullView'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.message_refresh_view, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.recyclerViewReviewing = Utils.findRequiredViewAsType(source, R.id.recycle_view_reviewing, "field 'recyclerViewReviewing'", SwipeMenuRecyclerView.class);
    target.recyclerViewRefused = Utils.findRequiredViewAsType(source, R.id.recycle_view_refused, "field 'recyclerViewRefused'", SwipeMenuRecyclerView.class);
    target.reviewingTitle = Utils.findRequiredViewAsType(source, R.id.reviewing_title, "field 'reviewingTitle'", TextView.class);
    target.refusedTitle = Utils.findRequiredViewAsType(source, R.id.refused_title, "field 'refusedTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentConOffline target = this.target;
    // Calling unbind() twice throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nullView = null;
    target.refreshLayout = null;
    target.recyclerViewReviewing = null;
    target.recyclerViewRefused = null;
    target.reviewingTitle = null;
    target.refusedTitle = null;
  }
}
