/*
 * Binds MainActivityNew's view fields and click handlers from an inflated view tree, then releases
 * them. The constructor looks up each required view by id, stores it in the activity's fields, and
 * attaches debounced listeners that call the activity's click methods. The clickable views are
 * also kept in this object's own fields so that unbind can detach their listeners. unbind must be
 * called once, after construction.
 */
package com.cyvabex.yplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.customview.DFViewPager;

public class MainActivityNew_ViewBinding implements Unbinder {
  private MainActivityNew target;

  /**
   * These five views carry listeners set in the constructor. They are cached so that unbind can
   * clear the listeners even after the activity's fields are nulled.
   */
  private View viewNavSquare;

  private View viewNavMore;

  private View viewNavAdd;

  private View viewNavMsg;

  private View viewNavNotify;

  @UiThread
  public MainActivityNew_ViewBinding(final MainActivityNew target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with an exception when the id is absent from source, so a
    // layout missing any of these ids breaks construction.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'viewPager'", DFViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_nav_square, "field 'mBtnNavSquare' and method 'NavSquareClick'");
    target.mBtnNavSquare = Utils.castView(view, R.id.btn_nav_square, "field 'mBtnNavSquare'", TextView.class);
    viewNavSquare = view;
    // Each listener is an anonymous class that captures the final target, so it holds a reference
    // to the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.NavSquareClick(v);
      }
    });
    // The message and notify buttons get no listener here. Their clicks come from the enclosing
    // layouts bound further down.
    target.mBtnNavMsg = Utils.findRequiredView(source, R.id.btn_nav_msg, "field 'mBtnNavMsg'");
    target.mBtnNavNotify = Utils.findRequiredView(source, R.id.btn_nav_notify, "field 'mBtnNavNotify'");
    view = Utils.findRequiredView(source, R.id.btn_nav_more, "field 'mBtnNavMore' and method 'NavMoreClick'");
    target.mBtnNavMore = view;
    viewNavMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.NavMoreClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nav_add, "field 'mBtnNavAdd' and method 'NavAddClick'");
    target.mBtnNavAdd = view;
    viewNavAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.NavAddClick(v);
      }
    });
    target.mTxtImUnreadMsgCount = Utils.findRequiredViewAsType(source, R.id.txt_msg_unread_count, "field 'mTxtImUnreadMsgCount'", TextView.class);
    target.mTxtNotifyUnreadMsgCount = Utils.findRequiredViewAsType(source, R.id.txt_notify_unread_count, "field 'mTxtNotifyUnreadMsgCount'", TextView.class);
    // layout_nav_msg is not stored on the activity; it is only looked up to attach NavMsgClick.
    view = Utils.findRequiredView(source, R.id.layout_nav_msg, "method 'NavMsgClick'");
    viewNavMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.NavMsgClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nav_notify, "method 'NavNoticeClick'");
    viewNavNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.NavNoticeClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second unbind call
    // finds null and throws instead of clearing twice.
    MainActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mBtnNavSquare = null;
    target.mBtnNavMsg = null;
    target.mBtnNavNotify = null;
    target.mBtnNavMore = null;
    target.mBtnNavAdd = null;
    target.mTxtImUnreadMsgCount = null;
    target.mTxtNotifyUnreadMsgCount = null;

    // Removing each listener releases the captured activity. Without this, the views would keep
    // the activity reachable through their click handlers.
    viewNavSquare.setOnClickListener(null);
    viewNavSquare = null;
    viewNavMore.setOnClickListener(null);
    viewNavMore = null;
    viewNavAdd.setOnClickListener(null);
    viewNavAdd = null;
    viewNavMsg.setOnClickListener(null);
    viewNavMsg = null;
    viewNavNotify.setOnClickListener(null);
    viewNavNotify = null;
  }
}
