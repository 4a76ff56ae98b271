/*
 * Binds the hidden-diamond screen's views to ActivityHideDiamond: the back button, whose clicks go
 * to back(), the title, the list, the pull-to-refresh container and the empty-state view. Each
 * lookup is required, so a missing id or a wrong widget type throws while binding. unbind() nulls
 * those activity fields, detaches the back listener and throws on a repeat call.
 */
package com.cyvabex.yplay.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.cyvabex.yplay.R;

/**
 * 隐藏的钻石
 */
public class ActivityHideDiamond_ViewBinding implements Unbinder {
  private ActivityHideDiamond target;
  /**
   * Kept so unbind() can detach the click listener after the target reference has been cleared.
   */
  private View backView;

  @UiThread
  public ActivityHideDiamond_ViewBinding(ActivityHideDiamond target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_back2, "field 'layoutTitleBack' and method 'back'");
    target.layoutTitleBack = Utils.castView(view, R.id.layout_title_back2, "field 'layoutTitleBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title2, "field 'layoutTitle'", TextView.class);
    // The list is typed as a plain ListView to match the activity's field, so the view at this id
    // must be a ListView or a subclass of it.
    target.aadListView = Utils.findRequiredViewAsType(source, R.id.hide_list_view, "field 'aadListView'", ListView.class);
    target.aadPtfRefresh = Utils.findRequiredViewAsType(source, R.id.aad_hide_ptf_refresh, "field 'aadPtfRefresh'", PullToRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.hideemptyview, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHideDiamond target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBack = null;
    target.layoutTitle = null;
    target.aadListView = null;
    target.aadPtfRefresh = null;
    target.emptyView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
