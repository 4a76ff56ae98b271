/*
 * Wires the share screen's views from the ActivityShare layout into fields of the activity and
 * routes taps on six buttons to its handler methods, using ButterKnife. The constructor looks up
 * every view in the given source view, fills the activity's fields and attaches one click listener
 * per button. It keeps each clickable view in a field of its own so that unbind() can detach those
 * listeners later. unbind() must come after the constructor and may run only once.
 */
package com.cyvabex.yplay.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ActivityShare_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value marks the bindings as already
   * released.
   */
  private ActivityShare target;

  /**
   * Each of these six fields holds a button view that has a click listener, kept so unbind() can
   * remove that listener.
   */
  private View viewShareCancel;

  private View viewShareQQ;

  private View viewShareQzone;

  private View viewShareWechat;

  private View viewShareMoments;

  private View viewShareDownload;

  @UiThread
  public ActivityShare_ViewBinding(final ActivityShare target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share_btn_cancel, "field 'shareCancel' and method 'cancelShare'");
    target.shareCancel = Utils.castView(view, R.id.share_btn_cancel, "field 'shareCancel'", ImageButton.class);
    viewShareCancel = view;
    // The debouncing listener ignores further taps until the main thread has run once after a
    // handled tap, so a quick double tap calls cancelShare only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelShare();
      }
    });
    // These views are display-only and get no listener, so they need no field of their own here.
    // unbind() only nulls them on the activity.
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
    target.user_icon = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'user_icon'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'nickName'", TextView.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.img_gender, "field 'sexImg'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.personal_user_name, "field 'userName'", TextView.class);
    target.schoolText = Utils.findRequiredViewAsType(source, R.id.personal_school, "field 'schoolText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.share_list_top3, "field 'listView'", ListView.class);
    target.shareFrom = Utils.findRequiredViewAsType(source, R.id.share_text_from, "field 'shareFrom'", TextView.class);
    // The QQ, Qzone, WeChat, Moments and download buttons all follow the same lookup, cast, store
    // and listen pattern as the cancel button, each calling the activity method of the same name.
    view = Utils.findRequiredView(source, R.id.share_btn_qq, "field 'shareQQ' and method 'shareQQ'");
    target.shareQQ = Utils.castView(view, R.id.share_btn_qq, "field 'shareQQ'", TextView.class);
    viewShareQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn_qzone, "field 'shareQzone' and method 'shareQzone'");
    target.shareQzone = Utils.castView(view, R.id.share_btn_qzone, "field 'shareQzone'", TextView.class);
    viewShareQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareQzone();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn_wechat, "field 'shareWechat' and method 'shareWechat'");
    target.shareWechat = Utils.castView(view, R.id.share_btn_wechat, "field 'shareWechat'", TextView.class);
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn_wshare, "field 'shareMoments' and method 'shareMoments'");
    target.shareMoments = Utils.castView(view, R.id.share_btn_wshare, "field 'shareMoments'", TextView.class);
    viewShareMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareMoments();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn_download, "field 'shareDownload' and method 'shareDownload'");
    target.shareDownload = Utils.castView(view, R.id.share_btn_download, "field 'shareDownload'", TextView.class);
    viewShareDownload = view;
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
    ActivityShare target = this.target;
    // A second call finds target null and throws. This guards against the listeners being cleared
    // twice, which would fail on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the null check above catches a repeat call even if this
    // one stops partway.
    this.target = null;

    target.shareCancel = null;
    target.shareLayout = null;
    target.user_icon = null;
    target.nickName = null;
    target.sexImg = null;
    target.userName = null;
    target.schoolText = null;
    target.listView = null;
    target.shareFrom = null;
    target.shareQQ = null;
    target.shareQzone = null;
    target.shareWechat = null;
    target.shareMoments = null;
    target.shareDownload = null;

    // The anonymous listeners hold the constructor's target parameter rather than this.target.
    // Without removing them, a tap after unbinding would still call into the activity, whose view
    // fields are now null.
    viewShareCancel.setOnClickListener(null);
    viewShareCancel = null;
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
