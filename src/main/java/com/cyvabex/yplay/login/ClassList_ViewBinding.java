/*
 * Binds a ClassList's back button, title container, cl_grade_list list view, scroll view and tips
 * text from source, and forwards back-button clicks to ClassList.back(View). unbind() clears these
 * five fields and the click listener, and a second call throws.
 */
package com.cyvabex.yplay.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.LazyScrollView;
import com.cyvabex.yplay.customview.MesureListView;

public class ClassList_ViewBinding implements Unbinder {
  private ClassList target;

  private View backView;

  @UiThread
  public ClassList_ViewBinding(final ClassList target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cl_back, "field 'clBack' and method 'back'");
    target.clBack = Utils.castView(view, R.id.cl_back, "field 'clBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked View is passed to back, so ClassList.back must take a View parameter;
        // changing that signature breaks this call.
        target.back(v);
      }
    });
    target.clTitleLl = Utils.findRequiredViewAsType(source, R.id.cl_title_ll, "field 'clTitleLl'", LinearLayout.class);
    target.mPrimaryListView = Utils.findRequiredViewAsType(source, R.id.cl_grade_list, "field 'mPrimaryListView'", MesureListView.class);
    target.clScrollView = Utils.findRequiredViewAsType(source, R.id.cl_scroll_view, "field 'clScrollView'", LazyScrollView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassList target = this.target;
    // target serves as the bound flag: it is non-null only between construction and the first
    // unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clBack = null;
    target.clTitleLl = null;
    target.mPrimaryListView = null;
    target.clScrollView = null;
    target.mTips = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
