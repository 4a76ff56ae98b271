/*
 * Binds an ActivityNewsIssue's layout views into its fields with ButterKnife helpers and routes
 * clicks on three views to its handlers. The constructor fills the fields and attaches the
 * listeners. unbind later clears the fields and detaches the listeners, and it may run only once.
 */
package com.cyvabex.yplay.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

import pl.droidsonroids.gif.GifImageView;

public class ActivityNewsIssue_ViewBinding implements Unbinder {
  private ActivityNewsIssue targetActivity;

  /**
   * Kept so unbind can detach this view's click listener after the activity field pointing at the
   * same view has been nulled.
   */
  private View issueImgView;

  private View issueBtnView;

  private View cancelIssueView;

  @UiThread
  public ActivityNewsIssue_ViewBinding(ActivityNewsIssue target, View source) {
    this.targetActivity = target;

    // Each required lookup throws if the id is missing from source, and the quoted description
    // names the field in that error.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click handler, so the same view object is cast,
    // stored here and given a listener.
    view = Utils.findRequiredView(source, R.id.issue_img, "field 'issueImg' and method 'onImgClick'");
    target.issueImg = Utils.castView(view, R.id.issue_img, "field 'issueImg'", ImageView.class);
    issueImgView = view;
    // The debouncing listener drops a click that comes too soon after an earlier one, so a fast
    // double tap calls onImgClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgClick();
      }
    });
    target.tipImg = Utils.findRequiredViewAsType(source, R.id.video_tip_img, "field 'tipImg'", ImageView.class);
    target.issueEdit = Utils.findRequiredViewAsType(source, R.id.issue_text, "field 'issueEdit'", EditText.class);
    target.issueTextCnt = Utils.findRequiredViewAsType(source, R.id.news_issue_text_cnt, "field 'issueTextCnt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.issue_btn, "field 'issueBtn' and method 'onIssueClick'");
    target.issueBtn = Utils.castView(view, R.id.issue_btn, "field 'issueBtn'", Button.class);
    issueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIssueClick();
      }
    });
    target.fransProgress = Utils.findRequiredViewAsType(source, R.id.frans_progress, "field 'fransProgress'", GifImageView.class);
    // The cancel view has no field on the activity, so this private reference is unbind's only
    // handle on it.
    view = Utils.findRequiredView(source, R.id.cancel_issue, "method 'onCancel'");
    cancelIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNewsIssue target = this.targetActivity;
    // targetActivity is nulled right after this check, so a second unbind fails here instead of
    // running the resets again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetActivity = null;

    target.llBg = null;
    target.issueImg = null;
    target.tipImg = null;
    target.issueEdit = null;
    target.issueTextCnt = null;
    target.issueBtn = null;
    target.fransProgress = null;

    // The listeners capture the activity, so detaching them means the views no longer reach it
    // after unbind.
    issueImgView.setOnClickListener(null);
    issueImgView = null;
    issueBtnView.setOnClickListener(null);
    issueBtnView = null;
    cancelIssueView.setOnClickListener(null);
    cancelIssueView = null;
  }
}
