/*
 * Fills six AddFriends view fields from the root view and gives each of those views a debouncing
 * click listener that calls the matching AddFriends method. Each view is found once, cast to
 * ImageButton, ImageView or TextView for its field, and remembered in a private field so unbind
 * can detach its listener. unbind nulls all six fields and listeners, and calling it again throws
 * IllegalStateException.
 */
package com.cyvabex.yplay.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class AddFriends_ViewBinding implements Unbinder {
  private AddFriends target;

  /**
   * One reference per clicked view; they exist only so unbind can remove each listener.
   */
  private View viewAddContacts;

  private View viewAddSchoolmate;

  private View viewWaitInvite;

  private View viewTitleBack;

  private View viewSearch;

  private View viewFilterText;

  @UiThread
  public AddFriends_ViewBinding(final AddFriends target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description names both the field and
    // the method for that error message.
    view = Utils.findRequiredView(source, R.id.af_btn_add_contacts, "field 'btnAddContacts' and method 'btnAddContacts'");
    target.btnAddContacts = Utils.castView(view, R.id.af_btn_add_contacts, "field 'btnAddContacts'", ImageButton.class);
    viewAddContacts = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // btnAddContacts takes no argument, while back and clickSearch receive the clicked view;
        // each call matches that method's signature.
        target.btnAddContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.af_btn_add_schoolmate, "field 'btnAddSchollMate' and method 'btnAddSchool'");
    target.btnAddSchollMate = Utils.castView(view, R.id.af_btn_add_schoolmate, "field 'btnAddSchollMate'", ImageButton.class);
    viewAddSchoolmate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnAddSchool();
      }
    });
    view = Utils.findRequiredView(source, R.id.af_btn_wait_invite, "field 'btnAddWaitInvite' and method 'btnWaitInvite'");
    target.btnAddWaitInvite = Utils.castView(view, R.id.af_btn_wait_invite, "field 'btnAddWaitInvite'", ImageButton.class);
    viewWaitInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnWaitInvite();
      }
    });
    // The title back button also gets a field, so AddFriends can change it directly as well as
    // react to its clicks.
    view = Utils.findRequiredView(source, R.id.layout_title_back2, "field 'layoutTitleBack' and method 'back'");
    target.layoutTitleBack = Utils.castView(view, R.id.layout_title_back2, "field 'layoutTitleBack'", ImageButton.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchView, "field 'searchView' and method 'clickSearch'");
    // The search view is an ImageView rather than an ImageButton, so a mismatched view type in the
    // layout would fail the cast here.
    target.searchView = Utils.castView(view, R.id.searchView, "field 'searchView'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_text, "field 'filterText' and method 'filterClick'");
    // filterText is a TextView that also takes clicks, routed to filterClick without the view
    // argument.
    target.filterText = Utils.castView(view, R.id.filter_text, "field 'filterText'", TextView.class);
    viewFilterText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriends target = this.target;
    // A second unbind would find the target already cleared and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddContacts = null;
    target.btnAddSchollMate = null;
    target.btnAddWaitInvite = null;
    target.layoutTitleBack = null;
    target.searchView = null;
    target.filterText = null;

    // Removing the listeners keeps the views from holding references to the AddFriends target
    // after unbinding.
    viewAddContacts.setOnClickListener(null);
    viewAddContacts = null;
    viewAddSchoolmate.setOnClickListener(null);
    viewAddSchoolmate = null;
    viewWaitInvite.setOnClickListener(null);
    viewWaitInvite = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewFilterText.setOnClickListener(null);
    viewFilterText = null;
  }
}
