/*
 * Binds SeedUserActivity's avatar image and nickname text from the source view, and sends clicks
 * on the enter button to onClickEnter. The enter view is held only so unbind can remove its
 * listener. unbind clears the activity's fields and throws if it is called a second time.
 */
package com.cyvabex.yplay.main.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class SeedUserActivity_ViewBinding implements Unbinder {
  private SeedUserActivity target;

  /**
   * Only a method is bound to this view, not a field, so it is stored here for unbind.
   */
  private View viewEnter;

  @UiThread
  public SeedUserActivity_ViewBinding(final SeedUserActivity target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatar'", ImageView.class);
    target.mTxtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'mTxtNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_btn_enter, "method 'onClickEnter'");
    viewEnter = view;
    // The click is debounced, so a double tap calls onClickEnter, and through it finish, only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEnter(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeedUserActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mTxtNickname = null;

    viewEnter.setOnClickListener(null);
    viewEnter = null;
  }
}
