/*
 * Connects a NewsTwentyfourHoursAdapter.FeedsViewHolder to the views of its inflated row, and
 * disconnects them later. The holder's constructor calls ButterKnife.bind, which resolves this
 * class from the holder's name plus _ViewBinding and constructs it with the row view. After one
 * unbind the instance cannot be used again.
 */
package com.cyvabex.yplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

import tangxiaolv.com.library.EffectiveShapeView;

public class NewsTwentyfourHoursAdapter$FeedsViewHolder_ViewBinding implements Unbinder {
  private NewsTwentyfourHoursAdapter.FeedsViewHolder target;

  @UiThread
  public NewsTwentyfourHoursAdapter$FeedsViewHolder_ViewBinding(NewsTwentyfourHoursAdapter.FeedsViewHolder target,
      View source) {
    this.target = target;

    target.ffItemRl = Utils.findRequiredViewAsType(source, R.id.ff_item_rl, "field 'ffItemRl'", RelativeLayout.class);
    // The header image must be an EffectiveShapeView from that library, and a plain ImageView
    // under this id would throw.
    target.ffItemHeaderImg = Utils.findRequiredViewAsType(source, R.id.ff_item_header_img, "field 'ffItemHeaderImg'", EffectiveShapeView.class);
    target.ffItemName = Utils.findRequiredViewAsType(source, R.id.ff_item_name, "field 'ffItemName'", TextView.class);
    target.ffItemReceive = Utils.findRequiredViewAsType(source, R.id.ff_item_receive, "field 'ffItemReceive'", TextView.class);
    target.ffItemTvTime = Utils.findRequiredViewAsType(source, R.id.ff_item_tv_time, "field 'ffItemTvTime'", TextView.class);
    target.ffItemQuestionContent = Utils.findRequiredViewAsType(source, R.id.ff_item_question_content, "field 'ffItemQuestionContent'", TextView.class);
    target.ffItemSmallImg = Utils.findRequiredViewAsType(source, R.id.ff_item_small_img, "field 'ffItemSmallImg'", ImageView.class);
    // Lookups are required: a missing id throws, and the message names the field.
    target.ffItemTvWhere = Utils.findRequiredViewAsType(source, R.id.ff_item_tv_where, "field 'ffItemTvWhere'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsTwentyfourHoursAdapter.FeedsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing target before the views turns a second unbind into an IllegalStateException.
    this.target = null;

    target.ffItemRl = null;
    target.ffItemHeaderImg = null;
    target.ffItemName = null;
    target.ffItemReceive = null;
    target.ffItemTvTime = null;
    target.ffItemQuestionContent = null;
    target.ffItemSmallImg = null;
    target.ffItemTvWhere = null;
  }
}
