/*
 * Binds DepartmentList's tips text, department list, search-result text and empty view from the
 * source layout, and sends debounced clicks on sl_back to back(). unbind() nulls those four fields
 * and removes the back listener; calling it twice throws.
 */
package com.cyvabex.yplay.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.MesureListView;

public class DepartmentList_ViewBinding implements Unbinder {
  private DepartmentList target;

  private View backView;

  @UiThread
  public DepartmentList_ViewBinding(final DepartmentList target, View source) {
    this.target = target;

    View view;
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
    target.mSchoolListView = Utils.findRequiredViewAsType(source, R.id.sl_school_list, "field 'mSchoolListView'", MesureListView.class);
    target.resultTip = Utils.findRequiredViewAsType(source, R.id.sl_search_result, "field 'resultTip'", TextView.class);
    // emptyView is taken as a plain View with no cast, so any view type at that id works.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyview, "field 'emptyView'");
    // sl_back is bound only for its click and the activity has no field for it, so backView is the
    // only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.sl_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTips = null;
    target.mSchoolListView = null;
    target.resultTip = null;
    target.emptyView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
