package com.cyvabex.yplay.main.message.adapter;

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

/**
 * Binds the vote card holder's avatar, text, four buttons and two root layouts.
 */
public class ChatAdapter$VoteCardViewHolder_ViewBinding implements Unbinder {
    private ChatAdapter.VoteCardViewHolder target;

    @UiThread
    public ChatAdapter$VoteCardViewHolder_ViewBinding(ChatAdapter.VoteCardViewHolder target,
                                                      View source) {
        this.target = target;

        // These lmc_ ids are also bound by the vote reply card binding. Both layouts must define
        // them with the same view types.
        target.msgHead = Utils.findRequiredViewAsType(source, R.id.lmc_ques_head_img, "field 'msgHead'", ImageView.class);
        target.msgText = Utils.findRequiredViewAsType(source, R.id.lmc_ques_text, "field 'msgText'", TextView.class);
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
        ChatAdapter.VoteCardViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a later unbind call hits the guard above.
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
