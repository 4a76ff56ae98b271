/*
 * Connects WallInfoActivity's annotated fields and click handlers to the views under a given root,
 * and disconnects them again. The constructor looks up each required view, where a missing view
 * fails with the description string, stores it in the target's field and attaches a debouncing
 * listener that calls onClickInvite or onClickBack. unbind clears those fields and listeners and
 * may run only once per binding.
 */
package com.cyvabex.yplay.main.schoolwall.wall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class WallInfoActivity_ViewBinding implements Unbinder {
  private WallInfoActivity target;

  private View inviteView;

  private View backView;

  @UiThread
  public WallInfoActivity_ViewBinding(final WallInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so the error description names both.
    view = Utils.findRequiredView(source, R.id.txt_btn_invite, "field 'mTxtInviteAngel' and method 'onClickInvite'");
    target.mTxtInviteAngel = Utils.castView(view, R.id.txt_btn_invite, "field 'mTxtInviteAngel'", TextView.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInvite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClickBack'");
    backView = view;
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
    WallInfoActivity target = this.target;
    // Nulling target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtTitle = null;
    target.mTxtInviteAngel = null;

    inviteView.setOnClickListener(null);
    inviteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
