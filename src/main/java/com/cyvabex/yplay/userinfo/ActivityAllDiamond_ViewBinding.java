/*
 * Binds the full diamond list screen's views to ActivityAllDiamond. The constructor resolves two
 * image buttons and wires one to back() and the other to setting(). It also stores the title, the
 * side-swipe list, the pull-to-refresh container and the empty-state view in the activity's
 * fields. unbind() clears those fields, detaches both click listeners and rejects a second call.
 */
package com.cyvabex.yplay.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.SideslipListView;

/**
 * 全部钻石列表
 */

public class ActivityAllDiamond_ViewBinding implements Unbinder {
  private ActivityAllDiamond target;
  /**
   * The clickable views are kept here so unbind() can still remove their listeners after the
   * target's fields have been nulled.
   */
  private View backView;
  private View settingView;

  @UiThread
  public ActivityAllDiamond_ViewBinding(ActivityAllDiamond target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_back2, "field 'layoutTitleBack' and method 'back'");
    target.layoutTitleBack = Utils.castView(view, R.id.layout_title_back2, "field 'layoutTitleBack'", ImageButton.class);
    backView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap does not run back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // A required lookup throws if the id is missing from the layout, and the description string
    // goes into the message. A layout change therefore fails at bind time and not later as a null
    // field.
    view = Utils.findRequiredView(source, R.id.layout_friend_share, "field 'layoutTitleSetting' and method 'setting'");
    target.layoutTitleSetting = Utils.castView(view, R.id.layout_friend_share, "field 'layoutTitleSetting'", ImageButton.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title2, "field 'layoutTitle'", TextView.class);
    target.aadListView = Utils.findRequiredViewAsType(source, R.id.aad_list_view, "field 'aadListView'", SideslipListView.class);
    target.aadPtfRefresh = Utils.findRequiredViewAsType(source, R.id.aad_ptf_refresh, "field 'aadPtfRefresh'", PullToRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyview, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAllDiamond target = this.target;
    // A repeated unbind() fails here, before it would reach the listener views that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBack = null;
    target.layoutTitleSetting = null;
    target.layoutTitle = null;
    target.aadListView = null;
    target.aadPtfRefresh = null;
    target.emptyView = null;

    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
