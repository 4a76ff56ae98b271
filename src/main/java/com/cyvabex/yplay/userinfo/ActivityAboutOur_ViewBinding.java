/*
 * Binds the about-us screen's back button and title to ActivityAboutOur, storing each view in the
 * activity's fields and sending back-button clicks to back(). unbind() undoes all of this: it
 * nulls those fields, detaches the click listener and throws if it is called a second time.
 */
package com.cyvabex.yplay.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

/**
 * 关于我们
 */
public class ActivityAboutOur_ViewBinding implements Unbinder {
  /**
   * Held only until unbind() sets it to null, and a null target marks the bindings as already
   * cleared.
   */
  private ActivityAboutOur target;
  private View backView;

  @UiThread
  public ActivityAboutOur_ViewBinding(ActivityAboutOur target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_back, "field 'layoutTitleBack' and method 'back'");
    target.layoutTitleBack = Utils.castView(view, R.id.layout_title_back, "field 'layoutTitleBack'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAboutOur target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBack = null;
    target.layoutTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
