/*
 * Binds ActivityContribute2's title bar and list. Four views are looked up in the source layout
 * and stored on the activity. The back and setting buttons get debounced click listeners that call
 * back() and conOk(). Those two clickable views are kept here so unbind can detach the listeners,
 * and unbind may run only once.
 */
package com.cyvabex.yplay.contribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.cyvabex.yplay.R;

public class ActivityContribute2_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the binding as already released.
   */
  private ActivityContribute2 target;

  private View viewLayoutTitleBack2;

  private View viewLayoutSetting;

  @UiThread
  public ActivityContribute2_ViewBinding(final ActivityContribute2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_back2, "field 'layoutTitleBack2' and method 'back'");
    target.layoutTitleBack2 = Utils.castView(view, R.id.layout_title_back2, "field 'layoutTitleBack2'", ImageButton.class);
    viewLayoutTitleBack2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.layoutTitle2 = Utils.findRequiredViewAsType(source, R.id.layout_title2, "field 'layoutTitle2'", TextView.class);
    // The setting button's click goes to conOk. Like every required lookup here, it throws if the
    // id is missing or the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.layout_setting, "field 'layoutSetting' and method 'conOk'");
    target.layoutSetting = Utils.castView(view, R.id.layout_setting, "field 'layoutSetting'", ImageButton.class);
    viewLayoutSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.conOk();
      }
    });
    target.conRecycleView = Utils.findRequiredViewAsType(source, R.id.con_recycle_view, "field 'conRecycleView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityContribute2 target = this.target;
    // Fails before the listener removal below, whose view fields are already null after a first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBack2 = null;
    target.layoutTitle2 = null;
    target.layoutSetting = null;
    target.conRecycleView = null;

    // Each listener holds the activity, so detaching them drops the view tree's references to it.
    viewLayoutTitleBack2.setOnClickListener(null);
    viewLayoutTitleBack2 = null;
    viewLayoutSetting.setOnClickListener(null);
    viewLayoutSetting = null;
  }
}
