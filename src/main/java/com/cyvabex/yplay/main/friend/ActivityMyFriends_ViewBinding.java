/*
 * Binds an ActivityMyFriends to its inflated layout. The constructor looks up each required view
 * by id, stores it in the target's fields and wires two click handlers. unbind reverses every one
 * of those assignments. Construction runs on the UI thread once the layout exists, and unbind may
 * run only once.
 */
package com.cyvabex.yplay.main.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.SideView;

public class ActivityMyFriends_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private ActivityMyFriends target;

  private View viewTitleRight;

  private View viewTitleLeft;

  @UiThread
  public ActivityMyFriends_ViewBinding(final ActivityMyFriends target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and names the field in
    // the message, so a layout change fails here rather than later with a null.
    target.friendNull = Utils.findRequiredViewAsType(source, R.id.amf_friend_null, "field 'friendNull'", ImageView.class);
    target.amfListView = Utils.findRequiredViewAsType(source, R.id.amf_list_view, "field 'amfListView'", RecyclerView.class);
    target.amfSideView = Utils.findRequiredViewAsType(source, R.id.amf_side_veiw, "field 'amfSideView'", SideView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_title_right, "field 'mTxtTitleRight' and method 'onClickTitleRight'");
    target.mTxtTitleRight = Utils.castView(view, R.id.txt_title_right, "field 'mTxtTitleRight'", TextView.class);
    viewTitleRight = view;
    // The debounced listener ignores taps that follow too quickly after the previous one, so one
    // double tap does not run the target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleRight(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'back'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyFriends target = this.target;
    // A second call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendNull = null;
    target.amfListView = null;
    target.amfSideView = null;
    target.mTxtTitle = null;
    target.mTxtTitleRight = null;

    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
