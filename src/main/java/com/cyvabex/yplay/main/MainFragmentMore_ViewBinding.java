/*
 * Binds MainFragmentMore's annotated view fields and click handlers to views in the inflated
 * layout, and undoes the binding in unbind. The constructor looks up each required view by id and
 * fails with the quoted field or method description if a view is missing or has the wrong type.
 * Every click handler is wrapped in a DebouncingOnClickListener. Views that carry a listener are
 * kept in fields here so unbind can detach them; unbind also nulls the fragment's bound fields and
 * may run only once.
 */
package com.cyvabex.yplay.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class MainFragmentMore_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  private MainFragmentMore target;

  /**
   * The six view fields hold the clickable views so unbind can remove their listeners. Only the
   * express row is also a fragment field.
   */
  private View viewUserInfo;

  private View viewMyFriend;

  private View viewExpressManager;

  private View viewContactUs;

  private View viewProtocol;

  private View viewExit;

  @UiThread
  public MainFragmentMore_ViewBinding(final MainFragmentMore target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatar'", ImageView.class);
    target.mTxtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'mTxtNickName'", TextView.class);
    target.mTxtAccount = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'mTxtAccount'", TextView.class);
    target.mTxtMyinfo = Utils.findRequiredViewAsType(source, R.id.txt_myinfo, "field 'mTxtMyinfo'", TextView.class);
    target.mTxtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'mTxtVersion'", TextView.class);
    // A single lookup serves both the mLayoutExpressManage field and the onClickExpressManager
    // handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.layout_express_manager, "field 'mLayoutExpressManage' and method 'onClickExpressManager'");
    target.mLayoutExpressManage = view;
    viewExpressManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The express handler takes no view argument, unlike the other five handlers.
        target.onClickExpressManager();
      }
    });
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_content, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    // Views that only have a click handler are not stored on the fragment. They are kept only in
    // this binding's fields.
    view = Utils.findRequiredView(source, R.id.layout_userinfo, "method 'onClickUserCentre'");
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserCentre(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_friend, "method 'onClickMyFriend'");
    viewMyFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyFriend(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_contact_us, "method 'onClickContactUs'");
    viewContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContactUs(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_protocol, "method 'onClickUserProtocol'");
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserProtocol(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exit, "method 'onClickExit'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragmentMore target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the guard above catches any later call.
    this.target = null;

    // Nulling the fragment's fields is what lets the fragment's null checks detect that its view
    // is gone.
    target.mAvatar = null;
    target.mTxtNickName = null;
    target.mTxtAccount = null;
    target.mTxtMyinfo = null;
    target.mTxtVersion = null;
    target.mLayoutExpressManage = null;
    target.mSwipeLayout = null;

    // Detaching each listener drops the view's reference to the anonymous listener, which in turn
    // holds the fragment.
    viewExpressManager.setOnClickListener(null);
    viewExpressManager = null;
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewMyFriend.setOnClickListener(null);
    viewMyFriend = null;
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
