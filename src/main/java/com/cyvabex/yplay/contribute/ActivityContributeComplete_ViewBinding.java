/*
 * Binds the two buttons of ActivityContributeComplete and stores each one as a field on the
 * activity. Taps go through debounced listeners to submitComplete() and queryContribute(). Both
 * button views are kept here so unbind can remove the listeners. A second unbind throws
 * IllegalStateException.
 */
package com.cyvabex.yplay.contribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ActivityContributeComplete_ViewBinding implements Unbinder {
  private ActivityContributeComplete target;

  private View viewContributeComplete;

  private View viewQueryContribute;

  @UiThread
  public ActivityContributeComplete_ViewBinding(final ActivityContributeComplete target,
      View source) {
    this.target = target;

    View view;
    // A missing con_submit_complete id, or a view that is not a Button, throws here with the
    // quoted field and method names in the message.
    view = Utils.findRequiredView(source, R.id.con_submit_complete, "field 'contributeComplete' and method 'submitComplete'");
    target.contributeComplete = Utils.castView(view, R.id.con_submit_complete, "field 'contributeComplete'", Button.class);
    viewContributeComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitComplete();
      }
    });
    view = Utils.findRequiredView(source, R.id.con_query_contribute, "field 'queryContribute' and method 'queryContribute'");
    target.queryContribute = Utils.castView(view, R.id.con_query_contribute, "field 'queryContribute'", Button.class);
    viewQueryContribute = view;
    // Debouncing drops a repeat tap that comes before the main thread's next pass, so a quick
    // burst of taps calls queryContribute once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.queryContribute();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityContributeComplete target = this.target;
    // The null check guards the listener removal below, because those view fields are already null
    // after a first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contributeComplete = null;
    target.queryContribute = null;

    // Each listener captured the activity, so clearing them stops the buttons from keeping it
    // reachable.
    viewContributeComplete.setOnClickListener(null);
    viewContributeComplete = null;
    viewQueryContribute.setOnClickListener(null);
    viewQueryContribute = null;
  }
}
