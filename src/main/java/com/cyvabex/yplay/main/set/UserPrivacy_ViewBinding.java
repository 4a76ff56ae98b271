/*
 * Connects UserPrivacy to its layout. The WebView and the title TextView are stored in the
 * activity's fields, and the title-bar back button calls back() through a debouncing listener.
 * unbind clears both fields and the listener, and throws if it is called a second time.
 */
package com.cyvabex.yplay.main.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class UserPrivacy_ViewBinding implements Unbinder {
  private UserPrivacy target;

  private View backView;

  @UiThread
  public UserPrivacy_ViewBinding(final UserPrivacy target, View source) {
    this.target = target;

    View view;
    target.aupWebview = Utils.findRequiredViewAsType(source, R.id.aup_webview, "field 'aupWebview'", WebView.class);
    // The txt_title view is stored in the field named layoutTitle2.
    target.layoutTitle2 = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'layoutTitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPrivacy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aupWebview = null;
    target.layoutTitle2 = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
