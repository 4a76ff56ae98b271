/*
 * Attaches the fragment's RecyclerView field to the view with id recycler_view and detaches it
 * again on unbind.
 */
package com.cyvabex.yplay.main.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class MainFragmentNotice_ViewBinding implements Unbinder {
  private MainFragmentNotice target;

  @UiThread
  public MainFragmentNotice_ViewBinding(MainFragmentNotice target, View source) {
    this.target = target;

    // Throws if the layout has no view with that id or it is not a RecyclerView, naming the field
    // in the message.
    target.mRecycelrView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycelrView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragmentNotice target = this.target;
    // unbind may run only once; a second call throws because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycelrView = null;
  }
}
