/*
 * Binds SchoolAdd's edit field and add button from the given root view. It wires three clicks,
 * btn_add to onAdd, back_select_school to onQuit and sl_back to onBack, each through a
 * DebouncingOnClickListener that ignores clicks coming in quick succession. unbind reverses all of
 * this once.
 */
package com.cyvabex.yplay.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class SchoolAdd_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private SchoolAdd target;

  private View viewBackSelectSchool;

  private View viewBtnAdd;

  private View viewSlBack;

  @UiThread
  public SchoolAdd_ViewBinding(final SchoolAdd target, View source) {
    this.target = target;

    View view;
    target.editSchool = Utils.findRequiredViewAsType(source, R.id.sl_search_edit, "field 'editSchool'", EditText.class);
    // btn_add is both a field and a click target. It is looked up once, cast for the field, and
    // kept in viewBtnAdd so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onAdd'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdd();
      }
    });
    // This view gets only a listener, with no field. The description string names the method for
    // ButterKnife's missing-view error.
    view = Utils.findRequiredView(source, R.id.back_select_school, "method 'onQuit'");
    viewBackSelectSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuit();
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_back, "method 'onBack'");
    viewSlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolAdd target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSchool = null;
    target.btnAdd = null;

    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBackSelectSchool.setOnClickListener(null);
    viewBackSelectSchool = null;
    viewSlBack.setOnClickListener(null);
    viewSlBack = null;
  }
}
