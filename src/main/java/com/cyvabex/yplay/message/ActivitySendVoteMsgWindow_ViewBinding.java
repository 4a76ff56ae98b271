/*
 * Connects an ActivitySendVoteMsgWindow to the views of its inflated layout. The constructor looks
 * up each required view by id in source, casts it to the field's type and stores it on the target.
 * It also wires three clickable views to the target's back, share and send methods. Those three
 * views are kept in this object's own fields so that unbind can later detach their listeners.
 * unbind may run only once per binding, and afterwards the target's view fields are null.
 */
package com.cyvabex.yplay.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.cyvabex.yplay.R;

public class ActivitySendVoteMsgWindow_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private ActivitySendVoteMsgWindow target;

  /**
   * Kept so unbind can remove the click listener; the three view fields here match the three click
   * wirings in the constructor.
   */
  private View layoutTitleBack2View;

  private View layoutShareView;

  private View acwSendView;

  @UiThread
  public ActivitySendVoteMsgWindow_ViewBinding(ActivitySendVoteMsgWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, putting the description string in its message,
    // so a layout without this id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.layout_title_back2, "field 'layoutTitleBack2' and method 'back'");
    target.layoutTitleBack2 = Utils.castView(view, R.id.layout_title_back2, "field 'layoutTitleBack2'", ImageButton.class);
    layoutTitleBack2View = view;
    // The debouncing listener ignores a click that arrives before the main thread re-enables
    // clicks, so a quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.layoutTitle2 = Utils.findRequiredViewAsType(source, R.id.layout_title2, "field 'layoutTitle2'", TextView.class);
    target.layoutTitleRl = Utils.findRequiredViewAsType(source, R.id.acw_title, "field 'layoutTitleRl'", RelativeLayout.class);
    target.layoutSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'layoutSetting'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.layout_anonymous_share, "field 'layoutShare' and method 'share'");
    target.layoutShare = Utils.castView(view, R.id.layout_anonymous_share, "field 'layoutShare'", ImageButton.class);
    layoutShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // share receives the clicked view, while back and send take no argument.
        target.share(v);
      }
    });
    target.acwRecycleView = Utils.findRequiredViewAsType(source, R.id.acw_recycle_view, "field 'acwRecycleView'", RecyclerView.class);
    target.acwImgChoice = Utils.findRequiredViewAsType(source, R.id.acw_img_choice, "field 'acwImgChoice'", ImageButton.class);
    target.acwEdit = Utils.findRequiredViewAsType(source, R.id.acw_edit, "field 'acwEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.acw_send, "field 'acwSend' and method 'send'");
    target.acwSend = Utils.castView(view, R.id.acw_send, "field 'acwSend'", ImageButton.class);
    acwSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    target.acwRefreshView = Utils.findRequiredViewAsType(source, R.id.acw_pull_refresh, "field 'acwRefreshView'", PullToRefreshLayout.class);
    target.acw_input_ll = Utils.findRequiredViewAsType(source, R.id.acw_input_ll, "field 'acw_input_ll'", LinearLayout.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_send_vote_layout, "field 'shareLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySendVoteMsgWindow target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind throw
    // instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBack2 = null;
    target.layoutTitle2 = null;
    target.layoutTitleRl = null;
    target.layoutSetting = null;
    target.layoutShare = null;
    target.acwRecycleView = null;
    target.acwImgChoice = null;
    target.acwEdit = null;
    target.acwSend = null;
    target.acwRefreshView = null;
    target.acw_input_ll = null;
    target.shareLayout = null;

    // Removing the listeners drops the anonymous classes that reference the target, so the
    // activity is not held through views that outlive it.
    layoutTitleBack2View.setOnClickListener(null);
    layoutTitleBack2View = null;
    layoutShareView.setOnClickListener(null);
    layoutShareView = null;
    acwSendView.setOnClickListener(null);
    acwSendView = null;
  }
}
