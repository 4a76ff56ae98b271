/*
 * Binds PlayGuide's enter container, timer text, arrow image and start text from the source
 * layout, and routes debounced clicks on the container to onNext(). unbind() clears the four
 * fields and the listener, and throws on a repeated call.
 */
package com.cyvabex.yplay.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class PlayGuide_ViewBinding implements Unbinder {
  private PlayGuide target;

  private View enterView;

  @UiThread
  public PlayGuide_ViewBinding(final PlayGuide target, View source) {
    this.target = target;

    View view;
    // rl_enter is both the rlBtn field and the click target. PlayGuide keeps it disabled during
    // its countdown, and a disabled view does not deliver taps to this listener.
    view = Utils.findRequiredView(source, R.id.rl_enter, "field 'rlBtn' and method 'onNext'");
    target.rlBtn = Utils.castView(view, R.id.rl_enter, "field 'rlBtn'", RelativeLayout.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timeView'", TextView.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrowImg'", ImageView.class);
    target.startView = Utils.findRequiredViewAsType(source, R.id.start, "field 'startView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayGuide target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBtn = null;
    target.timeView = null;
    target.arrowImg = null;
    target.startView = null;

    // enterView keeps the listener removable after rlBtn has been nulled above.
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
