/*
 * Binds the friend-request screen's back button and title to ActivityFriendRequest and sends
 * back-button clicks to back(). unbind() nulls both fields, detaches the click listener and throws
 * if called after an earlier unbind().
 */
package com.cyvabex.yplay.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

/**
 * 加好友请求
 */
public class ActivityFriendRequest_ViewBinding implements Unbinder {
  private ActivityFriendRequest target;
  private View backView;

  @UiThread
  public ActivityFriendRequest_ViewBinding(ActivityFriendRequest target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_back2, "field 'layoutTitleBack' and method 'back'");
    // castView throws if the view under this id is not an ImageButton, so the layout and the field
    // type must agree.
    target.layoutTitleBack = Utils.castView(view, R.id.layout_title_back2, "field 'layoutTitleBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title2, "field 'layoutTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFriendRequest target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field writes is what lets the null check above reject repeat
    // calls.
    this.target = null;

    target.layoutTitleBack = null;
    target.layoutTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
