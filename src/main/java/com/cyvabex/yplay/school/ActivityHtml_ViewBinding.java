/*
 * Binds ActivityHtml's annotated fields to views inside the given root and wires six clickable
 * views to the activity's handler methods; unbind undoes both. Every lookup is required, so a
 * missing id throws at construction, and the message names the field or method. Each clicked view
 * is kept in a field so unbind can remove its listener later.
 */
package com.cyvabex.yplay.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.cyvabex.yplay.R;

public class ActivityHtml_ViewBinding implements Unbinder {
  private ActivityHtml target;

  private View shareWechatView;

  private View shareQzoneView;

  private View shareQQView;

  private View shareMomentsView;

  private View errorImgView;

  private View backView;

  @UiThread
  public ActivityHtml_ViewBinding(final ActivityHtml target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.html_webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.html_progress, "field 'progressBar'", ProgressBar.class);
    target.errorImg = Utils.findRequiredViewAsType(source, R.id.html_error, "field 'errorImg'", RelativeLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.html_error_text, "field 'errorText'", TextView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.html_share_layout_bottom, "field 'shareLayout'", LinearLayout.class);
    target.htmlLayout = Utils.findRequiredViewAsType(source, R.id.html_layout, "field 'htmlLayout'", RelativeLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.html_text_title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.html_share_btn_wechat, "method 'shareWechat'");
    shareWechatView = view;
    // A debouncing listener drops rapid repeat clicks before calling shareWechat.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.html_share_btn_qzone, "method 'shareQzone'");
    shareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareQzone();
      }
    });
    view = Utils.findRequiredView(source, R.id.html_share_btn_qq, "method 'shareQQ'");
    shareQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.html_share_btn_wshare, "method 'shareMoments'");
    shareMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareMoments();
      }
    });
    // Passes the clicked view to onError(View). This is the retry handler, separate from the QQ
    // onError(UiError) callback.
    view = Utils.findRequiredView(source, R.id.html_error_img, "method 'onError'");
    errorImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onError(v);
      }
    });
    // The title bar back button calls onBack, which finishes the activity without stepping through
    // page history.
    view = Utils.findRequiredView(source, R.id.html_btn_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHtml target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields releases its references to the view tree.
    target.webView = null;
    target.progressBar = null;
    target.errorImg = null;
    target.errorText = null;
    target.shareLayout = null;
    target.htmlLayout = null;
    target.titleText = null;

    // Removes each stored click listener, so no handler reaches the activity after unbinding.
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
    shareQQView.setOnClickListener(null);
    shareQQView = null;
    shareMomentsView.setOnClickListener(null);
    shareMomentsView = null;
    errorImgView.setOnClickListener(null);
    errorImgView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
