/*
 * Connects SetBaseInfoActivity's five @BindView fields and five click handlers to the views under
 * source. A view that is both a field and a click target is found once with findRequiredView, cast
 * with castView, and kept in a view field for unbind. The back button has a handler but no field.
 * unbind reverses all of this and may be called only once.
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

import tangxiaolv.com.library.EffectiveShapeView;

public class SetBaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is the already-unbound check.
   */
  private SetBaseInfoActivity target;

  private View viewAvatar;

  private View viewGenderBoy;

  private View viewGenderGirl;

  private View viewNextStep;

  private View viewBack;

  @UiThread
  public SetBaseInfoActivity_ViewBinding(final SetBaseInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports both in the
    // exception.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'mAvatar' and method 'onClickAvatar'");
    // castView fails when the view under img_avatar is not an EffectiveShapeView.
    target.mAvatar = Utils.castView(view, R.id.img_avatar, "field 'mAvatar'", EffectiveShapeView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAvatar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_boy, "field 'mTxtGenderMale' and method 'onClickGenderBoy'");
    target.mTxtGenderMale = Utils.castView(view, R.id.txt_boy, "field 'mTxtGenderMale'", TextView.class);
    viewGenderBoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGenderBoy(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_girl, "field 'mTxtGenderFemale' and method 'onClickGenderGirl'");
    target.mTxtGenderFemale = Utils.castView(view, R.id.txt_girl, "field 'mTxtGenderFemale'", TextView.class);
    viewGenderGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGenderGirl(v);
      }
    });
    // The nickname field has no click handler, so it is looked up by type and no view reference is
    // kept.
    target.mEdtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickename, "field 'mEdtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_btn_next, "field 'mTxtBtnComfirm' and method 'onClickNextStep'");
    target.mTxtBtnComfirm = Utils.castView(view, R.id.txt_btn_next, "field 'mTxtBtnComfirm'", TextView.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNextStep(v);
      }
    });
    // A click target only; no field on the activity holds this view.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetBaseInfoActivity target = this.target;
    // Any call after the first throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; clearing the listeners
    // below drops each view's reference to the target held by its listener.
    target.mAvatar = null;
    target.mTxtGenderMale = null;
    target.mTxtGenderFemale = null;
    target.mEdtNickname = null;
    target.mTxtBtnComfirm = null;

    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewGenderBoy.setOnClickListener(null);
    viewGenderBoy = null;
    viewGenderGirl.setOnClickListener(null);
    viewGenderGirl = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
