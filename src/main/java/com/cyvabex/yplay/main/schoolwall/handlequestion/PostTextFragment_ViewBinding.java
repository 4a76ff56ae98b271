/*
 * Binds PostTextFragment to its layout. It finds the text field and the change-background image,
 * stores both in the fragment's fields, and routes clicks on that image and on the next button to
 * the fragment's handlers. unbind can run once; it clears the fields and listeners, and a second
 * call throws IllegalStateException.
 */
package com.cyvabex.yplay.main.schoolwall.handlequestion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class PostTextFragment_ViewBinding implements Unbinder {
  private PostTextFragment target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View viewImgBtnChangeBg;

  private View viewTxtBtnNext;

  @UiThread
  public PostTextFragment_ViewBinding(final PostTextFragment target, View source) {
    this.target = target;

    View view;
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_text, "field 'mEdtContent'", EditText.class);
    // This view is both a field and a click target, so it is looked up once and then cast to
    // ImageView for the field.
    view = Utils.findRequiredView(source, R.id.img_btn_change_bg, "field 'mImgChangeBg' and method 'onClickChangeBg'");
    target.mImgChangeBg = Utils.castView(view, R.id.img_btn_change_bg, "field 'mImgChangeBg'", ImageView.class);
    viewImgBtnChangeBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeBg();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_btn_next, "method 'onClickNext'");
    viewTxtBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is set to null before the fields are cleared, so a repeated unbind fails the
    // check above.
    this.target = null;

    target.mEdtContent = null;
    target.mImgChangeBg = null;

    viewImgBtnChangeBg.setOnClickListener(null);
    viewImgBtnChangeBg = null;
    viewTxtBtnNext.setOnClickListener(null);
    viewTxtBtnNext = null;
  }
}
