/*
 * Connects an ActivityScreenshotShare instance to its views under a source view. Six fields
 * receive the image, the two caption texts, the card layout and the two QR-code blocks. Five
 * buttons get listeners that call the matching share or save method. unbind reverses all of this
 * and may run only once.
 */
package com.cyvabex.yplay.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class ActivityScreenshotShare_ViewBinding implements Unbinder {
  private ActivityScreenshotShare target;

  /**
   * The five button views are kept so unbind can remove their listeners.
   */
  private View qqView;

  private View qzoneView;

  private View wechatView;

  private View momentsView;

  private View downloadView;

  @UiThread
  public ActivityScreenshotShare_ViewBinding(final ActivityScreenshotShare target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the description
    // string names the field in that error.
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.share_screenshot_img, "field 'shareImg'", ImageView.class);
    target.shareFrom = Utils.findRequiredViewAsType(source, R.id.share_screenshot_text_from, "field 'shareFrom'", TextView.class);
    target.shareFrom2 = Utils.findRequiredViewAsType(source, R.id.share_screenshot_text_from2, "field 'shareFrom2'", TextView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_screenshot_layout, "field 'shareLayout'", LinearLayout.class);
    target.qrcodeLayout1 = Utils.findRequiredViewAsType(source, R.id.qrcode_layout1, "field 'qrcodeLayout1'", LinearLayout.class);
    target.qrcodeLayout2 = Utils.findRequiredViewAsType(source, R.id.qrcode_layout2, "field 'qrcodeLayout2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_screenshot_btn_qq, "method 'shareQQ'");
    qqView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable post runs, so a fast
    // double tap saves and shares one image rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_screenshot_btn_qzone, "method 'shareQzone'");
    qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareQzone();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_screenshot_btn_wechat, "method 'shareWechat'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_screenshot_btn_wshare, "method 'shareMoments'");
    momentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareMoments();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_screenshot_btn_download, "method 'shareDownload'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareDownload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityScreenshotShare target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it no longer points at views after unbinding.
    target.shareImg = null;
    target.shareFrom = null;
    target.shareFrom2 = null;
    target.shareLayout = null;
    target.qrcodeLayout1 = null;
    target.qrcodeLayout2 = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    qqView.setOnClickListener(null);
    qqView = null;
    qzoneView.setOnClickListener(null);
    qzoneView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    momentsView.setOnClickListener(null);
    momentsView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
