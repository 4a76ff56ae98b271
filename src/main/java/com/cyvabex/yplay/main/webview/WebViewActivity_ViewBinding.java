/*
 * Connects WebViewActivity's view fields to the views in its layout and routes the title bar's
 * left button to onClickBack. The constructor does required lookups, which fail when an id is
 * missing from the layout. unbind reverses every assignment and may be called only once.
 */
package com.cyvabex.yplay.main.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View backButton;

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClickBack'");
    backButton = view;
    // The debouncing listener filters out repeated clicks in quick succession, so finish is not
    // triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A cleared target marks a finished unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTxtTitle = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
