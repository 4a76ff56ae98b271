/*
 * Connects a FragmentMessage2 to the views of its inflated layout. Each field is looked up by id
 * in source, cast to its declared type and stored on the target, and the frg_user_info view is
 * wired to the target's userInfo method. That view has no field on the target, so this object
 * keeps it in userInfoView only to remove the listener in unbind. unbind nulls every bound field
 * and may be called only once.
 */
package com.cyvabex.yplay.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.cyvabex.yplay.R;

public class FragmentMessage2_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; the null check in unbind relies on it.
   */
  private FragmentMessage2 target;

  private View userInfoView;

  @UiThread
  public FragmentMessage2_ViewBinding(final FragmentMessage2 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the message names the field.
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", RelativeLayout.class);
    target.frgTitle = Utils.findRequiredViewAsType(source, R.id.frg_title, "field 'frgTitle'", TextView.class);
    target.addFriendCount = Utils.findRequiredViewAsType(source, R.id.frg_message_count, "field 'addFriendCount'", TextView.class);
    target.frgEdit = Utils.findRequiredViewAsType(source, R.id.frg_edit, "field 'frgEdit'", ImageButton.class);
    target.newMsgCategory = Utils.findRequiredViewAsType(source, R.id.new_msg, "field 'newMsgCategory'", TextView.class);
    target.newMsgRecyclerView = Utils.findRequiredViewAsType(source, R.id.new_msg_recyclerView, "field 'newMsgRecyclerView'", RecyclerView.class);
    target.lastContCategory = Utils.findRequiredViewAsType(source, R.id.last_contacts, "field 'lastContCategory'", TextView.class);
    // The layout must supply a SwipeMenuRecyclerView here, not a plain RecyclerView, or the cast
    // check fails.
    target.lastConRecyclerView = Utils.findRequiredViewAsType(source, R.id.last_contacts_recyclerView, "field 'lastConRecyclerView'", SwipeMenuRecyclerView.class);
    target.messageRefreshView = Utils.findRequiredViewAsType(source, R.id.message_refresh_view, "field 'messageRefreshView'", PullToRefreshLayout.class);
    target.messageNull = Utils.findRequiredViewAsType(source, R.id.message_null, "field 'messageNull'", ImageView.class);
    target.playMsgNum = Utils.findRequiredViewAsType(source, R.id.paly_msg_num, "field 'playMsgNum'", TextView.class);
    target.playLl = Utils.findRequiredViewAsType(source, R.id.play_ll, "field 'playLl'", LinearLayout.class);
    target.lastConLl = Utils.findRequiredViewAsType(source, R.id.last_con_ll, "field 'lastConLl'", LinearLayout.class);
    // This view is bound only for its click, so the description names just the method and no
    // target field receives it.
    view = Utils.findRequiredView(source, R.id.frg_user_info, "method 'userInfo'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // userInfo receives the clicked view; the debouncing listener ignores a second click that
        // arrives before the main thread re-enables clicks.
        target.userInfo(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessage2 target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTitle = null;
    target.frgTitle = null;
    target.addFriendCount = null;
    target.frgEdit = null;
    target.newMsgCategory = null;
    target.newMsgRecyclerView = null;
    target.lastContCategory = null;
    target.lastConRecyclerView = null;
    target.messageRefreshView = null;
    target.messageNull = null;
    target.playMsgNum = null;
    target.playLl = null;
    target.lastConLl = null;

    // Removing the listener releases the anonymous class that holds the final target reference.
    userInfoView.setOnClickListener(null);
    userInfoView = null;
  }
}
