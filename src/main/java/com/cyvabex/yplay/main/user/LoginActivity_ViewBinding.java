/*
 * Binds LoginActivity's views for ButterKnife. The constructor finds the phone and SMS code
 * inputs, three clickable text views and a prompt text inside the source view, and stores them in
 * the activity's fields. It also routes clicks on the three clickable views to the activity's
 * handlers, and it keeps those views here so unbind can detach their listeners. unbind clears the
 * activity's fields and the listeners, and a second call throws.
 */
package com.cyvabex.yplay.main.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listener it set on this view.
   */
  private View viewGetSmsCode;

  private View viewLogin;

  private View viewUserPrivacy;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhoneNumber'", EditText.class);
    target.mEdtAuthCode = Utils.findRequiredViewAsType(source, R.id.edt_smscode, "field 'mEdtAuthCode'", EditText.class);
    // The same view fills the mBtnAuthCode field and takes the click listener, so one lookup
    // serves both. If the id is missing, the lookup throws with this description in the message.
    view = Utils.findRequiredView(source, R.id.txt_get_smscode, "field 'mBtnAuthCode' and method 'onClickGetSmsCode'");
    target.mBtnAuthCode = Utils.castView(view, R.id.txt_get_smscode, "field 'mBtnAuthCode'", TextView.class);
    viewGetSmsCode = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks after the previous one, so a fast double tap runs onClickGetSmsCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetSmsCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_login, "field 'mBtnNext' and method 'onClickNext'");
    target.mBtnNext = Utils.castView(view, R.id.txt_btn_login, "field 'mBtnNext'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_user_privacy, "field 'mTxtUserPrivacy' and method 'onClickUserPrivacy'");
    target.mTxtUserPrivacy = Utils.castView(view, R.id.txt_user_privacy, "field 'mTxtUserPrivacy'", TextView.class);
    viewUserPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserPrivacy(v);
      }
    });
    // The prompt text only needs a field and gets no click handler, so it is not kept for unbind.
    target.mTxtPrompt = Utils.findRequiredViewAsType(source, R.id.txt_prompt, "field 'mTxtPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPhoneNumber = null;
    target.mEdtAuthCode = null;
    target.mBtnAuthCode = null;
    target.mBtnNext = null;
    target.mTxtUserPrivacy = null;
    target.mTxtPrompt = null;

    // Detaching the listeners drops their references to the activity, so the views no longer lead
    // back to it after unbind.
    viewGetSmsCode.setOnClickListener(null);
    viewGetSmsCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewUserPrivacy.setOnClickListener(null);
    viewUserPrivacy = null;
  }
}
