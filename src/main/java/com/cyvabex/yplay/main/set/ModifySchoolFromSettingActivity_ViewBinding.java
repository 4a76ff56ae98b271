/*
 * Connects the school-picking activity to its layout: the constructor looks up each required view
 * in source, stores the views in the activity's fields, and forwards clicks to onClickCancel,
 * onClickBack and onClickAddSchool through debouncing listeners. unbind undoes all of this once.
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

public class ModifySchoolFromSettingActivity_ViewBinding implements Unbinder {
  private ModifySchoolFromSettingActivity target;

  /**
   * The same view as target.mCancelView. It is kept here so unbind can still remove its listener
   * after the activity's field has been set to null.
   */
  private View cancelView;

  private View backView;

  private View addSchoolView;

  @UiThread
  public ModifySchoolFromSettingActivity_ViewBinding(final ModifySchoolFromSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'mViewEmpty'");
    // One view serves both as a bound field and as a click target, so it is looked up once and
    // used for both.
    view = Utils.findRequiredView(source, R.id.txt_btn_cancel, "field 'mCancelView' and method 'onClickCancel'");
    target.mCancelView = view;
    cancelView = view;
    // DebouncingOnClickListener sends only doClick on to the activity, so repeated taps in quick
    // succession are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_add_school, "method 'onClickAddSchool'");
    addSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddSchool(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifySchoolFromSettingActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mEdtSearch = null;
    target.mRecyclerView = null;
    target.mViewEmpty = null;
    target.mCancelView = null;

    // The listeners are removed through the views kept here, since the activity's fields were set
    // to null above.
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
    addSchoolView.setOnClickListener(null);
    addSchoolView = null;
  }
}
