/*
 * Binds ModifySchoolYearFromSettingActivity's two NumberPicker fields and its two title-bar
 * buttons to views under source, and undoes this in unbind. The constructor fills the target's
 * fields and sends cancel and confirm clicks to the target's handlers. unbind may run only once,
 * and afterwards the target's picker fields are null again.
 */
package com.cyvabex.yplay.main.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ModifySchoolYearFromSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ModifySchoolYearFromSettingActivity target;

  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public ModifySchoolYearFromSettingActivity_ViewBinding(final ModifySchoolYearFromSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description in its message when the id is
    // absent or the view has another type.
    target.mPickerType = Utils.findRequiredViewAsType(source, R.id.picker_school_type, "field 'mPickerType'", NumberPicker.class);
    target.mPickerYear = Utils.findRequiredViewAsType(source, R.id.picker_school_year, "field 'mPickerYear'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClickCancel'");
    // Kept only so unbind can detach the listener.
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'onClickConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifySchoolYearFromSettingActivity target = this.target;
    // A second unbind throws here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickerType = null;
    target.mPickerYear = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
