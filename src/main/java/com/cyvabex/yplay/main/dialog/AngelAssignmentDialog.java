/*
 * Shows a full-width bottom sheet with assignment, out and cancel buttons and reports the choice
 * as a number to a MessageCallback through MessageDispatcher. The caller builds the dialog, sets
 * the listener with setListener, then shows it. onCreate inflates the layout and wires all three
 * buttons to onClick, which turns the tapped button into a code and then closes the dialog.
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

public class AngelAssignmentDialog extends Dialog implements View.OnClickListener {

    /**
     * Stays null until setListener is called, and is passed to MessageDispatcher unchanged on each
     * qualifying tap.
     */
    private MessageCallback listener;

    public AngelAssignmentDialog(Context context) {
        super(context, R.style.CustomDialogBgDark);
    }

    public void setListener(MessageCallback _listener){
        listener = _listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_angel_assignment, null);
        view.findViewById(R.id.txt_btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.txt_btn_out).setOnClickListener(this);
        view.findViewById(R.id.txt_btn_assignment).setOnClickListener(this);
        // The title feature is requested before setContentView, because Android needs window
        // features set before content is added.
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
        if(!ClickThrottle.isClickAllowed()){
            return;
        }
        // Assignment sends 1 and out sends 0. Cancel falls to default, so the dialog closes
        // without sending anything.
        switch (v.getId()) {
            case R.id.txt_btn_assignment:
                MessageDispatcher.sendMessage(listener, 1);
                break;
            case R.id.txt_btn_out:
                MessageDispatcher.sendMessage(listener, 0);
                break;
            default:
                break;
        }
        dismiss();
    }
}
