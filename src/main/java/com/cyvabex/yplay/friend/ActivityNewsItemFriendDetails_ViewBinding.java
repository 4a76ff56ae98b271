/*
 * Binds fourteen fields of ActivityNewsItemFriendDetails and wires eight clickable views to its
 * handlers. The constructor resolves each view from the source view and casts it to its declared
 * type. For each clickable view it attaches a debouncing listener that forwards to a no-argument
 * method on the activity. Every clicked view is also kept in a private field, for two reasons:
 * three of them (pad, mask and back) have no activity field, and unbind must detach the listeners
 * after the activity fields are nulled. unbind may run once, and a second call throws.
 */
package com.cyvabex.yplay.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.customview.VideoLoadingView;

public class ActivityNewsItemFriendDetails_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is the signal unbind uses to reject a second call.
   */
  private ActivityNewsItemFriendDetails targetActivity;

  private View jubaoView;

  private View shareView;

  private View tipImgView;

  private View chatView;

  private View sendMsgBtnView;

  /**
   * The pad view is bound for clicks only, and this is the single reference to it.
   */
  private View padView;

  private View maskView;

  private View backView;

  @UiThread
  public ActivityNewsItemFriendDetails_ViewBinding(ActivityNewsItemFriendDetails target,
      View source) {
    this.targetActivity = target;

    target.rlExpired = Utils.findRequiredViewAsType(source, R.id.rl_expired, "field 'rlExpired'", RelativeLayout.class);
    View view;
    // The layout_jubao view becomes the jubaoImg field and, through the same lookup, the trigger
    // for onJubaoClick.
    view = Utils.findRequiredView(source, R.id.layout_jubao, "field 'jubaoImg' and method 'onJubaoClick'");
    target.jubaoImg = Utils.castView(view, R.id.layout_jubao, "field 'jubaoImg'", ImageButton.class);
    jubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJubaoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'shareImg' and method 'onShareClick'");
    target.shareImg = Utils.castView(view, R.id.layout_share, "field 'shareImg'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    target.bgView = Utils.findRequiredViewAsType(source, R.id.item_bg, "field 'bgView'", ImageView.class);
    // The video tip image is both a field and a click target that forwards to onPlayVideoClick.
    view = Utils.findRequiredView(source, R.id.video_tip_img, "field 'tipImg' and method 'onPlayVideoClick'");
    target.tipImg = Utils.castView(view, R.id.video_tip_img, "field 'tipImg'", ImageView.class);
    tipImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayVideoClick();
      }
    });
    target.videoLoadingView = Utils.findRequiredViewAsType(source, R.id.acw_loading_video, "field 'videoLoadingView'", VideoLoadingView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.acw_show_video, "field 'videoView'", VideoView.class);
    target.headImgView = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headImgView'", ImageView.class);
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'nickNameView'", TextView.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_send_msg_edit, "field 'rlEdit'", RelativeLayout.class);
    // click_chat must be a TextView, and clicking it calls onClickChat.
    view = Utils.findRequiredView(source, R.id.click_chat, "field 'clickChat' and method 'onClickChat'");
    target.clickChat = Utils.castView(view, R.id.click_chat, "field 'clickChat'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChat();
      }
    });
    // Only the send button gets a listener, while the edit text is bound as a plain field.
    target.sendMsgEdit = Utils.findRequiredViewAsType(source, R.id.acw_edit, "field 'sendMsgEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.acw_send, "field 'sendMsgBtn' and method 'onMsgSend'");
    target.sendMsgBtn = Utils.castView(view, R.id.acw_send, "field 'sendMsgBtn'", ImageButton.class);
    sendMsgBtnView = view;
    // A fast second tap on send is filtered by the debouncing listener, so onMsgSend runs once for
    // that pair of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMsgSend();
      }
    });
    target.newsContent = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'newsContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pad, "method 'clickPad'");
    padView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPad();
      }
    });
    // ll_mask, like rl_pad, binds a click only, each to its own handler.
    view = Utils.findRequiredView(source, R.id.ll_mask, "method 'clickMask'");
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMask();
      }
    });
    // The back view has no field on the activity, and its click calls onBackClick.
    view = Utils.findRequiredView(source, R.id.layout_title_back2, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNewsItemFriendDetails target = this.targetActivity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any field resets, so a repeat unbind stops at the check above.
    this.targetActivity = null;

    target.rlExpired = null;
    target.jubaoImg = null;
    target.shareImg = null;
    target.bgView = null;
    target.tipImg = null;
    target.videoLoadingView = null;
    target.videoView = null;
    target.headImgView = null;
    target.nickNameView = null;
    target.rlEdit = null;
    target.clickChat = null;
    target.sendMsgEdit = null;
    target.sendMsgBtn = null;
    target.newsContent = null;

    // Detaching all eight listeners frees the views from the captured activity. The stored
    // references are nulled so they cannot be reused.
    jubaoView.setOnClickListener(null);
    jubaoView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    tipImgView.setOnClickListener(null);
    tipImgView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    sendMsgBtnView.setOnClickListener(null);
    sendMsgBtnView = null;
    padView.setOnClickListener(null);
    padView = null;
    maskView.setOnClickListener(null);
    maskView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
