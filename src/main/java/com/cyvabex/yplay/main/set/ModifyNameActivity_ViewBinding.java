/*
 * Connects ModifyNameActivity's title, name field, tip text and confirm button to views in its
 * layout, and routes clicks on confirm, back and clear to onClickConfirm, onClickBack and
 * onClickClearIntpu. Each click view is kept in a field so unbind can detach its listener. unbind
 * then clears the activity's view fields and drops its own reference, so any later call fails
 * fast.
 */
package com.cyvabex.yplay.main.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ModifyNameActivity_ViewBinding implements Unbinder {
  private ModifyNameActivity target;

  /**
   * Each stored click view lets unbind remove the listener set on it.
   */
  private View confirmView;

  private View backView;

  private View clearView;

  @UiThread
  public ModifyNameActivity_ViewBinding(final ModifyNameActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the requested type, so the layout must
    // hold every view bound here.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    target.mTxtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'mTxtTips'", TextView.class);
    // One lookup serves both as the mBtnConfirm field, cast to TextView, and as the target for
    // onClickConfirm.
    view = Utils.findRequiredView(source, R.id.txt_btn_confirm, "field 'mBtnConfirm' and method 'onClickConfirm'");
    target.mBtnConfirm = Utils.castView(view, R.id.txt_btn_confirm, "field 'mBtnConfirm'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, adding to the
    // ClickThrottle check in onClickConfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "method 'onClickClearIntpu'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearIntpu(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNameActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mEdtName = null;
    target.mTxtTips = null;
    target.mBtnConfirm = null;

    // Detaching the listeners keeps the views from holding a reference back to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
