/*
 * Shows a confirmation bottom sheet and reports confirmation to the MessageCallback given at
 * construction. onCreate inflates the layout and wires the confirm and cancel buttons to onClick.
 * onClick sends code 0 only for confirm and then closes the sheet in either case.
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

/**
 * 拉黑的弹框
 */
public class BlackTipsDialog extends Dialog implements View.OnClickListener {

    /**
     * Fixed at construction with no setter, so each dialog reports to exactly one listener.
     */
    private MessageCallback listener;

    public BlackTipsDialog(Context context, MessageCallback _listener) {
        super(context, R.style.CustomDialogBgDark);
        listener = _listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_black_tips, null);
        view.findViewById(R.id.txt_sure).setOnClickListener(this);
        view.findViewById(R.id.txt_btn_cancel).setOnClickListener(this);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomDialog_Animation;
        setContentView(view);
        // Tapping outside cancels the sheet without going through onClick, so no code is sent.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // A throttled tap returns before dismiss, so the sheet stays open for a later tap.
        if(!ClickThrottle.isClickAllowed()){
            return;
        }
        switch (v.getId()) {
            case R.id.txt_sure:
                MessageDispatcher.sendMessage(listener, 0);
                break;
            default:
                break;
        }
        dismiss();
    }
}
