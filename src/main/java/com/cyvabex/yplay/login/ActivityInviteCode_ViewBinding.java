/*
 * Binds the invite-code screen's views to fields of an ActivityInviteCode and sends clicks on its
 * back and enter buttons to the activity's back() and aicEnter() methods. The constructor does all
 * lookups and installs the listeners; unbind() reverses this and may run only once.
 */
package com.cyvabex.yplay.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ActivityInviteCode_ViewBinding implements Unbinder {
  private ActivityInviteCode target;

  private View backView;

  private View enterView;

  @UiThread
  public ActivityInviteCode_ViewBinding(final ActivityInviteCode target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so a layout missing any of these
    // ids stops binding here. The same View is kept in backView so unbind can detach its listener
    // after the field is nulled.
    view = Utils.findRequiredView(source, R.id.aic_back, "field 'aicBack' and method 'back'");
    target.aicBack = Utils.castView(view, R.id.aic_back, "field 'aicBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.aicCodeInput = Utils.findRequiredViewAsType(source, R.id.aic_code_input, "field 'aicCodeInput'", EditText.class);
    target.aicCodeInvalid = Utils.findRequiredViewAsType(source, R.id.aic_code_invalid, "field 'aicCodeInvalid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aic_enter, "field 'aicEnter' and method 'aicEnter'");
    target.aicEnter = Utils.castView(view, R.id.aic_enter, "field 'aicEnter'", Button.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aicEnter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityInviteCode target = this.target;
    // A second unbind() stops here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aicBack = null;
    target.aicCodeInput = null;
    target.aicCodeInvalid = null;
    target.aicEnter = null;

    backView.setOnClickListener(null);
    backView = null;
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
