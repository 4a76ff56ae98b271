/*
 * Wires the VoteCardViewHolder to its card layout. The question image and text, four option
 * Buttons, and the RelativeLayout and LinearLayout roots are each found by id and cast to their
 * class. unbind releases all eight references so the holder no longer points at the views.
 */
package com.cyvabex.yplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.yplay.R;

public class AnonymousChatAdapter$VoteCardViewHolder_ViewBinding implements Unbinder {
    private AnonymousChatAdapter.VoteCardViewHolder target;

    @UiThread
    public AnonymousChatAdapter$VoteCardViewHolder_ViewBinding(AnonymousChatAdapter.VoteCardViewHolder target,
            View source) {
        this.target = target;

        // Each findRequiredViewAsType call stops the constructor with an exception on the first
        // missing id or wrong class, so the fields after it stay unset.
        target.msgHead = Utils.findRequiredViewAsType(source, R.id.lmc_ques_head_img, "field 'msgHead'", ImageView.class);
        target.msgText = Utils.findRequiredViewAsType(source, R.id.lmc_ques_text, "field 'msgText'", TextView.class);
        // The four buttons are filled by the adapter's setVoteOptions, which writes them in order
        // from lmc_button1 to lmc_button4.
        target.msgBtn1 = Utils.findRequiredViewAsType(source, R.id.lmc_button1, "field 'msgBtn1'", Button.class);
        target.msgBtn2 = Utils.findRequiredViewAsType(source, R.id.lmc_button2, "field 'msgBtn2'", Button.class);
        target.msgBtn3 = Utils.findRequiredViewAsType(source, R.id.lmc_button3, "field 'msgBtn3'", Button.class);
        target.msgBtn4 = Utils.findRequiredViewAsType(source, R.id.lmc_button4, "field 'msgBtn4'", Button.class);
        target.msgRootRl = Utils.findRequiredViewAsType(source, R.id.lmc_root_rl, "field 'msgRootRl'", RelativeLayout.class);
        target.msgRootLl = Utils.findRequiredViewAsType(source, R.id.lmc_root_ll, "field 'msgRootLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnonymousChatAdapter.VoteCardViewHolder target = this.target;
        // A repeated unbind throws, because target is nulled first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgHead = null;
        target.msgText = null;
        target.msgBtn1 = null;
        target.msgBtn2 = null;
        target.msgBtn3 = null;
        target.msgBtn4 = null;
        target.msgRootRl = null;
        target.msgRootLl = null;
    }
}
