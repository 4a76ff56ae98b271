/*
 * Connects the school wall fragment's annotated fields and click handlers to the inflated layout.
 * The constructor looks up each view by id, failing if a required one is missing, assigns it to
 * the fragment and wraps the handler in a DebouncingOnClickListener that forwards to the fragment.
 * It keeps its own reference to each of the eight clicked views so unbind can remove their
 * listeners; unbind works once, after which the fragment's view fields are null.
 */
package com.cyvabex.yplay.main.schoolwall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class MainFragmentSchoolWall_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private MainFragmentSchoolWall target;

  private View viewChecking;

  private View viewTobeAngel;

  private View viewQuestion;

  private View viewContactKefu;

  private View viewSearch;

  private View viewApplyAngel;

  private View viewNextQuestion;

  private View viewIndexTop;

  @UiThread
  public MainFragmentSchoolWall_ViewBinding(final MainFragmentSchoolWall target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup with a type check and names the field in the
    // error if either fails.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mTxtBoardName = Utils.findRequiredViewAsType(source, R.id.txt_board_name, "field 'mTxtBoardName'", TextView.class);
    target.mTxtBoardNumber = Utils.findRequiredViewAsType(source, R.id.txt_board_number, "field 'mTxtBoardNumber'", TextView.class);
    // The description names both the field and the handler, so a missing layout_checking id
    // reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.layout_checking, "field 'mViewChecking' and method 'onClickCheckLayout'");
    target.mViewChecking = view;
    viewChecking = view;
    // The debouncing listener drops taps that follow a click too quickly, then calls the
    // fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckLayout(p0);
      }
    });
    // Both status layouts route to the same onClickCheckLayout handler.
    view = Utils.findRequiredView(source, R.id.layout_tobe_angel, "field 'mViewTobeAngel' and method 'onClickCheckLayout'");
    target.mViewTobeAngel = view;
    viewTobeAngel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_question_noboard, "field 'mLayoutQuestion' and method 'onClickAnswer'");
    target.mLayoutQuestion = view;
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnswer(p0);
      }
    });
    target.mTxtBoardTips = Utils.findRequiredViewAsType(source, R.id.txt_board_tips, "field 'mTxtBoardTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_contact_kefu, "field 'mTxtBoardAction' and method 'onClickContactKefu'");
    // The view is found first for the listener, then cast to TextView separately for the field.
    target.mTxtBoardAction = Utils.castView(view, R.id.txt_contact_kefu, "field 'mTxtBoardAction'", TextView.class);
    viewContactKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContactKefu(p0);
      }
    });
    // The search, apply-angel and index-top views have handlers but no fragment field, so only
    // this class holds them.
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onClickSearch'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_tobe_angel, "method 'onClickApplyAngel'");
    viewApplyAngel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApplyAngel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_next_question, "field 'mBtnNextQuestion' and method 'onClickNextQuestion'");
    target.mBtnNextQuestion = view;
    viewNextQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextQuestion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_index_top, "method 'onClickTop'");
    viewIndexTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragmentSchoolWall target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the check above sees null on any later call.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mTxtBoardName = null;
    target.mTxtBoardNumber = null;
    target.mViewChecking = null;
    target.mViewTobeAngel = null;
    target.mLayoutQuestion = null;
    target.mBtnNextQuestion = null;
    target.mTxtBoardTips = null;
    target.mTxtBoardAction = null;

    // Listeners are removed because each anonymous listener captures the fragment, and the clicked
    // views would otherwise keep it referenced.
    viewChecking.setOnClickListener(null);
    viewChecking = null;
    viewTobeAngel.setOnClickListener(null);
    viewTobeAngel = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewContactKefu.setOnClickListener(null);
    viewContactKefu = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewApplyAngel.setOnClickListener(null);
    viewApplyAngel = null;
    viewNextQuestion.setOnClickListener(null);
    viewNextQuestion = null;
    viewIndexTop.setOnClickListener(null);
    viewIndexTop = null;
  }
}
