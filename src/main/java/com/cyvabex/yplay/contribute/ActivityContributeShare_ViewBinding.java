/*
 * Connects the share screen's layout to an ActivityContributeShare. The constructor looks up
 * eleven views by id in the given source view and stores them in the target's fields. It also
 * hooks five of those views to the target's share methods through click listeners. unbind()
 * reverses this: it nulls every field and detaches each listener, and it may run only once.
 */
package com.cyvabex.yplay.contribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ActivityContributeShare_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect that it has
   * already run.
   */
  private ActivityContributeShare target;

  /**
   * Each clickable view is also kept in its own field so unbind() can remove its listener after
   * the target's fields are cleared.
   */
  private View viewShareQQ;

  private View viewShareQzone;

  private View viewShareWechat;

  private View viewShareMoments;

  private View viewShareDownload;

  @UiThread
  public ActivityContributeShare_ViewBinding(final ActivityContributeShare target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at construction time if the id is missing from source or the view
    // has the wrong class, so layout mistakes show up when binding, not later as nulls.
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_contribute_layout, "field 'shareLayout'", LinearLayout.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.share_contribute_img_icon, "field 'imgIcon'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.share_contribute_text_title, "field 'titleText'", TextView.class);
    target.numText = Utils.findRequiredViewAsType(source, R.id.share_contribute_text_num, "field 'numText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.share_contribute_list, "field 'listView'", ListView.class);
    target.fromName = Utils.findRequiredViewAsType(source, R.id.share_contribute_text_from, "field 'fromName'", TextView.class);
    // The view is found once and then cast for the field, because the same untyped reference also
    // receives the click listener below.
    view = Utils.findRequiredView(source, R.id.share_contribute_btn_qq, "field 'shareQQ' and method 'shareQQ'");
    target.shareQQ = Utils.castView(view, R.id.share_contribute_btn_qq, "field 'shareQQ'", TextView.class);
    viewShareQQ = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps calls shareQQ() on
    // the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_contribute_btn_qzone, "field 'shareQzone' and method 'shareQzone'");
    target.shareQzone = Utils.castView(view, R.id.share_contribute_btn_qzone, "field 'shareQzone'", TextView.class);
    viewShareQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareQzone();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_contribute_btn_wechat, "field 'shareWechat' and method 'shareWechat'");
    target.shareWechat = Utils.castView(view, R.id.share_contribute_btn_wechat, "field 'shareWechat'", TextView.class);
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_contribute_btn_wshare, "field 'shareMoments' and method 'shareMoments'");
    target.shareMoments = Utils.castView(view, R.id.share_contribute_btn_wshare, "field 'shareMoments'", TextView.class);
    viewShareMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareMoments();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_contribute_btn_download, "field 'shareDownload' and method 'shareDownload'");
    target.shareDownload = Utils.castView(view, R.id.share_contribute_btn_download, "field 'shareDownload'", TextView.class);
    viewShareDownload = view;
    // Like the four buttons above, this listener only forwards to the target, so the share logic
    // stays in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareDownload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityContributeShare target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails the null check above.
    this.target = null;

    target.shareLayout = null;
    target.imgIcon = null;
    target.titleText = null;
    target.numText = null;
    target.listView = null;
    target.fromName = null;
    target.shareQQ = null;
    target.shareQzone = null;
    target.shareWechat = null;
    target.shareMoments = null;
    target.shareDownload = null;

    // Removing the listeners stops the views, which may outlive the target, from calling back into
    // it.
    viewShareQQ.setOnClickListener(null);
    viewShareQQ = null;
    viewShareQzone.setOnClickListener(null);
    viewShareQzone = null;
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareMoments.setOnClickListener(null);
    viewShareMoments = null;
    viewShareDownload.setOnClickListener(null);
    viewShareDownload = null;
  }
}
