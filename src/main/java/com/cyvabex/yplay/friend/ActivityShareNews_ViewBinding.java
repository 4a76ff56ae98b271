/*
 * Connects ActivityShareNews's annotated fields to views found by id under the given root view,
 * and routes clicks on the layout_setting button through a debouncing listener to the activity's
 * back method. unbind clears every field and that listener, and a second call throws
 * IllegalStateException.
 */
package com.cyvabex.yplay.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.SideView;

public class ActivityShareNews_ViewBinding implements Unbinder {
  private ActivityShareNews target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewLayoutSetting;

  @UiThread
  public ActivityShareNews_ViewBinding(final ActivityShareNews target, View source) {
    this.target = target;

    View view;
    target.layoutTitleBack = Utils.findRequiredViewAsType(source, R.id.layout_title_back2, "field 'layoutTitleBack'", ImageButton.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title2, "field 'layoutTitle'", TextView.class);
    // Looked up once and then cast, because the same view backs both a field and the click method;
    // a missing id or wrong type throws with this description in the message.
    view = Utils.findRequiredView(source, R.id.layout_setting, "field 'layoutTtitleSetting' and method 'back'");
    target.layoutTtitleSetting = Utils.castView(view, R.id.layout_setting, "field 'layoutTtitleSetting'", ImageButton.class);
    viewLayoutSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    target.friendNull = Utils.findRequiredViewAsType(source, R.id.amf_friend_null, "field 'friendNull'", ImageView.class);
    target.amfListView = Utils.findRequiredViewAsType(source, R.id.amf_list_view, "field 'amfListView'", ListView.class);
    target.amfSideView = Utils.findRequiredViewAsType(source, R.id.amf_side_veiw, "field 'amfSideView'", SideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityShareNews target = this.target;
    // Guards against clearing twice; the target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBack = null;
    target.layoutTitle = null;
    target.layoutTtitleSetting = null;
    target.friendNull = null;
    target.amfListView = null;
    target.amfSideView = null;

    viewLayoutSetting.setOnClickListener(null);
    viewLayoutSetting = null;
  }
}
