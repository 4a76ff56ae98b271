/*
 * Wires ActivityContributeQuery's tab screen. Seven views, including a ViewPager, an indicator
 * image and two tab labels, are found in the source layout and stored on the activity. The back
 * button and the online and offline tabs get debounced click listeners that call toBack(),
 * clickOnlineTab() and clickOfflineTab(). Those three views are also held here so unbind can
 * detach their listeners before dropping them. unbind must be called only once.
 */
package com.cyvabex.yplay.contribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ActivityContributeQuery_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private ActivityContributeQuery target;

  private View viewLayoutBack;

  private View viewOnlineTab;

  private View viewOfflineTab;

  @UiThread
  public ActivityContributeQuery_ViewBinding(final ActivityContributeQuery target, View source) {
    this.target = target;

    View view;
    // This back button uses the layout_title_back2 id, as the other contribute screens do, but
    // here it is stored as layoutBack and calls toBack.
    view = Utils.findRequiredView(source, R.id.layout_title_back2, "field 'layoutBack' and method 'toBack'");
    target.layoutBack = Utils.castView(view, R.id.layout_title_back2, "field 'layoutBack'", ImageButton.class);
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorView'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.contribute_query_view_pager, "field 'viewPager'", ViewPager.class);
    // The tabs are TextViews rather than buttons. Any view accepts a click listener, so only the
    // cast type has to match the layout.
    view = Utils.findRequiredView(source, R.id.online_tab, "field 'onlineTab' and method 'clickOnlineTab'");
    target.onlineTab = Utils.castView(view, R.id.online_tab, "field 'onlineTab'", TextView.class);
    viewOnlineTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOnlineTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_tab, "field 'offlineTab' and method 'clickOfflineTab'");
    target.offlineTab = Utils.castView(view, R.id.offline_tab, "field 'offlineTab'", TextView.class);
    viewOfflineTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOfflineTab();
      }
    });
    // Lookups run in the order written, so the first missing id is the one reported in the
    // exception.
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", LinearLayout.class);
    target.contributeNew = Utils.findRequiredViewAsType(source, R.id.contribute_new, "field 'contributeNew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityContributeQuery target = this.target;
    // A second call throws here, before the already-nulled view fields below are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBack = null;
    target.indicatorView = null;
    target.viewPager = null;
    target.onlineTab = null;
    target.offlineTab = null;
    target.layoutTab = null;
    target.contributeNew = null;

    // Removing the listeners matters because each one captured the activity, and leaving them
    // would keep it reachable from the views.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewOnlineTab.setOnClickListener(null);
    viewOnlineTab = null;
    viewOfflineTab.setOnClickListener(null);
    viewOfflineTab = null;
  }
}
