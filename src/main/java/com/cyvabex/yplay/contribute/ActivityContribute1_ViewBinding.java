/*
 * Connects an ActivityContribute1 to its inflated layout. The constructor looks up thirteen views
 * by resource id in source and stores each one in a field of the activity. Five of those views
 * also get debounced click listeners that call activity methods. The five clickable views are kept
 * here as well, so unbind can detach their listeners later. unbind may run only once, and after it
 * every view field on the activity is null.
 */
package com.cyvabex.yplay.contribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.MyLinearLayout;

public class ActivityContribute1_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled. It is set to null once unbind has run, and that
   * null is how a repeated unbind is detected.
   */
  private ActivityContribute1 target;

  /**
   * Clickable views are held here, not only in the activity, because unbind nulls the activity's
   * fields before it removes these listeners.
   */
  private View viewLayoutTitleBack2;

  private View viewContributeHistory;

  private View viewConImg;

  private View viewSelectedImg;

  private View viewConApplyButton;

  @UiThread
  public ActivityContribute1_ViewBinding(final ActivityContribute1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description string if the id is
    // absent from source, so a layout lacking any of these views fails here rather than later with
    // a null field.
    view = Utils.findRequiredView(source, R.id.layout_title_back2, "field 'layoutTitleBack2' and method 'back'");
    // castView checks the type as a separate step, so the same view reference can be stored as an
    // ImageButton and also given a listener. A view of another widget type throws here.
    target.layoutTitleBack2 = Utils.castView(view, R.id.layout_title_back2, "field 'layoutTitleBack2'", ImageButton.class);
    viewLayoutTitleBack2 = view;
    // The debouncing listener swallows a second click that arrives before the main thread's next
    // loop pass, so a double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.contribute_history, "field 'contributeHistory' and method 'toContributeHistory'");
    target.contributeHistory = Utils.castView(view, R.id.contribute_history, "field 'contributeHistory'", ImageButton.class);
    viewContributeHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toContributeHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.con_img, "field 'conImg' and method 'conEmojiImg'");
    target.conImg = Utils.castView(view, R.id.con_img, "field 'conImg'", LinearLayout.class);
    viewConImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.conEmojiImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.con_selected_img, "field 'selectedImg' and method 'clickSelected_img'");
    target.selectedImg = Utils.castView(view, R.id.con_selected_img, "field 'selectedImg'", ImageView.class);
    viewSelectedImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelected_img();
      }
    });
    // Views with no click handler are found and cast in one call, because no raw View reference
    // needs keeping for them.
    target.conEdit = Utils.findRequiredViewAsType(source, R.id.con_edit, "field 'conEdit'", EditText.class);
    target.conTextCount = Utils.findRequiredViewAsType(source, R.id.con_text_count, "field 'conTextCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.con_apply_button, "field 'conApplyButton' and method 'submit'");
    target.conApplyButton = Utils.castView(view, R.id.con_apply_button, "field 'conApplyButton'", Button.class);
    viewConApplyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.conApplyLl = Utils.findRequiredViewAsType(source, R.id.con_apply_ll, "field 'conApplyLl'", LinearLayout.class);
    target.rlEditText = Utils.findRequiredViewAsType(source, R.id.rl_edittext, "field 'rlEditText'", FrameLayout.class);
    target.contributeNew = Utils.findRequiredViewAsType(source, R.id.contribute_new, "field 'contributeNew'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.scrollInnerView = Utils.findRequiredViewAsType(source, R.id.scroll_inner_view, "field 'scrollInnerView'", LinearLayout.class);
    target.myLl = Utils.findRequiredViewAsType(source, R.id.my_ll, "field 'myLl'", MyLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityContribute1 target = this.target;
    // Checking before clearing makes a second unbind fail fast, instead of hitting the
    // already-nulled view fields below with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBack2 = null;
    target.contributeHistory = null;
    target.conImg = null;
    target.selectedImg = null;
    target.conEdit = null;
    target.conTextCount = null;
    target.conApplyButton = null;
    target.conApplyLl = null;
    target.rlEditText = null;
    target.contributeNew = null;
    target.scrollView = null;
    target.scrollInnerView = null;
    target.myLl = null;

    // Each listener captures the activity as target. Removing it means the view tree no longer
    // references the activity once the activity's fields are cleared.
    viewLayoutTitleBack2.setOnClickListener(null);
    viewLayoutTitleBack2 = null;
    viewContributeHistory.setOnClickListener(null);
    viewContributeHistory = null;
    viewConImg.setOnClickListener(null);
    viewConImg = null;
    viewSelectedImg.setOnClickListener(null);
    viewSelectedImg = null;
    viewConApplyButton.setOnClickListener(null);
    viewConApplyButton = null;
  }
}
