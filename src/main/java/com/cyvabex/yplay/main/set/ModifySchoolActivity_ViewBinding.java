/*
 * Looks up the activity's views, assigns them to its fields, and wires four click targets to its
 * handler methods. The constructor binds, and unbind later detaches the listeners and clears both
 * the fields and the views it keeps. Each instance can be unbound only once.
 */
package com.cyvabex.yplay.main.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ModifySchoolActivity_ViewBinding implements Unbinder {
  private ModifySchoolActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View viewBtnNext;

  private View viewBack;

  private View viewClear;

  private View viewAddSchool;

  @UiThread
  public ModifySchoolActivity_ViewBinding(final ModifySchoolActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'mViewEmpty'");
    // One lookup serves both the mTxtBtnNext field and the onClickConfirm handler.
    view = Utils.findRequiredView(source, R.id.txt_btn_next, "field 'mTxtBtnNext' and method 'onClickConfirm'");
    target.mTxtBtnNext = Utils.castView(view, R.id.txt_btn_next, "field 'mTxtBtnNext'", TextView.class);
    viewBtnNext = view;
    // A debouncing listener ignores a repeat click that arrives in quick succession, on top of the
    // ClickThrottle check inside the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "method 'onClickCancel'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_add_school, "method 'onClickAddSchool'");
    viewAddSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddSchool(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifySchoolActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtSearch = null;
    target.mRecyclerView = null;
    target.mViewEmpty = null;
    target.mTxtBtnNext = null;

    // Removing the listeners stops the views from keeping the activity reachable through their
    // click handlers.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewAddSchool.setOnClickListener(null);
    viewAddSchool = null;
  }
}
