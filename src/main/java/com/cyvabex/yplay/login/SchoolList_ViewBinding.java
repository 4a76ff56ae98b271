/*
 * Binds the SchoolList screen. It fills sixteen view fields on the activity and attaches six
 * debounced click listeners that call back, search, cancelSearch, addSchool, onAdd and
 * backSelectSchool. Each listener's view is kept in a private field so unbind can detach it. The
 * constructor must run on the UI thread after the layout is set. unbind nulls the target first,
 * then every bound field, then every listener. A second call throws.
 */
package com.cyvabex.yplay.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.LazyScrollView;
import com.cyvabex.yplay.customview.MesureListView;

public class SchoolList_ViewBinding implements Unbinder {
  /**
   * Holding the activity here lets unbind reach its fields. Nulling it also marks the binding as
   * used up.
   */
  private SchoolList target;

  private View viewSlBack;

  private View viewSearch;

  private View viewSearchCancel;

  private View viewSchoolAdd;

  private View viewBtnAdd;

  private View viewBackSelectSchool;

  @UiThread
  public SchoolList_ViewBinding(final SchoolList target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is fetched with findRequiredView and then
    // cast with castView. Each description string only labels ButterKnife's error when the id is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.sl_back, "field 'slBack' and method 'back'");
    target.slBack = Utils.castView(view, R.id.sl_back, "field 'slBack'", ImageButton.class);
    viewSlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Views that are fields only use findRequiredViewAsType, which finds and casts in one step.
    target.slTitleLl = Utils.findRequiredViewAsType(source, R.id.sl_title_ll, "field 'slTitleLl'", RelativeLayout.class);
    target.mSchoolListView = Utils.findRequiredViewAsType(source, R.id.sl_school_list, "field 'mSchoolListView'", MesureListView.class);
    target.mptfRefresh = Utils.findRequiredViewAsType(source, R.id.sl_ptf_refresh, "field 'mptfRefresh'", PullToRefreshLayout.class);
    target.slScrollView = Utils.findRequiredViewAsType(source, R.id.sl_scroll_view, "field 'slScrollView'", LazyScrollView.class);
    view = Utils.findRequiredView(source, R.id.sl_search, "field 'btnSearch' and method 'search'");
    target.btnSearch = Utils.castView(view, R.id.sl_search, "field 'btnSearch'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.sl_rl, "field 'rlLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sl_search_cancel, "field 'btnSearchCancel' and method 'cancelSearch'");
    target.btnSearchCancel = Utils.castView(view, R.id.sl_search_cancel, "field 'btnSearchCancel'", Button.class);
    viewSearchCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelSearch();
      }
    });
    target.resultTip = Utils.findRequiredViewAsType(source, R.id.sl_search_result, "field 'resultTip'", TextView.class);
    // emptyView is bound as a plain View with no cast, so any widget type under that id fits.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyview, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.sl_add, "field 'schoolAdd' and method 'addSchool'");
    target.schoolAdd = Utils.castView(view, R.id.sl_add, "field 'schoolAdd'", ImageButton.class);
    viewSchoolAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addSchool();
      }
    });
    target.ll_choice_school = Utils.findRequiredViewAsType(source, R.id.choice_school, "field 'll_choice_school'", LinearLayout.class);
    target.ll_set_school = Utils.findRequiredViewAsType(source, R.id.set_school, "field 'll_set_school'", LinearLayout.class);
    target.editAddSchool = Utils.findRequiredViewAsType(source, R.id.sl_search_edit2, "field 'editAddSchool'", EditText.class);
    // The add button here uses the same btn_add id as SchoolAdd. In this layout it fills
    // btnAddSchool and sends clicks to SchoolList.onAdd.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAddSchool' and method 'onAdd'");
    target.btnAddSchool = Utils.castView(view, R.id.btn_add, "field 'btnAddSchool'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdd();
      }
    });
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
    // back_select_school gets a listener but no field, so only viewBackSelectSchool keeps a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.back_select_school, "method 'backSelectSchool'");
    viewBackSelectSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backSelectSchool();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolList target = this.target;
    // A repeat call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view references are dropped before the listeners are removed. Both steps rely
    // on target having been read into a local first.
    target.slBack = null;
    target.slTitleLl = null;
    target.mSchoolListView = null;
    target.mptfRefresh = null;
    target.slScrollView = null;
    target.btnSearch = null;
    target.rlLayout = null;
    target.btnSearchCancel = null;
    target.resultTip = null;
    target.emptyView = null;
    target.schoolAdd = null;
    target.ll_choice_school = null;
    target.ll_set_school = null;
    target.editAddSchool = null;
    target.btnAddSchool = null;
    target.mTips = null;

    // Each stored view loses its listener and then its reference, so no debounced callback can
    // reach the activity after unbinding.
    viewSlBack.setOnClickListener(null);
    viewSlBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
    viewSchoolAdd.setOnClickListener(null);
    viewSchoolAdd = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBackSelectSchool.setOnClickListener(null);
    viewBackSelectSchool = null;
  }
}
