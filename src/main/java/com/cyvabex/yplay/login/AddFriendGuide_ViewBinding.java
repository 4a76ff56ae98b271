/*
 * Connects the add-friend guide layout to an AddFriendGuide by assigning nine of its view fields
 * from source and wiring two buttons, whose debounced clicks call aafgEnter() and back() on the
 * activity. All lookups happen in the constructor, so the layout must contain every id used here.
 * unbind() nulls the fields and removes both listeners, and it can run only once.
 */
package com.cyvabex.yplay.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.MesureListView;

public class AddFriendGuide_ViewBinding implements Unbinder {
  private AddFriendGuide target;

  private View enterView;

  private View backView;

  @UiThread
  public AddFriendGuide_ViewBinding(final AddFriendGuide target, View source) {
    this.target = target;

    View view;
    // The enter button is stored both as a field and as enterView. The separate reference lets
    // unbind remove its listener after the activity field has been nulled.
    view = Utils.findRequiredView(source, R.id.aafg_enter, "field 'aafgEnter' and method 'aafgEnter'");
    target.aafgEnter = Utils.castView(view, R.id.aafg_enter, "field 'aafgEnter'", Button.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aafgEnter();
      }
    });
    view = Utils.findRequiredView(source, R.id.aafd_back, "field 'aafdBack' and method 'back'");
    target.aafdBack = Utils.castView(view, R.id.aafd_back, "field 'aafdBack'", ImageButton.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks until a task posted to the main thread
    // re-enables it, so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.aafgContactsList = Utils.findRequiredViewAsType(source, R.id.aafg_contacts_list, "field 'aafgContactsList'", MesureListView.class);
    target.aafgContacts = Utils.findRequiredViewAsType(source, R.id.aafg_contacts, "field 'aafgContacts'", LinearLayout.class);
    target.aafgSameSchoolList = Utils.findRequiredViewAsType(source, R.id.aafg_same_school_list, "field 'aafgSameSchoolList'", MesureListView.class);
    target.aafgSameSchool = Utils.findRequiredViewAsType(source, R.id.aafg_same_school, "field 'aafgSameSchool'", LinearLayout.class);
    target.listIsNUll = Utils.findRequiredViewAsType(source, R.id.aafg_list_is_null, "field 'listIsNUll'", TextView.class);
    target.aafdFriendNumber = Utils.findRequiredViewAsType(source, R.id.aafd_friend_number, "field 'aafdFriendNumber'", TextView.class);
    target.aafdFinishView = Utils.findRequiredViewAsType(source, R.id.aafd_finish_view, "field 'aafdFinishView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendGuide target = this.target;
    // Clearing this.target before the fields makes any later call fail at this check instead of
    // touching the nulled views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aafgEnter = null;
    target.aafdBack = null;
    target.aafgContactsList = null;
    target.aafgContacts = null;
    target.aafgSameSchoolList = null;
    target.aafgSameSchool = null;
    target.listIsNUll = null;
    target.aafdFriendNumber = null;
    target.aafdFinishView = null;

    enterView.setOnClickListener(null);
    enterView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
