/*
 * Connects SettingActivity to its inflated layout. The constructor looks up each required view
 * under source, stores the ten display views in the activity's fields, and gives seven rows click
 * listeners that call the matching activity methods. The views that got listeners are kept here so
 * that unbind can detach them; unbind also clears the activity's fields, and it can run only once.
 */
package com.cyvabex.yplay.main.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

import tangxiaolv.com.library.EffectiveShapeView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private SettingActivity target;

  /**
   * Each of these views is kept only so that unbind can remove its click listener.
   */
  private View backView;

  private View avatarView;

  private View nickNameView;

  private View userNameView;

  private View genderView;

  private View schoolView;

  private View eggView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of another type makes the lookup throw, and the quoted text names
    // the field in that error.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", EffectiveShapeView.class);
    target.mTxtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'mTxtNickName'", TextView.class);
    target.mTxtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'mTxtUsername'", TextView.class);
    target.mTxtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'mTxtGender'", TextView.class);
    target.mTxtSchool = Utils.findRequiredViewAsType(source, R.id.txt_school, "field 'mTxtSchool'", TextView.class);
    target.mTxtSchoolYear = Utils.findRequiredViewAsType(source, R.id.txt_school_year, "field 'mTxtSchoolYear'", TextView.class);
    target.mTxtDepat = Utils.findRequiredViewAsType(source, R.id.txt_depat, "field 'mTxtDepat'", TextView.class);
    target.mLayoutDept = Utils.findRequiredViewAsType(source, R.id.layout_dept, "field 'mLayoutDept'", RelativeLayout.class);
    target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'mTxtPhone'", TextView.class);
    // The local view is reused for each row, while the row's own field keeps the reference.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'back'");
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable post runs on the
    // main thread. This comes on top of any ClickThrottle check inside the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_avatar, "method 'changeAvatar'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAvatar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nickname, "method 'changeNickName'");
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNickName(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_username, "method 'changeUserName'");
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeUserName(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gender, "method 'changeGender'");
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeGender(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_school, "method 'changeSchool'");
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeSchool(v);
      }
    });
    // onClickEgg takes no View, so the clicked view is not passed on. Its 300 ms timing counts
    // only the clicks this listener lets through.
    view = Utils.findRequiredView(source, R.id.layout_egg, "method 'onClickEgg'");
    eggView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEgg();
      }
    });
  }

  /**
   * Reads target and nulls it before anything else, so a second call throws IllegalStateException
   * instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mImgAvatar = null;
    target.mTxtNickName = null;
    target.mTxtUsername = null;
    target.mTxtGender = null;
    target.mTxtSchool = null;
    target.mTxtSchoolYear = null;
    target.mTxtDepat = null;
    target.mLayoutDept = null;
    target.mTxtPhone = null;

    // Removing the listeners drops the references these views hold to the activity through the
    // anonymous listeners.
    backView.setOnClickListener(null);
    backView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    schoolView.setOnClickListener(null);
    schoolView = null;
    eggView.setOnClickListener(null);
    eggView = null;
  }
}
