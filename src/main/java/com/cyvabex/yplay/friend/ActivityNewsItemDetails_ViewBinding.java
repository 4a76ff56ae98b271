/*
 * Binds fourteen view fields of ActivityNewsItemDetails from a source view and wires four
 * clickable views to its delete, share, see-more and back handlers. Every lookup here is required
 * and throws when an id is absent or a view has the wrong type. The four private View fields hold
 * the clickable views so unbind can detach each listener. unbind then nulls every activity field
 * the constructor set and refuses a second call.
 */
package com.cyvabex.yplay.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.VideoLoadingView;

public class ActivityNewsItemDetails_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here is how unbind detects that the
   * bindings were already cleared.
   */
  private ActivityNewsItemDetails targetActivity;

  private View deleteView;

  private View shareView;

  private View seeMoreView;

  /**
   * The back view has no activity field, so this reference exists only to remove its listener in
   * unbind.
   */
  private View backView;

  @UiThread
  public ActivityNewsItemDetails_ViewBinding(ActivityNewsItemDetails target, View source) {
    this.targetActivity = target;

    target.rlExpired = Utils.findRequiredViewAsType(source, R.id.rl_expired, "field 'rlExpired'", RelativeLayout.class);
    View view;
    // The layout_delete view must be an ImageButton, otherwise castView throws with the 'delImg'
    // description in its message.
    view = Utils.findRequiredView(source, R.id.layout_delete, "field 'delImg' and method 'onDeleteClick'");
    target.delImg = Utils.castView(view, R.id.layout_delete, "field 'delImg'", ImageButton.class);
    deleteView = view;
    // Each listener calls the constructor's target argument, not targetActivity, so nulling that
    // field does not stop it. Removing the listener in unbind is what ends these calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'shareImg' and method 'onShareClick'");
    target.shareImg = Utils.castView(view, R.id.layout_share, "field 'shareImg'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    target.bgView = Utils.findRequiredViewAsType(source, R.id.item_bg, "field 'bgView'", ImageView.class);
    target.tipImg = Utils.findRequiredViewAsType(source, R.id.video_tip_img, "field 'tipImg'", ImageView.class);
    // VideoLoadingView is the app's own class, so the acw_loading_video entry must be of that type
    // for the cast to succeed.
    target.videoLoadingView = Utils.findRequiredViewAsType(source, R.id.acw_loading_video, "field 'videoLoadingView'", VideoLoadingView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.acw_show_video, "field 'videoView'", VideoView.class);
    target.headImgView = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headImgView'", ImageView.class);
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'nickNameView'", TextView.class);
    target.newsContentView = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'newsContentView'", TextView.class);
    target.observerCntView = Utils.findRequiredViewAsType(source, R.id.view_cnt, "field 'observerCntView'", TextView.class);
    target.rlFeindsInfoView = Utils.findRequiredViewAsType(source, R.id.friends_info, "field 'rlFeindsInfoView'", RelativeLayout.class);
    target.observerRecyclerView = Utils.findRequiredViewAsType(source, R.id.observer_list, "field 'observerRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_see_more, "field 'rlSeeMoreView' and method 'onSeeMoreClick'");
    target.rlSeeMoreView = Utils.castView(view, R.id.rl_see_more, "field 'rlSeeMoreView'", RelativeLayout.class);
    seeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeeMoreClick();
      }
    });
    // Only the click is bound here, and the view is not exposed to the activity.
    view = Utils.findRequiredView(source, R.id.layout_title_back2, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNewsItemDetails target = this.targetActivity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a repeat call throws at the check above rather than
    // resetting again.
    this.targetActivity = null;

    target.rlExpired = null;
    target.delImg = null;
    target.shareImg = null;
    target.bgView = null;
    target.tipImg = null;
    target.videoLoadingView = null;
    target.videoView = null;
    target.headImgView = null;
    target.nickNameView = null;
    target.newsContentView = null;
    target.observerCntView = null;
    target.rlFeindsInfoView = null;
    target.observerRecyclerView = null;
    target.rlSeeMoreView = null;

    // Listener removal goes through the stored views because the activity fields were nulled just
    // above, and backView has no activity field at all.
    deleteView.setOnClickListener(null);
    deleteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    seeMoreView.setOnClickListener(null);
    seeMoreView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
