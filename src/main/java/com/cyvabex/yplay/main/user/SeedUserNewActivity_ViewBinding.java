/*
 * Binds SeedUserNewActivity's star image, radar view and earth image from the source view, and
 * routes clicks on the enter button to onClickEnter. It holds the enter view so unbind can detach
 * that listener. unbind clears the three fields and removes the listener, and a second call throws
 * because target is then null.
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
import com.cyvabex.yplay.customview.RadarNewView;

public class SeedUserNewActivity_ViewBinding implements Unbinder {
  private SeedUserNewActivity target;

  private View viewEnter;

  @UiThread
  public SeedUserNewActivity_ViewBinding(final SeedUserNewActivity target, View source) {
    this.target = target;

    View view;
    target.mImgStars = Utils.findRequiredViewAsType(source, R.id.img_stars, "field 'mImgStars'", ImageView.class);
    // If radar_view is missing or is not a RadarNewView, the lookup throws with the field name in
    // the message.
    target.mRadarView = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'mRadarView'", RadarNewView.class);
    target.mImgEarth = Utils.findRequiredViewAsType(source, R.id.img_earth, "field 'mImgEarth'", ImageView.class);
    // This view is bound only to a method, so it has no field on the activity and is stored here
    // instead.
    view = Utils.findRequiredView(source, R.id.txt_btn_enter, "method 'onClickEnter'");
    viewEnter = view;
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
    SeedUserNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps marks the binding as used.
    this.target = null;

    target.mImgStars = null;
    target.mRadarView = null;
    target.mImgEarth = null;

    viewEnter.setOnClickListener(null);
    viewEnter = null;
  }
}
