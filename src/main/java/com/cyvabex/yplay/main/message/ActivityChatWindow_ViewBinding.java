/*
 * Wires the chat window activity's views and click handlers through Butter Knife. The constructor
 * looks up each required view in the source tree and stores it in the target's fields. It also
 * hooks four clickable views to the target's back, acwImgChoice, send and acwFaceChoice methods
 * through debouncing listeners. Those four views are kept in this binding so unbind can detach
 * their listeners later. After one unbind, all the target's view fields are null, and a second
 * unbind throws.
 */
package com.cyvabex.yplay.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.MyRelativeLayout;

public class ActivityChatWindow_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private ActivityChatWindow target;

  /**
   * The four clicked views are held here only so unbind can clear their listeners; the face choice
   * view has no field in the target at all.
   */
  private View titleBackView;

  private View imgChoiceView;

  private View sendView;

  private View faceChoiceView;

  @UiThread
  public ActivityChatWindow_ViewBinding(ActivityChatWindow target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing from source or the view has the
    // wrong class; the quoted string names the field in that error.
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.acw_emotionview, "field 'emotionLayout'", FrameLayout.class);
    target.acw_input_layout = Utils.findRequiredViewAsType(source, R.id.acw_input_layout, "field 'acw_input_layout'", LinearLayout.class);
    target.rl_padding_top = Utils.findRequiredViewAsType(source, R.id.layout_null, "field 'rl_padding_top'", RelativeLayout.class);
    target.rl_chat_view = Utils.findRequiredViewAsType(source, R.id.rl_chat_view, "field 'rl_chat_view'", MyRelativeLayout.class);
    // One lookup serves three uses: the target field, the reference kept for unbind, and the click
    // listener that calls back.
    view = Utils.findRequiredView(source, R.id.layout_title_back2, "field 'layoutTitleBack2' and method 'back'");
    target.layoutTitleBack2 = view;
    titleBackView = view;
    // The debouncing listener drops rapid repeated clicks before they reach the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.layoutTitle2 = Utils.findRequiredViewAsType(source, R.id.layout_title2, "field 'layoutTitle2'", TextView.class);
    target.layoutSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'layoutSetting'", ImageButton.class);
    target.acwRecycleView = Utils.findRequiredViewAsType(source, R.id.acw_recycle_view, "field 'acwRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.acw_img_choice, "field 'acwImgChoice' and method 'acwImgChoice'");
    // castView checks the already found view against ImageButton, so no second lookup is needed
    // for the field.
    target.acwImgChoice = Utils.castView(view, R.id.acw_img_choice, "field 'acwImgChoice'", ImageButton.class);
    imgChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acwImgChoice();
      }
    });
    target.acwEdit = Utils.findRequiredViewAsType(source, R.id.acw_edit, "field 'acwEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.acw_send, "field 'acwSend' and method 'send'");
    target.acwSend = Utils.castView(view, R.id.acw_send, "field 'acwSend'", ImageButton.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.acwRefreshView = Utils.findRequiredViewAsType(source, R.id.acw_pull_refresh, "field 'acwRefreshView'", PullToRefreshLayout.class);
    // This view is bound for its click only, so the local faceChoiceView is its only reference
    // here.
    view = Utils.findRequiredView(source, R.id.acw_face_choice, "method 'acwFaceChoice'");
    faceChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acwFaceChoice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityChatWindow target = this.target;
    // A repeated unbind fails here, before the cleared listener views below would be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emotionLayout = null;
    target.acw_input_layout = null;
    target.rl_padding_top = null;
    target.rl_chat_view = null;
    target.layoutTitleBack2 = null;
    target.layoutTitle2 = null;
    target.layoutSetting = null;
    target.acwRecycleView = null;
    target.acwImgChoice = null;
    target.acwEdit = null;
    target.acwSend = null;
    target.acwRefreshView = null;

    // Detaching the listeners drops the anonymous classes' references to the activity held through
    // target.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    imgChoiceView.setOnClickListener(null);
    imgChoiceView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    faceChoiceView.setOnClickListener(null);
    faceChoiceView = null;
  }
}
