/*
 * Binds ActivitySchoolmate's title back button, title text, list view and pull-to-refresh layout
 * to views found in its layout, and routes back-button taps to the activity's back method. The
 * constructor must run after the content view is set, because every lookup is required. unbind
 * then clears those fields and the listener, and may run only once.
 */
package com.cyvabex.yplay.friend;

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

public class ActivitySchoolmate_ViewBinding implements Unbinder {
  private ActivitySchoolmate target;

  /**
   * The view is kept here so that unbind can still remove its click listener after the activity's
   * own field has been cleared.
   */
  private View layoutTitleBackView;

  @UiThread
  public ActivitySchoolmate_ViewBinding(ActivitySchoolmate target) {
    // Searches from the window's decor view, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySchoolmate_ViewBinding(final ActivitySchoolmate target, View source) {
    this.target = target;

    View view;
    // The description string only labels the error raised when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.layout_title_back2, "field 'layoutTitleBack' and method 'back'");
    target.layoutTitleBack = Utils.castView(view, R.id.layout_title_back2, "field 'layoutTitleBack'", ImageButton.class);
    layoutTitleBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title2, "field 'layoutTitle'", TextView.class);
    target.aafdListView = Utils.findRequiredViewAsType(source, R.id.aafd_list_view, "field 'aafdListView'", ListView.class);
    target.aafdPtfRefresh = Utils.findRequiredViewAsType(source, R.id.aafd_ptf_refresh, "field 'aafdPtfRefresh'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySchoolmate target = this.target;
    // A second unbind fails here, because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBack = null;
    target.layoutTitle = null;
    target.aafdListView = null;
    target.aafdPtfRefresh = null;

    layoutTitleBackView.setOnClickListener(null);
    layoutTitleBackView = null;
  }
}
