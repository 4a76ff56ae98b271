/*
 * Binds the three annotated fields of ActivityNewsPictureSelect from a source view and clears them
 * on unbind. No listeners are attached.
 */
package com.cyvabex.yplay.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ActivityNewsPictureSelect_ViewBinding implements Unbinder {
  private ActivityNewsPictureSelect targetActivity;

  @UiThread
  public ActivityNewsPictureSelect_ViewBinding(ActivityNewsPictureSelect target, View source) {
    this.targetActivity = target;

    // Each lookup throws if its id is absent or the view has another type, so the layout must hold
    // all three.
    target.bgView = Utils.findRequiredViewAsType(source, R.id.item_bg, "field 'bgView'", ImageView.class);
    target.confirmView = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmView'", TextView.class);
    target.cancelView = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNewsPictureSelect target = this.targetActivity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind throws at the check above instead of clearing fields again.
    this.targetActivity = null;

    target.bgView = null;
    target.confirmView = null;
    target.cancelView = null;
  }
}
