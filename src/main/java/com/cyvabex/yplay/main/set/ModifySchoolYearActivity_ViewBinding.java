/*
 * Connects the year-picking activity to its layout: it stores the summary label, the next button
 * and the two wheel containers in the activity's fields. Clicks on the next and back views are
 * forwarded to onClickConfirm and onClickCancel through debouncing listeners. unbind clears the
 * fields and the listeners once.
 */
package com.cyvabex.yplay.main.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ModifySchoolYearActivity_ViewBinding implements Unbinder {
  private ModifySchoolYearActivity target;

  private View nextView;

  private View backView;

  @UiThread
  public ModifySchoolYearActivity_ViewBinding(final ModifySchoolYearActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtShowInfo = Utils.findRequiredViewAsType(source, R.id.txt_showinfo, "field 'mTxtShowInfo'", TextView.class);
    // This view is both the mTxtBtnNext field and the confirm click target. castView checks that
    // it is a TextView before it is stored.
    view = Utils.findRequiredView(source, R.id.txt_btn_next, "field 'mTxtBtnNext' and method 'onClickConfirm'");
    target.mTxtBtnNext = Utils.castView(view, R.id.txt_btn_next, "field 'mTxtBtnNext'", TextView.class);
    nextView = view;
    // The debouncing wrapper drops repeated taps that follow in quick succession before the call
    // reaches onClickConfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm(p0);
      }
    });
    target.mLayoutTypes = Utils.findRequiredViewAsType(source, R.id.layout_content_types, "field 'mLayoutTypes'", LinearLayout.class);
    target.mLayoutYears = Utils.findRequiredViewAsType(source, R.id.layout_content_years, "field 'mLayoutYears'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClickCancel'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifySchoolYearActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtShowInfo = null;
    target.mTxtBtnNext = null;
    target.mLayoutTypes = null;
    target.mLayoutYears = null;

    // The listeners are removed through the views kept in this object, not through the activity's
    // fields.
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
