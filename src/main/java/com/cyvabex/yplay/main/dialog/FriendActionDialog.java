/*
 * Offers the txt_black and txt_report actions plus cancel in a full-width bottom sheet, and
 * reports the choice as a numeric code to the MessageCallback passed to the constructor. onCreate
 * wires the three buttons to onClick. onClick drops throttled clicks; otherwise it sends the
 * matching code and dismisses.
 */
package com.cyvabex.yplay.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyvabex.yplay.R;
import com.cyvabex.yplay.action.MessageDispatcher;
import com.cyvabex.yplay.callback.MessageCallback;
import com.cyvabex.yplay.utils.ClickThrottle;

public class FriendActionDialog extends Dialog implements View.OnClickListener {

    private MessageCallback listener;

    public FriendActionDialog(Context context, MessageCallback _listener) {
        super(context, R.style.CustomDialogBgDark);
        listener = _listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_friend_action, null);
        view.findViewById(R.id.txt_black).setOnClickListener(this);
        view.findViewById(R.id.txt_report).setOnClickListener(this);
        view.findViewById(R.id.txt_btn_cancel).setOnClickListener(this);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomDialog_Animation;
        setContentView(view);
        // Touching outside closes the sheet without calling onClick, so no code is sent.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Throttled taps return before dismiss, so the sheet stays open for a later tap.
        if(!ClickThrottle.isClickAllowed()){
            return;
        }
        // txt_black sends 2 and txt_report sends 1. Cancel sends nothing and goes straight on to
        // dismiss.
        switch (v.getId()) {
            case R.id.txt_black:
                MessageDispatcher.sendMessage(listener, 2);
                break;
            case R.id.txt_report:
                MessageDispatcher.sendMessage(listener, 1);
                break;
            default:
                break;
        }
        dismiss();
    }
}
