/*
 * Connects an ActivityMyNews instance to views found under a source view. The title text, the news
 * RecyclerView and the pull-to-refresh layout go into the activity's fields, and a click on the
 * back control calls the activity's clickBack. The constructor must run on the UI thread before
 * those fields are used, and unbind undoes every assignment.
 */
package com.cyvabex.yplay.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.cyvabex.yplay.R;

public class ActivityMyNews_ViewBinding implements Unbinder {
  private ActivityMyNews target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View backView;

  @UiThread
  public ActivityMyNews_ViewBinding(final ActivityMyNews target, View source) {
    this.target = target;

    View view;
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.layout_title2, "field 'barTitle'", TextView.class);
    target.newsRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_list_view, "field 'newsRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.aafd_ptf_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_title_back2, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyNews target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barTitle = null;
    target.newsRecyclerView = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
