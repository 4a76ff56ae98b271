/*
 * Binds SeedUserNoBoardActivity's avatar image, and wires two debounced clickable views, enter and
 * become-angel, to onClickEnter and onClickTobeAngel. Both views are held here so unbind can
 * remove their listeners. unbind also clears the avatar field and throws if the bindings were
 * already cleared.
 */
package com.cyvabex.yplay.main.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class SeedUserNoBoardActivity_ViewBinding implements Unbinder {
  private SeedUserNoBoardActivity target;

  private View viewEnter;

  /**
   * Kept only so unbind can detach the become-angel listener.
   */
  private View viewTobeAngel;

  @UiThread
  public SeedUserNoBoardActivity_ViewBinding(final SeedUserNoBoardActivity target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_btn_enter, "method 'onClickEnter'");
    viewEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEnter(v);
      }
    });
    // The local variable is reused for each lookup. The previous view is already stored in
    // viewEnter, so reassigning it loses nothing.
    view = Utils.findRequiredView(source, R.id.txt_btn_tobe_angel, "method 'onClickTobeAngel'");
    viewTobeAngel = view;
    // This debounce applies on top of the ClickThrottle check inside onClickTobeAngel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTobeAngel(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeedUserNoBoardActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;

    viewEnter.setOnClickListener(null);
    viewEnter = null;
    viewTobeAngel.setOnClickListener(null);
    viewTobeAngel = null;
  }
}
