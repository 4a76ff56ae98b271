/*
 * Fills thirteen FragmentFriend view fields from the fragment's root view and sets debouncing
 * click listeners on two views: see_more calls onSeeMore and layout_photo calls onPhotoClick. Each
 * clicked view is remembered in a private field so unbind can remove its listener. unbind nulls
 * the thirteen fields and both listeners, and throws if called a second time.
 */
package com.cyvabex.yplay.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.cyvabex.yplay.R;
import com.youth.banner.Banner;

public class FragmentFriend_ViewBinding implements Unbinder {
  private FragmentFriend target;

  private View viewSeeMore;

  /**
   * layout_photo has a click method but no field, so this is the only reference to it.
   */
  private View viewLayoutPhoto;

  @UiThread
  public FragmentFriend_ViewBinding(final FragmentFriend target, View source) {
    this.target = target;

    View view;
    // The ids differ from the field names, e.g. btn_title_left fills ffUserInfo and txt_msg_count
    // fills addFriendTextView; the id is what is looked up.
    target.ffUserInfo = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'ffUserInfo'", ImageButton.class);
    target.addFriendTextView = Utils.findRequiredViewAsType(source, R.id.txt_msg_count, "field 'addFriendTextView'", TextView.class);
    target.ffSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.ff_swipe_recycler_view, "field 'ffSwipeRecyclerView'", RecyclerView.class);
    target.ffPtfRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ff_ptf, "field 'ffPtfRefreshLayout'", PullToRefreshLayout.class);
    target.fransFrfLayout = Utils.findRequiredViewAsType(source, R.id.frans_frf_layout, "field 'fransFrfLayout'", LinearLayout.class);
    target.newsSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_swipe_recycler_view, "field 'newsSwipeRecyclerView'", RecyclerView.class);
    // see_more backs both the seeMoreView field and the onSeeMore click, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.see_more, "field 'seeMoreView' and method 'onSeeMore'");
    target.seeMoreView = Utils.castView(view, R.id.see_more, "field 'seeMoreView'", RelativeLayout.class);
    viewSeeMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeeMore();
      }
    });
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_24_hours, "field 'newsTitle'", TextView.class);
    target.playMsgTitle = Utils.findRequiredViewAsType(source, R.id.play_msg, "field 'playMsgTitle'", TextView.class);
    // The two Banner fields come from separate ids, and each must exist in the layout or the
    // lookup throws.
    target.bannerTemp1 = Utils.findRequiredViewAsType(source, R.id.ff_banner, "field 'bannerTemp1'", Banner.class);
    target.bannerTemp2 = Utils.findRequiredViewAsType(source, R.id.ff_banner_temp, "field 'bannerTemp2'", Banner.class);
    target.scrollViewTemp1 = Utils.findRequiredViewAsType(source, R.id.scrollview_temp1, "field 'scrollViewTemp1'", ScrollView.class);
    target.scrollViewTemp2 = Utils.findRequiredViewAsType(source, R.id.scrollview_temp2, "field 'scrollViewTemp2'", ScrollView.class);
    // The description names only the method, because no field holds this view.
    view = Utils.findRequiredView(source, R.id.layout_photo, "method 'onPhotoClick'");
    viewLayoutPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFriend target = this.target;
    // Clearing twice throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ffUserInfo = null;
    target.addFriendTextView = null;
    target.ffSwipeRecyclerView = null;
    target.ffPtfRefreshLayout = null;
    target.fransFrfLayout = null;
    target.newsSwipeRecyclerView = null;
    target.seeMoreView = null;
    target.newsTitle = null;
    target.playMsgTitle = null;
    target.bannerTemp1 = null;
    target.bannerTemp2 = null;
    target.scrollViewTemp1 = null;
    target.scrollViewTemp2 = null;

    // Detaching both listeners stops the views from calling into the fragment after unbinding.
    viewSeeMore.setOnClickListener(null);
    viewSeeMore = null;
    viewLayoutPhoto.setOnClickListener(null);
    viewLayoutPhoto = null;
  }
}
