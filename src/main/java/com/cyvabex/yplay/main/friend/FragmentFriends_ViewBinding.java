/*
 * Binds a FragmentFriends to its view. Required views are looked up by id into the fragment's
 * fields, and the search button is wired to onClickSearch through a debounced listener. unbind
 * clears those fields and the listener. It can be called once; a second call throws.
 */
package com.cyvabex.yplay.main.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.cyvabex.yplay.R;

public class FragmentFriends_ViewBinding implements Unbinder {
  private FragmentFriends target;

  private View viewSearch;

  @UiThread
  public FragmentFriends_ViewBinding(final FragmentFriends target, View source) {
    this.target = target;

    View view;
    // mRequestEmpty is fetched as a plain View, so any view type with this id is accepted.
    target.mRequestEmpty = Utils.findRequiredView(source, R.id.txt_request_null, "field 'mRequestEmpty'");
    target.mRecyclerFriendRequest = Utils.findRequiredViewAsType(source, R.id.recycler_friend_request, "field 'mRecyclerFriendRequest'", SwipeMenuRecyclerView.class);
    target.mRecyclerFriendRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_friend_recommend, "field 'mRecyclerFriendRecommend'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_btn_search, "method 'onClickSearch'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFriends target = this.target;
    // The null target left by a first unbind makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRequestEmpty = null;
    target.mRecyclerFriendRequest = null;
    target.mRecyclerFriendRecommend = null;

    // Removing the listener drops the reference it holds to the fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
