/*
 * Shows a full-width bottom sheet with out and cancel buttons and sends code 0 to a
 * MessageCallback when out is tapped. The listener comes from setListener, so it is whatever was
 * last set when the tap happens. onCreate wires both buttons to onClick, which closes the dialog
 * after handling the tap.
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

public class AngelOutDialog extends Dialog implements View.OnClickListener {

    private MessageCallback listener;

    public AngelOutDialog(Context context) {
        super(context, R.style.CustomDialogBgDark);
    }

    public void setListener(MessageCallback _listener){
        listener = _listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_angel_out, null);
        view.findViewById(R.id.txt_btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.txt_btn_out).setOnClickListener(this);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomDialog_Animation;
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // A click refused by ClickThrottle returns here, so the dialog stays open and nothing is
        // sent.
        if(!ClickThrottle.isClickAllowed()){
            return;
        }
        // Only the out button sends a code. Cancel reaches the default branch and just dismisses.
        switch (v.getId()) {
            case R.id.txt_btn_out:
                MessageDispatcher.sendMessage(listener, 0);
                break;
            default:
                break;
        }
        dismiss();
    }
}
