/*
 * Binds LoginAge's back button, age text, quick-start button and WheelView from the source layout.
 * Only the back button gets a click listener, which calls back(View) with the clicked view.
 * unbind() clears the four fields and that listener, and throws if the bindings were already
 * cleared.
 */
package com.cyvabex.yplay.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.WheelView;

public class LoginAge_ViewBinding implements Unbinder {
  private LoginAge target;

  private View backView;

  @UiThread
  public LoginAge_ViewBinding(final LoginAge target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing or the
    // cast fails.
    view = Utils.findRequiredView(source, R.id.la_back, "field 'laBack' and method 'back'");
    target.laBack = Utils.castView(view, R.id.la_back, "field 'laBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    target.mAgeView = Utils.findRequiredViewAsType(source, R.id.la_tv_age, "field 'mAgeView'", TextView.class);
    target.mQuickStartBtn = Utils.findRequiredViewAsType(source, R.id.la_btn_quick_start, "field 'mQuickStartBtn'", Button.class);
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.la_wheel_view, "field 'mWheelView'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAge target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.laBack = null;
    target.mAgeView = null;
    target.mQuickStartBtn = null;
    target.mWheelView = null;

    // backView is the only view with a listener, so it is the only one detached here.
    backView.setOnClickListener(null);
    backView = null;
  }
}
