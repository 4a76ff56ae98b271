/*
 * Connects ActivityFriendsInfo's annotated fields and click handlers to the views of its layout.
 * The constructor fills the fields and wraps each handler in a debouncing listener that ignores
 * rapid repeat clicks. unbind reverses this once the views are no longer in use.
 */
package com.cyvabex.yplay.main.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ActivityFriendsInfo_ViewBinding implements Unbinder {
  private ActivityFriendsInfo target;

  private View viewRemoveFriend;

  private View viewChat;

  private View viewBack;

  private View viewMore;

  @UiThread
  public ActivityFriendsInfo_ViewBinding(final ActivityFriendsInfo target, View source) {
    this.target = target;

    View view;
    // Each lookup carries a description of the field or method it serves. That text goes into the
    // error raised when a required view is missing or has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutTitle = Utils.findRequiredView(source, R.id.layout_myinfo_title, "field 'mLayoutTitle'");
    view = Utils.findRequiredView(source, R.id.txt_btn_remove_friend, "field 'mTxtRemove' and method 'onClickRemoveFriend'");
    target.mTxtRemove = Utils.castView(view, R.id.txt_btn_remove_friend, "field 'mTxtRemove'", TextView.class);
    viewRemoveFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRemoveFriend(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_chat, "field 'mTxtBtnChat' and method 'onClickChat'");
    target.mTxtBtnChat = Utils.castView(view, R.id.txt_btn_chat, "field 'mTxtBtnChat'", TextView.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChat(v);
      }
    });
    // The back and more views fill no field. They are kept here only so unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "method 'onClickMore'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFriendsInfo target = this.target;
    // target is cleared first, so a second unbind fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutTitle = null;
    target.mTxtRemove = null;
    target.mTxtBtnChat = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // handlers.
    viewRemoveFriend.setOnClickListener(null);
    viewRemoveFriend = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
